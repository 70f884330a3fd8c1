/*
 * Connects layout resources to the generated binding classes used by the Android data binding
 * library. getLayoutId turns a root tag such as "layout/item_menu_0" into a layout id.
 * getDataBinder maps that id through the static layoutCodes table to a local code from 1 to 56,
 * then picks one of two builder methods by code range. The chosen builder checks that the view's
 * tag is exactly the expected string before it constructs the binding. layoutCodes is filled once
 * in the static initializer and only read afterwards, and collectDependencies adds the library's
 * base-adapter mapper next to this one.
 */
package com.garreria.melanin;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.garreria.melanin.binding.ActionButtonBindingImpl;
import com.garreria.melanin.binding.ActivityLoginStep5Binding;
import com.garreria.melanin.binding.ActivityParentalOriginBinding;
import com.garreria.melanin.binding.ActivityVarificationCodeBinding;
import com.garreria.melanin.binding.BodyTypeBinding;
import com.garreria.melanin.binding.CardStackBindingImpl;
import com.garreria.melanin.binding.ChatBinding;
import com.garreria.melanin.binding.ChatListItemBindingImpl;
import com.garreria.melanin.binding.ConfirmDialogBinding;
import com.garreria.melanin.binding.ConversationItemBinding;
import com.garreria.melanin.binding.DescribeAnimalBindingImpl;
import com.garreria.melanin.binding.DialogOkBinding;
import com.garreria.melanin.binding.DirectContinueBindingImpl;
import com.garreria.melanin.binding.DiscoverWalkthroughBinding;
import com.garreria.melanin.binding.DrawableIconBinding;
import com.garreria.melanin.binding.FilterContinueBinding;
import com.garreria.melanin.binding.HeightOptionBinding;
import com.garreria.melanin.binding.HeightPickerBinding;
import com.garreria.melanin.binding.IncognitoBindingImpl;
import com.garreria.melanin.binding.ItemBasicinfoBinding;
import com.garreria.melanin.binding.ItemRowBinding;
import com.garreria.melanin.binding.ItemStarsBindingImpl;
import com.garreria.melanin.binding.LikeListBinding;
import com.garreria.melanin.binding.ListScreenBinding;
import com.garreria.melanin.binding.LocationNotificationBinding;
import com.garreria.melanin.binding.LocationSaveBinding;
import com.garreria.melanin.binding.LoginPasswordBindingImpl;
import com.garreria.melanin.binding.LookingForBinding;
import com.garreria.melanin.binding.MainMenuBinding;
import com.garreria.melanin.binding.MatchesBinding;
import com.garreria.melanin.binding.MultiSelectedPreferenceItemBinding;
import com.garreria.melanin.binding.PagerBindingImpl;
import com.garreria.melanin.binding.PermissionDialogBindingImpl;
import com.garreria.melanin.binding.PhoneNumberBindingImpl;
import com.garreria.melanin.binding.PreferenceFilterBinding;
import com.garreria.melanin.binding.ItemAnimalBindingImpl;
import com.garreria.melanin.binding.PreferenceOptionBinding;
import com.garreria.melanin.binding.PreferencesBinding;
import com.garreria.melanin.binding.PremiumPassesBinding;
import com.garreria.melanin.binding.ProfileContentBinding;
import com.garreria.melanin.binding.OnboardingBindingImpl;
import com.garreria.melanin.binding.MainFragmentBindingImpl;
import com.garreria.melanin.binding.ProfileDetailsBindingImpl;
import com.garreria.melanin.binding.ProfileEditBindingImpl;
import com.garreria.melanin.binding.ProfileImageBindingImpl;
import com.garreria.melanin.binding.ReasonBindingImpl;
import com.garreria.melanin.binding.ReportReasonItemBinding;
import com.garreria.melanin.binding.SearchPreferencesBinding;
import com.garreria.melanin.binding.SettingsBindingImpl;
import com.garreria.melanin.binding.SplashLogoBinding;
import com.garreria.melanin.binding.TakePhotoBindingImpl;
import com.garreria.melanin.binding.TimelineMessageBindingImpl;
import com.garreria.melanin.binding.TitleToolbarBinding;
import com.garreria.melanin.binding.ToolbarBindingImpl;
import com.garreria.melanin.binding.UserDialogBinding;
import com.garreria.melanin.binding.WebViewBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Mapper for the 56 layouts registered in layoutCodes. It keeps no instance state, so each result
 * depends only on the arguments, the static table and the R and BR classes. Ids outside the table
 * make the lookup methods return 0 or null rather than throw.
 */
public class LayoutDataBinderMapper extends DataBinderMapper {
    /**
     * Local layout codes run from 1 to 56 without gaps. 0 is never used because SparseIntArray.get
     * returns 0 for a missing key, and getLayoutId and both getDataBinder overloads read 0 as "not
     * handled here". A new layout would take 57, and its case would go in buildLayoutGroupTwo,
     * since (57 - 1) / 50 = 1.
     */
    private static final int LAYOUT_ACTIVITYACCOUNTSETTINGS = 1;

    private static final int LAYOUT_ACTIVITYCHANGELOCATION = 2;

    private static final int LAYOUT_ACTIVITYCHANGEPASSWORD = 3;

    private static final int LAYOUT_ACTIVITYEDITPROFILE = 4;

    private static final int LAYOUT_ACTIVITYFULLSCREENVIEW = 5;

    private static final int LAYOUT_ACTIVITYHEIGHTPICKER = 6;

    private static final int LAYOUT_ACTIVITYHOME = 7;

    private static final int LAYOUT_ACTIVITYLOGINSELECTION = 8;

    private static final int LAYOUT_ACTIVITYLOGINSTEP1 = 9;

    private static final int LAYOUT_ACTIVITYLOGINSTEP2 = 10;

    private static final int LAYOUT_ACTIVITYLOGINSTEP3 = 11;

    private static final int LAYOUT_ACTIVITYLOGINSTEP4 = 12;

    private static final int LAYOUT_ACTIVITYLOGINSTEP5 = 13;

    private static final int LAYOUT_ACTIVITYLOGINSTEP6 = 14;

    private static final int LAYOUT_ACTIVITYLOGINSTEP7 = 15;

    private static final int LAYOUT_ACTIVITYLOGINSTEP8 = 16;

    private static final int LAYOUT_ACTIVITYLOGINSTEP9 = 17;

    private static final int LAYOUT_ACTIVITYLOGINWITHMOBILENUBER = 18;

    private static final int LAYOUT_ACTIVITYOPTIONPROFILESELECTION = 19;

    private static final int LAYOUT_ACTIVITYPARENTALORIGIN = 20;

    private static final int LAYOUT_ACTIVITYPREFERENCE = 21;

    private static final int LAYOUT_ACTIVITYSENDBIRDCHAT = 22;

    private static final int LAYOUT_ACTIVITYSPLASH = 23;

    private static final int LAYOUT_ACTIVITYSTATICPAGE = 24;

    private static final int LAYOUT_ACTIVITYUSERPROFILE = 25;

    private static final int LAYOUT_ACTIVITYVARIFICATIONCODE = 26;

    private static final int LAYOUT_CUSTOMTOOLBAR = 27;

    private static final int LAYOUT_DIALOGCOMMON = 28;

    private static final int LAYOUT_DIALOGINFORMATIVE = 29;

    private static final int LAYOUT_DIALOGPREMIUMMEMBERSHIP = 30;

    private static final int LAYOUT_DIALOGREPORT = 31;

    private static final int LAYOUT_DIALOGUSERLIKEPOPUP = 32;

    /**
     * Codes 33 to 37 are fragment layouts and codes 38 to 53 are item layouts. That grouping by
     * name prefix has no effect on dispatch, which depends only on the numeric value.
     */
    private static final int LAYOUT_FRAGMENTHOME = 33;

    private static final int LAYOUT_FRAGMENTINAPPBOTTOMSHEET = 34;

    private static final int LAYOUT_FRAGMENTPROFILE = 35;

    private static final int LAYOUT_FRAGMENTSENDBIRDCHAT = 36;

    private static final int LAYOUT_FRAGMENTSTAR = 37;

    private static final int LAYOUT_ITEMANIMAL = 38;

    private static final int LAYOUT_ITEMBASICINFO = 39;

    private static final int LAYOUT_ITEMCHAT = 40;

    private static final int LAYOUT_ITEMHEIGHT = 41;

    private static final int LAYOUT_ITEMINAPPDIRECTMESSAGEPASS = 42;

    private static final int LAYOUT_ITEMINAPPFILTERPASS = 43;

    private static final int LAYOUT_ITEMINAPPINCOGNITOPASS = 44;

    private static final int LAYOUT_ITEMLANGUAGES = 45;

    private static final int LAYOUT_ITEMMATCHES = 46;

    private static final int LAYOUT_ITEMMENU = 47;

    private static final int LAYOUT_ITEMMESSAGE = 48;

    private static final int LAYOUT_ITEMMULTISELECTEDPREFERENCE = 49;

    /**
     * Code 50 is the last one sent to buildLayoutGroupOne, because (50 - 1) / 50 = 0 in integer
     * division.
     */
    private static final int LAYOUT_ITEMPREFERENCE = 50;

    /**
     * Code 51 is the first one sent to buildLayoutGroupTwo: (51 - 1) / 50 = 1. Renumbering a
     * constant across the 50/51 boundary means moving its case to the other builder, or
     * getDataBinder returns null for that layout.
     */
    private static final int LAYOUT_ITEMREPORTREASON = 51;

    private static final int LAYOUT_ITEMSTARS = 52;

    private static final int LAYOUT_ITEMUSERCHAT = 53;

    private static final int LAYOUT_SENDBIRDCHATTOOLBAR = 54;

    private static final int LAYOUT_VERIFYMYPROFILE = 55;

    private static final int LAYOUT_WALKTHROUGHDISCOVER = 56;

    /**
     * Maps each R.layout resource id (key) to its local code (value). The initial capacity of 56
     * equals the number of entries put below; further puts just make the array grow.
     */
    private static final SparseIntArray layoutCodes = new SparseIntArray(56);

    static {
        // Each R.layout id should appear once, because putting the same key twice keeps only the
        // later code. Adding a layout takes three matching edits: a constant, a put here, and a
        // case in the builder its code falls into.
        layoutCodes.put(R.layout.activity_account_settings, LAYOUT_ACTIVITYACCOUNTSETTINGS);
        layoutCodes.put(R.layout.activity_change_location, LAYOUT_ACTIVITYCHANGELOCATION);
        layoutCodes.put(R.layout.activity_change_password, LAYOUT_ACTIVITYCHANGEPASSWORD);
        layoutCodes.put(R.layout.activity_edit_profile, LAYOUT_ACTIVITYEDITPROFILE);
        layoutCodes.put(R.layout.activity_fullscreen_view, LAYOUT_ACTIVITYFULLSCREENVIEW);
        layoutCodes.put(R.layout.activity_height_picker, LAYOUT_ACTIVITYHEIGHTPICKER);
        layoutCodes.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
        layoutCodes.put(R.layout.activity_login_selection, LAYOUT_ACTIVITYLOGINSELECTION);
        layoutCodes.put(R.layout.activity_login_step1, LAYOUT_ACTIVITYLOGINSTEP1);
        layoutCodes.put(R.layout.activity_login_step2, LAYOUT_ACTIVITYLOGINSTEP2);
        layoutCodes.put(R.layout.activity_login_step3, LAYOUT_ACTIVITYLOGINSTEP3);
        layoutCodes.put(R.layout.activity_login_step4, LAYOUT_ACTIVITYLOGINSTEP4);
        layoutCodes.put(R.layout.activity_login_step5, LAYOUT_ACTIVITYLOGINSTEP5);
        layoutCodes.put(R.layout.activity_login_step6, LAYOUT_ACTIVITYLOGINSTEP6);
        layoutCodes.put(R.layout.activity_login_step7, LAYOUT_ACTIVITYLOGINSTEP7);
        layoutCodes.put(R.layout.activity_login_step8, LAYOUT_ACTIVITYLOGINSTEP8);
        layoutCodes.put(R.layout.activity_login_step9, LAYOUT_ACTIVITYLOGINSTEP9);
        layoutCodes.put(R.layout.activity_login_with_mobile_nuber, LAYOUT_ACTIVITYLOGINWITHMOBILENUBER);
        layoutCodes.put(R.layout.activity_option_profile_selection, LAYOUT_ACTIVITYOPTIONPROFILESELECTION);
        layoutCodes.put(R.layout.activity_parental_origin, LAYOUT_ACTIVITYPARENTALORIGIN);
        layoutCodes.put(R.layout.activity_preference, LAYOUT_ACTIVITYPREFERENCE);
        layoutCodes.put(R.layout.activity_send_bird_chat, LAYOUT_ACTIVITYSENDBIRDCHAT);
        layoutCodes.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
        layoutCodes.put(R.layout.activity_static_page, LAYOUT_ACTIVITYSTATICPAGE);
        layoutCodes.put(R.layout.activity_user_profile, LAYOUT_ACTIVITYUSERPROFILE);
        layoutCodes.put(R.layout.activity_varification_code, LAYOUT_ACTIVITYVARIFICATIONCODE);
        layoutCodes.put(R.layout.custom_toolbar, LAYOUT_CUSTOMTOOLBAR);
        layoutCodes.put(R.layout.dialog_common, LAYOUT_DIALOGCOMMON);
        layoutCodes.put(R.layout.dialog_informative, LAYOUT_DIALOGINFORMATIVE);
        layoutCodes.put(R.layout.dialog_premium_membership, LAYOUT_DIALOGPREMIUMMEMBERSHIP);
        layoutCodes.put(R.layout.dialog_report, LAYOUT_DIALOGREPORT);
        layoutCodes.put(R.layout.dialog_user_like_popup, LAYOUT_DIALOGUSERLIKEPOPUP);
        layoutCodes.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        layoutCodes.put(R.layout.fragment_in_app_bottom_sheet, LAYOUT_FRAGMENTINAPPBOTTOMSHEET);
        layoutCodes.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
        layoutCodes.put(R.layout.fragment_send_bird_chat, LAYOUT_FRAGMENTSENDBIRDCHAT);
        layoutCodes.put(R.layout.fragment_star, LAYOUT_FRAGMENTSTAR);
        layoutCodes.put(R.layout.item_animal, LAYOUT_ITEMANIMAL);
        layoutCodes.put(R.layout.item_basicinfo, LAYOUT_ITEMBASICINFO);
        layoutCodes.put(R.layout.item_chat, LAYOUT_ITEMCHAT);
        layoutCodes.put(R.layout.item_height, LAYOUT_ITEMHEIGHT);
        layoutCodes.put(R.layout.item_in_app_direct_message_pass, LAYOUT_ITEMINAPPDIRECTMESSAGEPASS);
        layoutCodes.put(R.layout.item_in_app_filter_pass, LAYOUT_ITEMINAPPFILTERPASS);
        layoutCodes.put(R.layout.item_in_app_incognito_pass, LAYOUT_ITEMINAPPINCOGNITOPASS);
        layoutCodes.put(R.layout.item_languages, LAYOUT_ITEMLANGUAGES);
        layoutCodes.put(R.layout.item_matches, LAYOUT_ITEMMATCHES);
        layoutCodes.put(R.layout.item_menu, LAYOUT_ITEMMENU);
        layoutCodes.put(R.layout.item_message, LAYOUT_ITEMMESSAGE);
        layoutCodes.put(R.layout.item_multi_selected_preference, LAYOUT_ITEMMULTISELECTEDPREFERENCE);
        layoutCodes.put(R.layout.item_preference, LAYOUT_ITEMPREFERENCE);
        layoutCodes.put(R.layout.item_report_reason, LAYOUT_ITEMREPORTREASON);
        layoutCodes.put(R.layout.item_stars, LAYOUT_ITEMSTARS);
        layoutCodes.put(R.layout.item_user_chat, LAYOUT_ITEMUSERCHAT);
        layoutCodes.put(R.layout.send_bird_chat_toolbar, LAYOUT_SENDBIRDCHATTOOLBAR);
        layoutCodes.put(R.layout.verify_my_profile, LAYOUT_VERIFYMYPROFILE);
        layoutCodes.put(R.layout.walk_through_discover, LAYOUT_WALKTHROUGHDISCOVER);
    }

    /**
     * Builds the binding for local codes 1 to 50. Each case accepts only the tag "layout/<layout
     * name>_0" and otherwise throws IllegalArgumentException naming the layout and the tag
     * received. A view whose tag does not match its layout is therefore rejected rather than bound
     * to the wrong class.
     */
    private final ViewDataBinding buildLayoutGroupOne(DataBindingComponent component, View view,
                                                      int layoutCode, Object tag) {
        switch (layoutCode) {
            case LAYOUT_ACTIVITYACCOUNTSETTINGS: {
                // The string literal is the receiver of equals, so a tag that is not a String just
                // fails the comparison instead of causing a cast error. A null tag never reaches
                // this point because getDataBinder throws first.
                if ("layout/activity_account_settings_0".equals(tag)) {
                    // Binding class names do not follow the layout names:
                    // activity_account_settings is bound by SettingsBindingImpl. When a layout is
                    // renamed, the tag literal, the error message and the put in the static block
                    // must change together.
                    return new SettingsBindingImpl(component, view);
                }
                // The message carries the received tag. For example, a view tagged
                // "layout/dialog_common_0" that arrives with code 1 is reported in full, which
                // shows the layout the view actually came from.
                throw new IllegalArgumentException("The tag for activity_account_settings is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYCHANGELOCATION: {
                if ("layout/activity_change_location_0".equals(tag)) {
                    return new LocationSaveBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_change_location is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYCHANGEPASSWORD: {
                if ("layout/activity_change_password_0".equals(tag)) {
                    // activity_change_password is bound by LoginPasswordBindingImpl. Some classes
                    // here end in Impl and others do not; the switch needs only that each is a
                    // ViewDataBinding, which the method's return type enforces at compile time.
                    return new LoginPasswordBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYEDITPROFILE: {
                if ("layout/activity_edit_profile_0".equals(tag)) {
                    return new OnboardingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_edit_profile is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYFULLSCREENVIEW: {
                if ("layout/activity_fullscreen_view_0".equals(tag)) {
                    return new PagerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_fullscreen_view is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYHEIGHTPICKER: {
                if ("layout/activity_height_picker_0".equals(tag)) {
                    return new HeightPickerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_height_picker is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYHOME: {
                if ("layout/activity_home_0".equals(tag)) {
                    return new MainMenuBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYLOGINSELECTION: {
                if ("layout/activity_login_selection_0".equals(tag)) {
                    return new ActionButtonBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_login_selection is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYLOGINSTEP1: {
                if ("layout/activity_login_step1_0".equals(tag)) {
                    return new PreferencesBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_login_step1 is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYLOGINSTEP2: {
                if ("layout/activity_login_step2_0".equals(tag)) {
                    return new LocationNotificationBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_login_step2 is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYLOGINSTEP3: {
                if ("layout/activity_login_step3_0".equals(tag)) {
                    return new LookingForBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_login_step3 is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYLOGINSTEP4: {
                if ("layout/activity_login_step4_0".equals(tag)) {
                    return new BodyTypeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_login_step4 is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYLOGINSTEP5: {
                if ("layout/activity_login_step5_0".equals(tag)) {
                    // Login steps 1 to 9 take codes 9 to 17 in order, but among them only step 5
                    // uses a binding class named after its layout. The others use classes such as
                    // PreferencesBinding or BodyTypeBinding.
                    return new ActivityLoginStep5Binding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_login_step5 is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYLOGINSTEP6: {
                if ("layout/activity_login_step6_0".equals(tag)) {
                    return new ProfileDetailsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_login_step6 is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYLOGINSTEP7: {
                if ("layout/activity_login_step7_0".equals(tag)) {
                    return new ProfileEditBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_login_step7 is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYLOGINSTEP8: {
                if ("layout/activity_login_step8_0".equals(tag)) {
                    return new DescribeAnimalBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_login_step8 is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYLOGINSTEP9: {
                if ("layout/activity_login_step9_0".equals(tag)) {
                    return new SearchPreferencesBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_login_step9 is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYLOGINWITHMOBILENUBER: {
                if ("layout/activity_login_with_mobile_nuber_0".equals(tag)) {
                    return new PhoneNumberBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_login_with_mobile_nuber is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYOPTIONPROFILESELECTION: {
                if ("layout/activity_option_profile_selection_0".equals(tag)) {
                    return new ListScreenBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_option_profile_selection is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYPARENTALORIGIN: {
                if ("layout/activity_parental_origin_0".equals(tag)) {
                    return new ActivityParentalOriginBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_parental_origin is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYPREFERENCE: {
                if ("layout/activity_preference_0".equals(tag)) {
                    return new PreferenceFilterBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_preference is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYSENDBIRDCHAT: {
                if ("layout/activity_send_bird_chat_0".equals(tag)) {
                    return new ChatBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_send_bird_chat is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYSPLASH: {
                if ("layout/activity_splash_0".equals(tag)) {
                    return new SplashLogoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYSTATICPAGE: {
                if ("layout/activity_static_page_0".equals(tag)) {
                    return new WebViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_static_page is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYUSERPROFILE: {
                if ("layout/activity_user_profile_0".equals(tag)) {
                    return new MainFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_user_profile is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYVARIFICATIONCODE: {
                if ("layout/activity_varification_code_0".equals(tag)) {
                    // Like login step 5 and activity_parental_origin, this layout's binding class
                    // is named after the layout. Most cases in this builder are not, so the class
                    // cannot be inferred from the layout name.
                    return new ActivityVarificationCodeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_varification_code is invalid. Received: " + tag);
            }
            case LAYOUT_CUSTOMTOOLBAR: {
                if ("layout/custom_toolbar_0".equals(tag)) {
                    return new ToolbarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for custom_toolbar is invalid. Received: " + tag);
            }
            case LAYOUT_DIALOGCOMMON: {
                if ("layout/dialog_common_0".equals(tag)) {
                    // Each dialog layout gets its own binding class: DialogOkBinding here, then
                    // PermissionDialogBindingImpl, ConfirmDialogBinding, ReasonBindingImpl and
                    // UserDialogBinding for codes 29 to 32.
                    return new DialogOkBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_common is invalid. Received: " + tag);
            }
            case LAYOUT_DIALOGINFORMATIVE: {
                if ("layout/dialog_informative_0".equals(tag)) {
                    return new PermissionDialogBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_informative is invalid. Received: " + tag);
            }
            case LAYOUT_DIALOGPREMIUMMEMBERSHIP: {
                if ("layout/dialog_premium_membership_0".equals(tag)) {
                    return new ConfirmDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_premium_membership is invalid. Received: " + tag);
            }
            case LAYOUT_DIALOGREPORT: {
                if ("layout/dialog_report_0".equals(tag)) {
                    return new ReasonBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_report is invalid. Received: " + tag);
            }
            case LAYOUT_DIALOGUSERLIKEPOPUP: {
                if ("layout/dialog_user_like_popup_0".equals(tag)) {
                    return new UserDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_user_like_popup is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTHOME: {
                if ("layout/fragment_home_0".equals(tag)) {
                    return new CardStackBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTINAPPBOTTOMSHEET: {
                if ("layout/fragment_in_app_bottom_sheet_0".equals(tag)) {
                    return new PremiumPassesBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_in_app_bottom_sheet is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTPROFILE: {
                if ("layout/fragment_profile_0".equals(tag)) {
                    return new ProfileContentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTSENDBIRDCHAT: {
                if ("layout/fragment_send_bird_chat_0".equals(tag)) {
                    return new MatchesBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_send_bird_chat is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTSTAR: {
                if ("layout/fragment_star_0".equals(tag)) {
                    return new LikeListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_star is invalid. Received: " + tag);
            }
            case LAYOUT_ITEMANIMAL: {
                if ("layout/item_animal_0".equals(tag)) {
                    return new ItemAnimalBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_animal is invalid. Received: " + tag);
            }
            case LAYOUT_ITEMBASICINFO: {
                if ("layout/item_basicinfo_0".equals(tag)) {
                    return new ItemBasicinfoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_basicinfo is invalid. Received: " + tag);
            }
            case LAYOUT_ITEMCHAT: {
                if ("layout/item_chat_0".equals(tag)) {
                    // item_chat is bound by TimelineMessageBindingImpl, while item_message uses
                    // ConversationItemBinding and item_user_chat (code 53, second group) uses
                    // ChatListItemBindingImpl. These are three separate codes, and no case is
                    // shared between them.
                    return new TimelineMessageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_chat is invalid. Received: " + tag);
            }
            case LAYOUT_ITEMHEIGHT: {
                if ("layout/item_height_0".equals(tag)) {
                    return new HeightOptionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_height is invalid. Received: " + tag);
            }
            case LAYOUT_ITEMINAPPDIRECTMESSAGEPASS: {
                if ("layout/item_in_app_direct_message_pass_0".equals(tag)) {
                    return new DirectContinueBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_in_app_direct_message_pass is invalid. Received: " + tag);
            }
            case LAYOUT_ITEMINAPPFILTERPASS: {
                if ("layout/item_in_app_filter_pass_0".equals(tag)) {
                    return new FilterContinueBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_in_app_filter_pass is invalid. Received: " + tag);
            }
            case LAYOUT_ITEMINAPPINCOGNITOPASS: {
                if ("layout/item_in_app_incognito_pass_0".equals(tag)) {
                    return new IncognitoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_in_app_incognito_pass is invalid. Received: " + tag);
            }
            case LAYOUT_ITEMLANGUAGES: {
                if ("layout/item_languages_0".equals(tag)) {
                    return new ItemRowBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_languages is invalid. Received: " + tag);
            }
            case LAYOUT_ITEMMATCHES: {
                if ("layout/item_matches_0".equals(tag)) {
                    return new ProfileImageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_matches is invalid. Received: " + tag);
            }
            case LAYOUT_ITEMMENU: {
                if ("layout/item_menu_0".equals(tag)) {
                    return new DrawableIconBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_menu is invalid. Received: " + tag);
            }
            case LAYOUT_ITEMMESSAGE: {
                if ("layout/item_message_0".equals(tag)) {
                    return new ConversationItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
            }
            case LAYOUT_ITEMMULTISELECTEDPREFERENCE: {
                if ("layout/item_multi_selected_preference_0".equals(tag)) {
                    return new MultiSelectedPreferenceItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_multi_selected_preference is invalid. Received: " + tag);
            }
            case LAYOUT_ITEMPREFERENCE: {
                if ("layout/item_preference_0".equals(tag)) {
                    // item_preference, code 50, is the last case in this group;
                    // item_report_reason, code 51, is handled in buildLayoutGroupTwo.
                    return new PreferenceOptionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_preference is invalid. Received: " + tag);
            }
        }
        // Reached only for a code with no case above. getDataBinder sends only codes 1 to 50 here,
        // and each of them has a case, so a call from there returns a binding or throws.
        return null;
    }

    /**
     * Builds the binding for local codes 51 to 56, with the same exact-tag rule and
     * IllegalArgumentException as buildLayoutGroupOne.
     */
    private final ViewDataBinding buildLayoutGroupTwo(DataBindingComponent component, View view,
                                                      int layoutCode, Object tag) {
        switch (layoutCode) {
            // For code 51, getDataBinder computes (51 - 1) / 50 = 1, which is why this first case
            // is here rather than in the first builder.
            case LAYOUT_ITEMREPORTREASON: {
                if ("layout/item_report_reason_0".equals(tag)) {
                    return new ReportReasonItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_report_reason is invalid. Received: " + tag);
            }
            case LAYOUT_ITEMSTARS: {
                if ("layout/item_stars_0".equals(tag)) {
                    return new ItemStarsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_stars is invalid. Received: " + tag);
            }
            case LAYOUT_ITEMUSERCHAT: {
                if ("layout/item_user_chat_0".equals(tag)) {
                    return new ChatListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_user_chat is invalid. Received: " + tag);
            }
            case LAYOUT_SENDBIRDCHATTOOLBAR: {
                if ("layout/send_bird_chat_toolbar_0".equals(tag)) {
                    return new TitleToolbarBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for send_bird_chat_toolbar is invalid. Received: " + tag);
            }
            case LAYOUT_VERIFYMYPROFILE: {
                if ("layout/verify_my_profile_0".equals(tag)) {
                    // verify_my_profile is bound by TakePhotoBindingImpl, another binding whose
                    // class name differs from its layout name.
                    return new TakePhotoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for verify_my_profile is invalid. Received: " + tag);
            }
            case LAYOUT_WALKTHROUGHDISCOVER: {
                if ("layout/walk_through_discover_0".equals(tag)) {
                    // Code 56 is the highest, and (56 - 1) / 50 = 1 still lands here. This group
                    // has room up to code 100, since (100 - 1) / 50 = 1 and (101 - 1) / 50 = 2.
                    return new DiscoverWalkthroughBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for walk_through_discover is invalid. Received: " + tag);
            }
        }
        // As in the first builder, reached only for codes without a case. getDataBinder sends only
        // codes 51 to 56 here, and all of them are handled.
        return null;
    }

    /**
     * Returns a new list on each call holding one mapper from the library's base adapters package.
     * Callers that combine mappers can then resolve that package's layouts alongside the 56 here.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single dependency added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new DataBinderMapperImpl());
        return result;
    }

    /**
     * Looks up the R.layout field by reflection on every call, with no cache. The result is either
     * a registered R.layout id or 0, never a local code.
     */
    @Override
    public int getLayoutId(String tag) {
        // A root tag reads "layout/<name>_0", and <name> is the R.layout field. Layouts that are
        // not in layoutCodes, and tags of any other form, give 0.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            // Rejecting null and malformed tags here keeps the substring below in range. A tag
            // that starts with "layout/" and ends with "_0" has at least 9 characters, since that
            // prefix and suffix cannot overlap.
            return 0;
        }
        try {
            // The 7 strips "layout/" and the length minus 2 strips "_0": "layout/item_menu_0"
            // yields "item_menu". getInt(null) then reads the static int field R.layout.item_menu.
            int layoutId = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
            // R.layout has a field for each layout resource, so this lookup is what limits the
            // result to the 56 registered layouts. An id whose code comes back as 0 is treated as
            // unknown.
            return layoutCodes.get(layoutId) > 0 ? layoutId : 0;
        } catch (ReflectiveOperationException e) {
            // NoSuchFieldException (no R.layout field has the derived name) and
            // IllegalAccessException both land here and give 0 rather than propagating.
            return 0;
        }
    }

    /**
     * Scans BR's public fields in the order getFields returns them, and the platform does not
     * specify that order. If two fields shared a value, either name could be returned.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // BR holds one constant per variable name, _all included; an unknown id gives null.
        for (java.lang.reflect.Field field : BR.class.getFields()) {
            try {
                // getInt(null) reads each static int constant, and the first field whose value
                // equals localId ends the scan with that field's name.
                if (field.getInt(null) == localId) {
                    return field.getName();
                }
            } catch (IllegalAccessException e) {
                // A field that cannot be read ends the whole scan with null instead of skipping to
                // the next field.
                return null;
            }
        }
        return null;
    }

    /**
     * Builds the binding for a single-root layout. It reads the local code, requires the root view
     * to carry a tag, then sends codes 1 to 50 to buildLayoutGroupOne and codes 51 to 56 to
     * buildLayoutGroupTwo, which do the exact tag check and construct the binding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an id not in layoutCodes, so this value is either 1 to
        // 56 or 0.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if (localizedLayoutId > 0) {
            // getTag is called on the given view with no null check, so view must be non-null
            // whenever layoutId is registered.
            final Object tag = view.getTag();
            if (tag == null) {
                // A registered layout whose root has no tag cannot be matched against its
                // "layout/<name>_0" string, so this throws RuntimeException before either builder
                // runs. An unregistered id never gets this far and gives null even when the view
                // has no tag.
                throw new RuntimeException("view must have a tag");
            }
            // Layout codes are handled in groups of 50
            switch ((localizedLayoutId - 1) / 50) {
                // Codes 1 to 50 land here: code 1 gives (1 - 1) / 50 = 0 and code 50 gives 49 / 50
                // = 0.
                case 0: {
                    return buildLayoutGroupOne(component, view, localizedLayoutId, tag);
                }
                // Codes 51 to 56 land here; for example, code 56 gives 55 / 50 = 1. A code of 101
                // or more would give 2, match no case, and fall through to null.
                case 1: {
                    return buildLayoutGroupTwo(component, view, localizedLayoutId, tag);
                }
            }
        }
        // Returned for an id that layoutCodes does not hold, so this mapper reports that it has no
        // binding for that layout rather than failing.
        return null;
    }

    /**
     * Overload for layouts whose inflation yields several root views. It rejects null or empty
     * arrays and, for a registered layout, requires the first root to carry a tag. No builder is
     * called, so for every input it either throws or returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This guard runs before views[0] is read, so an empty array cannot cause
        // ArrayIndexOutOfBoundsException.
        if(views == null || views.length == 0) return null;
        int localizedLayoutId = layoutCodes.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first root's tag is examined and the other elements are not read; views[0]
            // itself must be non-null.
            final Object tag = views[0].getTag();
            if (tag == null) {
                // Same message as the single-view overload: a registered layout whose first root
                // has no tag throws RuntimeException.
                throw new RuntimeException("view must have a tag");
            }
        }
        // Reached for unregistered ids and for registered ids whose first root has a tag.
        return null;
    }
}
