/*
 * Defines a fixed table of 1077 named int constants and nothing else: there are no methods, no
 * instances in use and no mutable state. The values start at 2131361792 on the first name and rise
 * by exactly one per declaration to 2131362868 on the last, so every value is unique and the run
 * has no gaps. Names are ordered by character code, not by the order a reader would expect.
 * All-capital names therefore come first, capitals sort before underscores, and underscores sort
 * before lowercase letters. Each field is static, final and set from a literal, so each one is a
 * compile-time constant.
 */
package com.garreria.melanin;

/**
 * Holds only static final int fields set from integer literals. The compiler copies each literal
 * into every class that reads it, so a changed value here takes effect in a reader only after that
 * reader is recompiled. Members are reached through the class name: for example, ViewIds.CENTER
 * evaluates to 2131361798.
 */
public final class ViewIds {
    /**
     * This is the base of the sequence. A constant's value is 2131361792 plus its zero-based
     * position in declaration order. BOTTOM_START is fifth, at position 4, so its value is
     * 2131361792 + 4 = 2131361797. Every value is a large positive int, so none of them equals 0
     * or -1.
     */
    public static final int AFRIKAANS = 2131361792;

    public static final int ALT = 2131361793;

    public static final int ARABIC = 2131361794;

    /**
     * Capitalized names come first because capital letters (codes 65 to 90) sort below lowercase
     * ones (97 to 122). BENGALI sits at position 3 and holds 2131361795.
     */
    public static final int BENGALI = 2131361795;

    /**
     * BOTTOM_END precedes BOTTOM_START because, after the shared BOTTOM_ prefix, 'E' (69) is below
     * 'S' (83). That gives them 2131361796 and 2131361797. TOP_END and TOP_START follow the same
     * rule further down, at 2131361861 and 2131361862.
     */
    public static final int BOTTOM_END = 2131361796;

    public static final int BOTTOM_START = 2131361797;

    /**
     * CENTER (2131361798) and the lowercase center (2131362020) are separate constants, 222 apart.
     * Any code that maps names to values must compare names case-sensitively, or these two would
     * collide. The same holds for LEFT, PAGER, RIGHT and UNKNOWN.
     */
    public static final int CENTER = 2131361798;

    public static final int CHINESE_SIMPLIFIED = 2131361799;

    public static final int CHINESE_TRADITIONAL = 2131361800;

    /**
     * CTRL sits between CHINESE_TRADITIONAL and CZECH because its second letter 'T' (84) falls
     * between 'H' (72) and 'Z' (90). At position 9 it holds 2131361801.
     */
    public static final int CTRL = 2131361801;

    public static final int CZECH = 2131361802;

    public static final int DANISH = 2131361803;

    public static final int DUTCH = 2131361804;

    public static final int ENGLISH = 2131361805;

    public static final int FARSI = 2131361806;

    /**
     * FIXED_LINE (2131361807) comes directly before FIXED_LINE_OR_MOBILE (2131361808) because a
     * name that is a prefix of another always sorts first in character-code order.
     */
    public static final int FIXED_LINE = 2131361807;

    public static final int FIXED_LINE_OR_MOBILE = 2131361808;

    public static final int FRENCH = 2131361809;

    /**
     * FUNCTION comes after FRENCH because at the second character 'U' (85) follows 'R' (82). That
     * puts it at position 18 with the value 2131361810.
     */
    public static final int FUNCTION = 2131361810;

    public static final int GERMAN = 2131361811;

    public static final int GREEK = 2131361812;

    public static final int GUJARATI = 2131361813;

    public static final int HEBREW = 2131361814;

    public static final int HINDI = 2131361815;

    public static final int INDONESIA = 2131361816;

    public static final int ITALIAN = 2131361817;

    public static final int JAPANESE = 2131361818;

    public static final int KAZAKH = 2131361819;

    public static final int KOREAN = 2131361820;

    /**
     * LEFT holds 2131361821 and lowercase left holds 2131362290, which is 469 higher. A comparison
     * against one of them never matches a value taken from the other.
     */
    public static final int LEFT = 2131361821;

    /**
     * Fifteen names combine LOCALE, NETWORK and SIM, five under each first word. Sorting keeps
     * each group of five together but pulls the groups apart: LOCALE_ names hold 2131361822 to
     * 2131361826, NETWORK_ names hold 2131361830 to 2131361834, and SIM_ names hold 2131361849 to
     * 2131361853.
     */
    public static final int LOCALE_NETWORK = 2131361822;

    public static final int LOCALE_NETWORK_SIM = 2131361823;

    public static final int LOCALE_ONLY = 2131361824;

    public static final int LOCALE_SIM = 2131361825;

    /**
     * MARATHI, META and MOBILE take 2131361827 to 2131361829, between the LOCALE_ and NETWORK_
     * groups. A range test from 2131361822 to 2131361834 would therefore also catch those three
     * names.
     */
    public static final int LOCALE_SIM_NETWORK = 2131361826;

    public static final int MARATHI = 2131361827;

    public static final int META = 2131361828;

    public static final int MOBILE = 2131361829;

    public static final int NETWORK_LOCALE = 2131361830;

    public static final int NETWORK_LOCALE_SIM = 2131361831;

    public static final int NETWORK_ONLY = 2131361832;

    public static final int NETWORK_SIM = 2131361833;

    public static final int NETWORK_SIM_LOCALE = 2131361834;

    /**
     * NO_DEBUG follows NETWORK_SIM_LOCALE because its second letter 'O' (79) is above 'E' (69). It
     * sits at position 43 with the value 2131361835.
     */
    public static final int NO_DEBUG = 2131361835;

    /**
     * PAGER holds 2131361836, while lowercase pager further down holds 2131362439, which is 603
     * higher.
     */
    public static final int PAGER = 2131361836;

    public static final int PERSONAL_NUMBER = 2131361837;

    public static final int POLISH = 2131361838;

    public static final int PORTUGUESE = 2131361839;

    public static final int PREMIUM_RATE = 2131361840;

    public static final int PUNJABI = 2131361841;

    /**
     * RIGHT holds 2131361842 and lowercase right holds 2131362487, which is 645 higher, so the two
     * are not interchangeable.
     */
    public static final int RIGHT = 2131361842;

    public static final int RUSSIAN = 2131361843;

    public static final int SHARED_COST = 2131361844;

    public static final int SHIFT = 2131361845;

    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take 2131361846 to 2131361848. SHOW_PATH precedes
     * SHOW_PROGRESS because at the seventh character 'A' (65) is below 'R' (82).
     */
    public static final int SHOW_ALL = 2131361846;

    public static final int SHOW_PATH = 2131361847;

    public static final int SHOW_PROGRESS = 2131361848;

    public static final int SIM_LOCALE = 2131361849;

    public static final int SIM_LOCALE_NETWORK = 2131361850;

    public static final int SIM_NETWORK = 2131361851;

    public static final int SIM_NETWORK_LOCALE = 2131361852;

    public static final int SIM_ONLY = 2131361853;

    /**
     * SLOVAK (2131361854) precedes SLOVENIAN (2131361855) because after the shared SLOV the letter
     * 'A' is below 'E'.
     */
    public static final int SLOVAK = 2131361854;

    public static final int SLOVENIAN = 2131361855;

    public static final int SPANISH = 2131361856;

    public static final int SWEDISH = 2131361857;

    /**
     * SYM comes after SWEDISH because 'Y' (89) follows 'W' (87). It comes before TAGALOG because
     * every T name follows every S name. It sits at position 66 with the value 2131361858.
     */
    public static final int SYM = 2131361858;

    public static final int TAGALOG = 2131361859;

    public static final int TOLL_FREE = 2131361860;

    public static final int TOP_END = 2131361861;

    public static final int TOP_START = 2131361862;

    public static final int TURKISH = 2131361863;

    public static final int UAN = 2131361864;

    public static final int UKRAINIAN = 2131361865;

    /**
     * UNKNOWN (2131361866) pairs with lowercase unknown (2131362829), 963 apart. CENTER, LEFT,
     * PAGER, RIGHT and UNKNOWN are the only capitalized names whose lowercase spelling is also
     * declared.
     */
    public static final int UNKNOWN = 2131361866;

    public static final int URDU = 2131361867;

    public static final int UZBEK = 2131361868;

    public static final int VIETNAMESE = 2131361869;

    public static final int VOICEMAIL = 2131361870;

    /**
     * VOIP is the last capitalized name, at position 79 with the value 2131361871. The 80
     * all-capital names therefore fill 2131361792 to 2131361871 with no lowercase name among them.
     */
    public static final int VOIP = 2131361871;

    /**
     * The lowercase run begins here at 2131361872, one above VOIP. The count carries straight on
     * across the change of case instead of restarting.
     */
    public static final int accelerate = 2131361872;

    public static final int accessibility_action_clickable_span = 2131361873;

    /**
     * The 32 numbered accessibility_custom_action names are in character order, not numeric order.
     * _1 (2131361875) is followed by _10 through _19, and only then by _2 (2131361886). Action n
     * cannot be computed as 2131361874 + n: for n = 2 that gives 2131361876, which is the value of
     * _10.
     */
    public static final int accessibility_custom_action_0 = 2131361874;

    public static final int accessibility_custom_action_1 = 2131361875;

    public static final int accessibility_custom_action_10 = 2131361876;

    public static final int accessibility_custom_action_11 = 2131361877;

    public static final int accessibility_custom_action_12 = 2131361878;

    public static final int accessibility_custom_action_13 = 2131361879;

    public static final int accessibility_custom_action_14 = 2131361880;

    public static final int accessibility_custom_action_15 = 2131361881;

    public static final int accessibility_custom_action_16 = 2131361882;

    public static final int accessibility_custom_action_17 = 2131361883;

    public static final int accessibility_custom_action_18 = 2131361884;

    public static final int accessibility_custom_action_19 = 2131361885;

    /**
     * _2 lands at 2131361886 because, after the shared prefix, the digit '2' sorts after every
     * suffix that begins with '1'. _20 to _29 then follow it directly.
     */
    public static final int accessibility_custom_action_2 = 2131361886;

    public static final int accessibility_custom_action_20 = 2131361887;

    public static final int accessibility_custom_action_21 = 2131361888;

    public static final int accessibility_custom_action_22 = 2131361889;

    public static final int accessibility_custom_action_23 = 2131361890;

    public static final int accessibility_custom_action_24 = 2131361891;

    public static final int accessibility_custom_action_25 = 2131361892;

    public static final int accessibility_custom_action_26 = 2131361893;

    public static final int accessibility_custom_action_27 = 2131361894;

    public static final int accessibility_custom_action_28 = 2131361895;

    public static final int accessibility_custom_action_29 = 2131361896;

    public static final int accessibility_custom_action_3 = 2131361897;

    public static final int accessibility_custom_action_30 = 2131361898;

    /**
     * _31 (2131361899) precedes _4 (2131361900) for the same reason. The last of the group is
     * therefore _9 at 2131361905, not _31.
     */
    public static final int accessibility_custom_action_31 = 2131361899;

    public static final int accessibility_custom_action_4 = 2131361900;

    public static final int accessibility_custom_action_5 = 2131361901;

    public static final int accessibility_custom_action_6 = 2131361902;

    public static final int accessibility_custom_action_7 = 2131361903;

    public static final int accessibility_custom_action_8 = 2131361904;

    public static final int accessibility_custom_action_9 = 2131361905;

    /**
     * action0 (2131361906) sorts ahead of actionDown because the digit '0' (48) is below 'D' (68).
     * actionDown sorts ahead of action_bar because 'D' is below '_' (95).
     */
    public static final int action0 = 2131361906;

    public static final int actionDown = 2131361907;

    public static final int actionDownUp = 2131361908;

    public static final int actionUp = 2131361909;

    /**
     * Seventeen action_ names run from 2131361910 to 2131361926. They follow action0, actionDown,
     * actionDownUp and actionUp because '_' sorts above both digits and capital letters.
     */
    public static final int action_bar = 2131361910;

    public static final int action_bar_activity_content = 2131361911;

    public static final int action_bar_container = 2131361912;

    public static final int action_bar_root = 2131361913;

    public static final int action_bar_spinner = 2131361914;

    public static final int action_bar_subtitle = 2131361915;

    public static final int action_bar_title = 2131361916;

    public static final int action_container = 2131361917;

    public static final int action_context_bar = 2131361918;

    public static final int action_divider = 2131361919;

    public static final int action_image = 2131361920;

    public static final int action_menu_divider = 2131361921;

    public static final int action_menu_presenter = 2131361922;

    public static final int action_mode_bar = 2131361923;

    public static final int action_mode_bar_stub = 2131361924;

    public static final int action_mode_close_button = 2131361925;

    public static final int action_text = 2131361926;

    /**
     * actions (2131361927) follows every action_ name because 's' (115) is above '_' (95). It
     * precedes activity_chooser_view_content because at the fifth character 'o' (111) is below 'v'
     * (118).
     */
    public static final int actions = 2131361927;

    public static final int activity_chooser_view_content = 2131361928;

    public static final int add = 2131361929;

    public static final int adjust_height = 2131361930;

    public static final int adjust_width = 2131361931;

    public static final int alertTitle = 2131361932;

    public static final int aligned = 2131361933;

    /**
     * all (2131361934) precedes allStates (2131361935) by the prefix rule. allStates precedes
     * always (2131361936) because at the third character 'l' (108) is below 'w' (119).
     */
    public static final int all = 2131361934;

    public static final int allStates = 2131361935;

    public static final int always = 2131361936;

    public static final int alwaysHide = 2131361937;

    public static final int alwaysShow = 2131361938;

    public static final int alwaysShowAfterTouch = 2131361939;

    /**
     * amPmPicker (2131361940) sits between alwaysShowAfterTouch (2131361939) and animFrame
     * (2131361941) because the second letters 'l', 'm' and 'n' rise in that order.
     */
    public static final int amPmPicker = 2131361940;

    public static final int animFrame = 2131361941;

    public static final int animateToEnd = 2131361942;

    public static final int animateToStart = 2131361943;

    public static final int antiClockwise = 2131361944;

    public static final int anticipate = 2131361945;

    public static final int app_bar_layout = 2131361946;

    public static final int asConfigured = 2131361947;

    public static final int async = 2131361948;

    public static final int auto = 2131361949;

    public static final int autoComplete = 2131361950;

    public static final int autoCompleteToEnd = 2131361951;

    public static final int autoCompleteToStart = 2131361952;

    public static final int automatic = 2131361953;

    /**
     * barrier opens the b-names at 2131361954. The lowercase a-names thus hold the 82 values from
     * 2131361872 to 2131361953.
     */
    public static final int barrier = 2131361954;

    public static final int baseline = 2131361955;

    public static final int beginOnFirstDraw = 2131361956;

    public static final int beginning = 2131361957;

    public static final int bestChoice = 2131361958;

    public static final int blocking = 2131361959;

    public static final int body = 2131361960;

    public static final int bottom = 2131361961;

    public static final int bottom_overlay = 2131361962;

    public static final int bottom_sheet_background = 2131361963;

    public static final int bounce = 2131361964;

    public static final int bounceBoth = 2131361965;

    public static final int bounceEnd = 2131361966;

    public static final int bounceStart = 2131361967;

    public static final int box_count = 2131361968;

    public static final int browser_actions_header_text = 2131361969;

    public static final int browser_actions_menu_item_icon = 2131361970;

    public static final int browser_actions_menu_item_text = 2131361971;

    public static final int browser_actions_menu_items = 2131361972;

    public static final int browser_actions_menu_view = 2131361973;

    /**
     * Twenty-three btn names with a capital fourth letter run from 2131361974 to 2131361996. All
     * of them precede btn_attachment (2131361997), because capitals sort below '_'.
     */
    public static final int btnBoostContinue = 2131361974;

    public static final int btnBoostProfile = 2131361975;

    public static final int btnClose = 2131361976;

    public static final int btnCurrentLocation = 2131361977;

    public static final int btnDirectContinue = 2131361978;

    public static final int btnFilterContinue = 2131361979;

    public static final int btnFilterPass = 2131361980;

    /**
     * btnInco (2131361981) comes before btnInco1 (2131361982), which comes before
     * btnIncognitoContinue (2131361983). The bare prefix goes first, then the digit '1' (49), then
     * the lowercase 'g' (103).
     */
    public static final int btnInco = 2131361981;

    public static final int btnInco1 = 2131361982;

    public static final int btnIncognitoContinue = 2131361983;

    public static final int btnLogin = 2131361984;

    public static final int btnOk = 2131361985;

    public static final int btnPremium = 2131361986;

    public static final int btnPremiumContinue = 2131361987;

    public static final int btnPremiumIcon = 2131361988;

    public static final int btnResetPassword = 2131361989;

    public static final int btnRewindFeatures = 2131361990;

    public static final int btnSave = 2131361991;

    public static final int btnTakePhoto = 2131361992;

    public static final int btnUpgradePremium = 2131361993;

    public static final int btnUpgradeProfile = 2131361994;

    public static final int btnVideoCallPurchase = 2131361995;

    public static final int btnWorldWidePass = 2131361996;

    public static final int btn_attachment = 2131361997;

    public static final int btn_back = 2131361998;

    public static final int btn_chat = 2131361999;

    public static final int btn_dislike = 2131362000;

    public static final int btn_image_download = 2131362001;

    public static final int btn_info = 2131362002;

    public static final int btn_like = 2131362003;

    public static final int btn_rewind = 2131362004;

    /**
     * button follows the btn_ names, which end at btn_rewind (2131362004), because its second
     * letter 'u' (117) is above 't' (116). It sits at position 213 with the value 2131362005.
     */
    public static final int button = 2131362005;

    public static final int buttonOk = 2131362006;

    public static final int buttonPanel = 2131362007;

    public static final int buttonTab0 = 2131362008;

    public static final int buttonTab1 = 2131362009;

    public static final int button_container = 2131362010;

    /**
     * cMain opens the c-names at 2131362011. It sorts ahead of cache_measures (2131362012) because
     * capital 'M' (77) is below 'a' (97).
     */
    public static final int cMain = 2131362011;

    public static final int cache_measures = 2131362012;

    public static final int cancel_action = 2131362013;

    public static final int cancel_button = 2131362014;

    public static final int cardMain = 2131362015;

    public static final int cardSelect = 2131362016;

    public static final int card_stack_view = 2131362017;

    public static final int carryVelocity = 2131362018;

    public static final int cart_badge = 2131362019;

    /**
     * All values are distinct, so center and CENTER, or any other mix of these constants, can be
     * case labels in one switch without a duplicate-label compile error. center itself is
     * 2131362020.
     */
    public static final int center = 2131362020;

    public static final int center_horizontal = 2131362021;

    public static final int center_vertical = 2131362022;

    public static final int chain = 2131362023;

    public static final int chains = 2131362024;

    public static final int checkbox = 2131362025;

    public static final int checked = 2131362026;

    public static final int chip = 2131362027;

    public static final int chip_group = 2131362028;

    public static final int chronometer = 2131362029;

    public static final int circular_bubble = 2131362030;

    /**
     * clMessage and clPhoto1 to clPhoto3 take 2131362031 to 2131362034. They come before
     * clear_text (2131362035) because capitals sort below 'e'.
     */
    public static final int clMessage = 2131362031;

    public static final int clPhoto1 = 2131362032;

    public static final int clPhoto2 = 2131362033;

    public static final int clPhoto3 = 2131362034;

    public static final int clear_text = 2131362035;

    public static final int clip_horizontal = 2131362036;

    public static final int clip_vertical = 2131362037;

    public static final int clockwise = 2131362038;

    public static final int closest = 2131362039;

    public static final int collapseActionView = 2131362040;

    public static final int column = 2131362041;

    public static final int column_reverse = 2131362042;

    public static final int com_facebook_body_frame = 2131362043;

    public static final int com_facebook_button_xout = 2131362044;

    public static final int com_facebook_device_auth_instructions = 2131362045;

    public static final int com_facebook_fragment_container = 2131362046;

    public static final int com_facebook_login_fragment_progress_bar = 2131362047;

    public static final int com_facebook_smart_instructions_0 = 2131362048;

    public static final int com_facebook_smart_instructions_or = 2131362049;

    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131362050;

    public static final int com_facebook_tooltip_bubble_view_text_body = 2131362051;

    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131362052;

    /**
     * confirm_button (2131362053) precedes confirmation_code (2131362054) because at the eighth
     * character '_' (95) is below 'a' (97).
     */
    public static final int confirm_button = 2131362053;

    public static final int confirmation_code = 2131362054;

    public static final int constraint = 2131362055;

    public static final int constraint_root = 2131362056;

    public static final int container = 2131362057;

    public static final int content = 2131362058;

    public static final int contentPanel = 2131362059;

    public static final int continuousVelocity = 2131362060;

    public static final int controls_shadow = 2131362061;

    public static final int controls_wrapper = 2131362062;

    public static final int coordinator = 2131362063;

    public static final int cos = 2131362064;

    public static final int countryCodeHolder = 2131362065;

    public static final int countryCodePicker = 2131362066;

    public static final int currentState = 2131362067;

    public static final int custom = 2131362068;

    public static final int customPanel = 2131362069;

    public static final int cut = 2131362070;

    public static final int dark = 2131362071;

    public static final int dataBinding = 2131362072;

    public static final int datePicker = 2131362073;

    public static final int date_picker_actions = 2131362074;

    public static final int daysOfMonthPicker = 2131362075;

    public static final int daysPicker = 2131362076;

    public static final int decelerate = 2131362077;

    public static final int decelerateAndComplete = 2131362078;

    public static final int decor_content_parent = 2131362079;

    public static final int default_activity_button = 2131362080;

    public static final int deltaRelative = 2131362081;

    public static final int dependency_ordering = 2131362082;

    public static final int design_bottom_sheet = 2131362083;

    public static final int design_menu_item_action_area = 2131362084;

    public static final int design_menu_item_action_area_stub = 2131362085;

    public static final int design_menu_item_text = 2131362086;

    public static final int design_navigation_view = 2131362087;

    public static final int dialog_button = 2131362088;

    public static final int dimensions = 2131362089;

    public static final int direct = 2131362090;

    public static final int disableHome = 2131362091;

    public static final int disableIntraAutoTransition = 2131362092;

    public static final int disablePostScroll = 2131362093;

    public static final int disableScroll = 2131362094;

    public static final int display_always = 2131362095;

    public static final int divider = 2131362096;

    /**
     * Eight drag names take 2131362097 to 2131362104 in character order: Anticlockwise, Clockwise,
     * Down, End, Left, Right, Start, Up.
     */
    public static final int dragAnticlockwise = 2131362097;

    public static final int dragClockwise = 2131362098;

    public static final int dragDown = 2131362099;

    public static final int dragEnd = 2131362100;

    public static final int dragLeft = 2131362101;

    public static final int dragRight = 2131362102;

    public static final int dragStart = 2131362103;

    public static final int dragUp = 2131362104;

    public static final int dropdown_menu = 2131362105;

    /**
     * dtSelector (2131362106) comes after dropdown_menu (2131362105) because at the second
     * character 't' (116) is above 'r' (114).
     */
    public static final int dtSelector = 2131362106;

    public static final int easeIn = 2131362107;

    public static final int easeInOut = 2131362108;

    public static final int easeOut = 2131362109;

    public static final int east = 2131362110;

    /**
     * The edit names with a capital after edit run from editEmail (2131362111) to editValue
     * (2131362121). Only the capital letter decides their order, so editText_search sits between
     * editPassword and editUserName at 2131362119. edit_query (2131362122) closes the group.
     */
    public static final int editEmail = 2131362111;

    public static final int editLookingFor = 2131362112;

    public static final int editMobileNo = 2131362113;

    public static final int editName = 2131362114;

    public static final int editNote = 2131362115;

    public static final int editOccupation = 2131362116;

    public static final int editOrigin = 2131362117;

    public static final int editPassword = 2131362118;

    public static final int editText_search = 2131362119;

    public static final int editUserName = 2131362120;

    public static final int editValue = 2131362121;

    public static final int edit_query = 2131362122;

    /**
     * edtMessage (2131362123) follows every edit name because at the third character 't' (116) is
     * above 'i' (105).
     */
    public static final int edtMessage = 2131362123;

    public static final int emailTextInput = 2131362124;

    public static final int end = 2131362125;

    public static final int end_padder = 2131362126;

    public static final int enterAlways = 2131362127;

    public static final int enterAlwaysCollapsed = 2131362128;

    public static final int etEmail = 2131362129;

    public static final int exitUntilCollapsed = 2131362130;

    public static final int expand_activities_button = 2131362131;

    public static final int expanded_menu = 2131362132;

    public static final int fabSend = 2131362133;

    public static final int fade = 2131362134;

    public static final int fastscroll = 2131362135;

    public static final int fill = 2131362136;

    public static final int fill_horizontal = 2131362137;

    public static final int fill_vertical = 2131362138;

    public static final int filled = 2131362139;

    public static final int filter_chip = 2131362140;

    public static final int fitToContents = 2131362141;

    public static final int fixed = 2131362142;

    public static final int flex_end = 2131362143;

    public static final int flex_start = 2131362144;

    public static final int flip = 2131362145;

    public static final int fmHeight = 2131362146;

    public static final int forever = 2131362147;

    /**
     * frCall (2131362148) precedes fragment_container_view_tag (2131362149) because capital 'C'
     * sorts below lowercase 'a'.
     */
    public static final int frCall = 2131362148;

    public static final int fragment_container_view_tag = 2131362149;

    public static final int frameImage = 2131362150;

    public static final int frm_timeline = 2131362151;

    public static final int frost = 2131362152;

    public static final int gMap = 2131362153;

    public static final int ghost_view = 2131362154;

    public static final int ghost_view_holder = 2131362155;

    public static final int glide_custom_view_target_tag = 2131362156;

    public static final int gone = 2131362157;

    public static final int graph = 2131362158;

    public static final int graph_wrap = 2131362159;

    public static final int group_divider = 2131362160;

    public static final int grouping = 2131362161;

    public static final int groups = 2131362162;

    public static final int heightLoop = 2131362163;

    public static final int hideable = 2131362164;

    public static final int home = 2131362165;

    public static final int homeAsUp = 2131362166;

    public static final int honorRequest = 2131362167;

    public static final int horizontal = 2131362168;

    public static final int horizontal_only = 2131362169;

    public static final int hoursPicker = 2131362170;

    public static final int hybrid = 2131362171;

    /**
     * Eight names with a capital second letter, iChat through iStarr, take 2131362172 to
     * 2131362179. Each doubled-letter spelling directly follows its shorter form by the prefix
     * rule, and the whole group precedes icon because 'C', 'H', 'P' and 'S' all sort below 'c'.
     */
    public static final int iChat = 2131362172;

    public static final int iChatt = 2131362173;

    public static final int iHome = 2131362174;

    public static final int iHomee = 2131362175;

    public static final int iProfile = 2131362176;

    public static final int iProfilee = 2131362177;

    public static final int iStar = 2131362178;

    public static final int iStarr = 2131362179;

    /**
     * icon, icon_frame, icon_group and icon_only hold 2131362180 to 2131362183 by the prefix rule.
     * ifRoom (2131362184) comes next because 'f' (102) is above 'c' (99).
     */
    public static final int icon = 2131362180;

    public static final int icon_frame = 2131362181;

    public static final int icon_group = 2131362182;

    public static final int icon_only = 2131362183;

    public static final int ifRoom = 2131362184;

    public static final int ignore = 2131362185;

    public static final int ignoreRequest = 2131362186;

    /**
     * image (2131362187), imageArrowScroll (2131362188) and image_flag (2131362192) show the three
     * tiers of the ordering at a shared prefix. First comes the end of the name, then a capital
     * letter, then an underscore.
     */
    public static final int image = 2131362187;

    public static final int imageArrowScroll = 2131362188;

    public static final int imageFirst = 2131362189;

    public static final int imageSelect = 2131362190;

    public static final int imageView_arrow = 2131362191;

    public static final int image_flag = 2131362192;

    public static final int image_pager = 2131362193;

    public static final int image_progress_download = 2131362194;

    public static final int image_view_audio_off = 2131362195;

    public static final int image_view_bluetooth = 2131362196;

    public static final int image_view_camera_switch = 2131362197;

    public static final int image_view_crop = 2131362198;

    public static final int image_view_decline = 2131362199;

    public static final int image_view_end = 2131362200;

    public static final int image_view_logo = 2131362201;

    public static final int image_view_profile = 2131362202;

    public static final int image_view_speakerphone = 2131362203;

    public static final int image_view_state_aspect_ratio = 2131362204;

    public static final int image_view_state_rotate = 2131362205;

    public static final int image_view_state_scale = 2131362206;

    public static final int image_view_video_off = 2131362207;

    /**
     * Every image name, ending with image_view_video_off at 2131362207, sorts before imgArrow
     * (2131362208) because at the third character 'a' is below 'g'.
     */
    public static final int imgArrow = 2131362208;

    public static final int imgArrowVerifyIcon = 2131362209;

    public static final int imgBack = 2131362210;

    public static final int imgCam = 2131362211;

    public static final int imgChatInfo = 2131362212;

    public static final int imgDel = 2131362213;

    public static final int imgDisLikeButton = 2131362214;

    public static final int imgDiscoverInfo = 2131362215;

    public static final int imgDisplay = 2131362216;

    public static final int imgExplore = 2131362217;

    public static final int imgLeft = 2131362218;

    public static final int imgLib = 2131362219;

    public static final int imgLikeInfo = 2131362220;

    public static final int imgLikeUserButton = 2131362221;

    public static final int imgNext = 2131362222;

    public static final int imgProfile = 2131362223;

    public static final int imgProfileInfo = 2131362224;

    public static final int imgProfileInfoImg = 2131362225;

    public static final int imgRewindButton = 2131362226;

    public static final int imgRight = 2131362227;

    public static final int imgSendImage = 2131362228;

    public static final int imgSymbol = 2131362229;

    public static final int imgUser = 2131362230;

    public static final int imgVerified = 2131362231;

    public static final int imgVerify = 2131362232;

    /**
     * img_animal_type (2131362233) directly follows imgVerify (2131362232) because the underscore
     * group comes after all capital-letter img names.
     */
    public static final int img_animal_type = 2131362233;

    public static final int img_clear_query = 2131362234;

    public static final int img_close = 2131362235;

    public static final int img_dismiss = 2131362236;

    public static final int img_list = 2131362237;

    public static final int img_logo = 2131362238;

    public static final int img_media_tick = 2131362239;

    public static final int img_user_image = 2131362240;

    public static final int immediateStop = 2131362241;

    public static final int include_layout = 2131362242;

    public static final int included = 2131362243;

    public static final int indicator_arrow = 2131362244;

    public static final int indicator_container = 2131362245;

    public static final int info = 2131362246;

    public static final int inline = 2131362247;

    public static final int invisible = 2131362248;

    public static final int isb_progress = 2131362249;

    public static final int italic = 2131362250;

    public static final int itemRow = 2131362251;

    public static final int item_city = 2131362252;

    public static final int item_image = 2131362253;

    public static final int item_location = 2131362254;

    public static final int item_name = 2131362255;

    public static final int item_touch_helper_previous_elevation = 2131362256;

    public static final int ivBack = 2131362257;

    public static final int ivCallEnd = 2131362258;

    public static final int ivCallPickup = 2131362259;

    /**
     * ivCancel, ivCancel1, ivCancel2 and ivCancel3 take 2131362260 to 2131362263. The digits in
     * these names line up with the values only because each name carries a single digit.
     */
    public static final int ivCancel = 2131362260;

    public static final int ivCancel1 = 2131362261;

    public static final int ivCancel2 = 2131362262;

    public static final int ivCancel3 = 2131362263;

    public static final int ivCurrentLocation = 2131362264;

    public static final int ivIcon = 2131362265;

    public static final int ivIncognito = 2131362266;

    public static final int ivPhoto1 = 2131362267;

    public static final int ivPhoto2 = 2131362268;

    public static final int ivPhoto3 = 2131362269;

    public static final int ivPlus1 = 2131362270;

    public static final int ivPlus2 = 2131362271;

    public static final int ivPlus3 = 2131362272;

    public static final int ivProfile = 2131362273;

    public static final int ivReport = 2131362274;

    public static final int ivTypingDots = 2131362275;

    public static final int ivUserProfile = 2131362276;

    public static final int jumpToEnd = 2131362277;

    public static final int jumpToStart = 2131362278;

    public static final int keyResizeContainer = 2131362279;

    public static final int labeled = 2131362280;

    public static final int large = 2131362281;

    public static final int largeLabel = 2131362282;

    public static final int layCamera = 2131362283;

    public static final int layGallary = 2131362284;

    public static final int layRemove = 2131362285;

    public static final int layout = 2131362286;

    public static final int layout_aspect_ratio = 2131362287;

    public static final int layout_rotate_wheel = 2131362288;

    public static final int layout_scale_wheel = 2131362289;

    /**
     * left (2131362290) precedes left_overlay (2131362291) by the prefix rule. left_overlay
     * precedes legacy (2131362292) because at the third character 'f' (102) is below 'g' (103).
     */
    public static final int left = 2131362290;

    public static final int left_overlay = 2131362291;

    public static final int legacy = 2131362292;

    public static final int light = 2131362293;

    public static final int likeIcon = 2131362294;

    public static final int lin_content = 2131362295;

    public static final int lin_media_root = 2131362296;

    public static final int lin_text_root = 2131362297;

    public static final int lin_user_actions = 2131362298;

    /**
     * Values follow positions in this list, not the digits inside a name. line1 is 2131362300 and
     * line3 is 2131362301, then linear takes 2131362302 because the digits sort below 'a'.
     */
    public static final int line = 2131362299;

    public static final int line1 = 2131362300;

    public static final int line3 = 2131362301;

    public static final int linear = 2131362302;

    public static final int linear_flag_border = 2131362303;

    public static final int linear_flag_holder = 2131362304;

    public static final int linear_layout_connecting_buttons = 2131362305;

    public static final int linear_layout_info = 2131362306;

    public static final int linear_layout_remote_mute = 2131362307;

    public static final int listMode = 2131362308;

    public static final int list_item = 2131362309;

    public static final int listview_background_shape = 2131362310;

    /**
     * Fifty ll names with a capital third letter run from llAgeRange (2131362311) to
     * llWorldWidePass (2131362360).
     */
    public static final int llAgeRange = 2131362311;

    public static final int llAnimal = 2131362312;

    public static final int llBodyType = 2131362313;

    public static final int llBoostProfile = 2131362314;

    public static final int llCallPickUp = 2131362315;

    public static final int llChat = 2131362316;

    public static final int llChildren = 2131362317;

    public static final int llCountDownTimer = 2131362318;

    public static final int llDirectMessage = 2131362319;

    public static final int llDiscover = 2131362320;

    public static final int llDistance = 2131362321;

    public static final int llEducation = 2131362322;

    public static final int llEducationInfo = 2131362323;

    public static final int llFilterPass = 2131362324;

    public static final int llGender = 2131362325;

    public static final int llHeight = 2131362326;

    public static final int llInApp = 2131362327;

    public static final int llIncognito = 2131362328;

    public static final int llInterestedIn = 2131362329;

    public static final int llLike = 2131362330;

    public static final int llLikeUser = 2131362331;

    public static final int llLocation = 2131362332;

    public static final int llLookingFor = 2131362333;

    public static final int llLoveLanguage = 2131362334;

    public static final int llMain = 2131362335;

    public static final int llMainDiscover = 2131362336;

    public static final int llMessage = 2131362337;

    public static final int llMilesInfo = 2131362338;

    public static final int llName = 2131362339;

    public static final int llOccupation = 2131362340;

    public static final int llOtp = 2131362341;

    public static final int llParentOrigin = 2131362342;

    public static final int llPremium = 2131362343;

    public static final int llPremiumMembership = 2131362344;

    public static final int llProfile = 2131362345;

    public static final int llRegion = 2131362346;

    public static final int llReligiousBelief = 2131362347;

    public static final int llRewind = 2131362348;

    public static final int llRewindFeature = 2131362349;

    public static final int llRewindList = 2131362350;

    public static final int llRewindProfile = 2131362351;

    public static final int llShowMeAccount = 2131362352;

    /**
     * llSickelCell (2131362353) and llSickleCell (2131362354) are two distinct constants. After
     * llSick, 'e' (101) is below 'l' (108), which fixes their order.
     */
    public static final int llSickelCell = 2131362353;

    public static final int llSickleCell = 2131362354;

    public static final int llTyping = 2131362355;

    public static final int llUnLike = 2131362356;

    public static final int llUserName = 2131362357;

    public static final int llVideoCall = 2131362358;

    public static final int llWorldWide = 2131362359;

    public static final int llWorldWidePass = 2131362360;

    /**
     * ll_details through ll_right_tap hold 2131362361 to 2131362364. They follow every
     * capital-letter ll name because '_' sorts above capitals.
     */
    public static final int ll_details = 2131362361;

    public static final int ll_image_view = 2131362362;

    public static final int ll_left_tap = 2131362363;

    public static final int ll_right_tap = 2131362364;

    public static final int main_scroll_view = 2131362365;

    public static final int mapCard = 2131362366;

    public static final int masked = 2131362367;

    public static final int match_constraint = 2131362368;

    public static final int match_parent = 2131362369;

    public static final int media_actions = 2131362370;

    public static final int menu_crop = 2131362371;

    public static final int menu_item_block = 2131362372;

    public static final int menu_item_call = 2131362373;

    public static final int menu_item_report = 2131362374;

    public static final int menu_loader = 2131362375;

    public static final int message = 2131362376;

    public static final int messenger_send_button = 2131362377;

    public static final int middle = 2131362378;

    public static final int mini = 2131362379;

    public static final int minutesPicker = 2131362380;

    public static final int monospace = 2131362381;

    public static final int monthPicker = 2131362382;

    public static final int month_grid = 2131362383;

    public static final int month_navigation_bar = 2131362384;

    public static final int month_navigation_fragment_toggle = 2131362385;

    public static final int month_navigation_next = 2131362386;

    public static final int month_navigation_previous = 2131362387;

    public static final int month_title = 2131362388;

    public static final int motion_base = 2131362389;

    /**
     * Twenty mtrl_ names occupy 2131362390 to 2131362409 in one unbroken block, because no other
     * name falls between mtrl_calendar and mtrl_picker in character order.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131362390;

    public static final int mtrl_calendar_days_of_week = 2131362391;

    public static final int mtrl_calendar_frame = 2131362392;

    public static final int mtrl_calendar_main_pane = 2131362393;

    public static final int mtrl_calendar_months = 2131362394;

    public static final int mtrl_calendar_selection_frame = 2131362395;

    public static final int mtrl_calendar_text_input_frame = 2131362396;

    public static final int mtrl_calendar_year_selector_frame = 2131362397;

    public static final int mtrl_card_checked_layer_id = 2131362398;

    public static final int mtrl_child_content_container = 2131362399;

    public static final int mtrl_internal_children_alpha_tag = 2131362400;

    public static final int mtrl_picker_fullscreen = 2131362401;

    public static final int mtrl_picker_header = 2131362402;

    public static final int mtrl_picker_header_selection_text = 2131362403;

    public static final int mtrl_picker_header_title_and_selection = 2131362404;

    public static final int mtrl_picker_header_toggle = 2131362405;

    public static final int mtrl_picker_text_input_date = 2131362406;

    public static final int mtrl_picker_text_input_range_end = 2131362407;

    public static final int mtrl_picker_text_input_range_start = 2131362408;

    public static final int mtrl_picker_title_text = 2131362409;

    public static final int multiply = 2131362410;

    public static final int my_toolbar_view = 2131362411;

    public static final int navigation_header_container = 2131362412;

    public static final int never = 2131362413;

    public static final int neverCompleteToEnd = 2131362414;

    public static final int neverCompleteToStart = 2131362415;

    public static final int never_display = 2131362416;

    public static final int noScroll = 2131362417;

    public static final int noState = 2131362418;

    public static final int none = 2131362419;

    public static final int normal = 2131362420;

    public static final int north = 2131362421;

    public static final int notification_background = 2131362422;

    public static final int notification_main_column = 2131362423;

    public static final int notification_main_column_container = 2131362424;

    public static final int nowrap = 2131362425;

    public static final int number = 2131362426;

    public static final int off = 2131362427;

    public static final int on = 2131362428;

    public static final int onAttachStateChangeListener = 2131362429;

    public static final int onDateChanged = 2131362430;

    public static final int open_graph = 2131362431;

    public static final int other = 2131362432;

    public static final int otpView = 2131362433;

    public static final int outline = 2131362434;

    public static final int oval = 2131362435;

    public static final int overshoot = 2131362436;

    public static final int packed = 2131362437;

    public static final int page = 2131362438;

    /**
     * pager (2131362439) is the lowercase counterpart of PAGER (2131361836). page (2131362438)
     * precedes it by the prefix rule.
     */
    public static final int pager = 2131362439;

    public static final int parallax = 2131362440;

    public static final int parent = 2131362441;

    public static final int parentPanel = 2131362442;

    public static final int parentRelative = 2131362443;

    public static final int parent_matrix = 2131362444;

    public static final int passIcon = 2131362445;

    public static final int password_toggle = 2131362446;

    public static final int path = 2131362447;

    public static final int pathRelative = 2131362448;

    /**
     * pb (2131362449) falls between pathRelative (2131362448) and peekHeight (2131362450) because
     * its second letter 'b' lies between 'a' and 'e'.
     */
    public static final int pb = 2131362449;

    public static final int peekHeight = 2131362450;

    public static final int percent = 2131362451;

    public static final int picker = 2131362452;

    public static final int pickerTitleHeader = 2131362453;

    public static final int picker_divider_1 = 2131362454;

    public static final int picker_divider_2 = 2131362455;

    public static final int picker_tab_0 = 2131362456;

    public static final int picker_tab_1 = 2131362457;

    public static final int pin = 2131362458;

    public static final int position = 2131362459;

    public static final int postLayout = 2131362460;

    public static final int preferenceDivider = 2131362461;

    public static final int progress = 2131362462;

    public static final int progressDialogView = 2131362463;

    public static final int progress_bar = 2131362464;

    public static final int progress_circular = 2131362465;

    public static final int progress_horizontal = 2131362466;

    public static final int progress_match = 2131362467;

    /**
     * radio, radioGender and radioLookingFor take 2131362468 to 2131362470. The bare name goes
     * first, and 'G' is below 'L' for the other two.
     */
    public static final int radio = 2131362468;

    public static final int radioGender = 2131362469;

    public static final int radioLookingFor = 2131362470;

    public static final int range = 2131362471;

    public static final int ratio = 2131362472;

    /**
     * rbFemale (2131362473) precedes rbLEveryOne, rbLFemale and rbLMan (2131362474 to 2131362476),
     * and rbMan (2131362477) comes last. This follows the third letters 'F', 'L' and 'M', and then
     * the fourth letters 'E', 'F' and 'M' inside the rbL group.
     */
    public static final int rbFemale = 2131362473;

    public static final int rbLEveryOne = 2131362474;

    public static final int rbLFemale = 2131362475;

    public static final int rbLMan = 2131362476;

    public static final int rbMan = 2131362477;

    /**
     * rectangle (2131362478) and rectangles (2131362479) are separate constants even though one
     * name is the other plus a trailing 's'.
     */
    public static final int rectangle = 2131362478;

    public static final int rectangles = 2131362479;

    public static final int recycler_countryDialog = 2131362480;

    public static final int recycler_view = 2131362481;

    public static final int rel_image_thumbnail = 2131362482;

    public static final int rel_img_avatar = 2131362483;

    public static final int relative_layout_ringing_buttons = 2131362484;

    public static final int relative_layout_video_view_small = 2131362485;

    public static final int reverseSawtooth = 2131362486;

    public static final int right = 2131362487;

    public static final int right_icon = 2131362488;

    public static final int right_overlay = 2131362489;

    public static final int right_side = 2131362490;

    public static final int rlClickConsumer = 2131362491;

    public static final int rl_holder = 2131362492;

    public static final int rl_query_holder = 2131362493;

    public static final int rl_title = 2131362494;

    public static final int rotate_scroll_wheel = 2131362495;

    public static final int rounded = 2131362496;

    public static final int rounded_rectangle = 2131362497;

    public static final int row = 2131362498;

    public static final int row_reverse = 2131362499;

    /**
     * Sixteen rv names run from 2131362500 to 2131362515. rvLanguage (2131362506) and rvLanguages
     * (2131362507) differ only by a trailing 's' but are distinct values.
     */
    public static final int rvAnimals = 2131362500;

    public static final int rvBasicInfo = 2131362501;

    public static final int rvBodyType = 2131362502;

    public static final int rvChat = 2131362503;

    public static final int rvChildren = 2131362504;

    public static final int rvEducation = 2131362505;

    public static final int rvLanguage = 2131362506;

    public static final int rvLanguages = 2131362507;

    public static final int rvLike = 2131362508;

    public static final int rvList = 2131362509;

    public static final int rvLookingGender = 2131362510;

    public static final int rvMessages = 2131362511;

    public static final int rvNewMatches = 2131362512;

    public static final int rvReasonList = 2131362513;

    public static final int rvReligious = 2131362514;

    public static final int rvSickleCell = 2131362515;

    public static final int sans = 2131362516;

    public static final int satellite = 2131362517;

    public static final int save_non_transition_alpha = 2131362518;

    public static final int save_overlay_view = 2131362519;

    public static final int sawtooth = 2131362520;

    /**
     * scDirectMessage through scWorldWide hold 2131362521 to 2131362525. They precede scale
     * (2131362526) because capitals sort below 'a'.
     */
    public static final int scDirectMessage = 2131362521;

    public static final int scIncognito = 2131362522;

    public static final int scPauseProfile = 2131362523;

    public static final int scPushNotification = 2131362524;

    public static final int scWorldWide = 2131362525;

    public static final int scale = 2131362526;

    public static final int scale_scroll_wheel = 2131362527;

    public static final int screen = 2131362528;

    /**
     * scroll (2131362529) begins a group ordered by the character after scroll.
     * scrollIndicatorDown and scrollIndicatorUp come first, then scrollMain, scrollView,
     * scroll_main and scrollable (2131362532 to 2131362535), because 'M' < 'V' < '_' < 'a'.
     */
    public static final int scroll = 2131362529;

    public static final int scrollIndicatorDown = 2131362530;

    public static final int scrollIndicatorUp = 2131362531;

    public static final int scrollMain = 2131362532;

    public static final int scrollView = 2131362533;

    public static final int scroll_main = 2131362534;

    public static final int scrollable = 2131362535;

    public static final int search_badge = 2131362536;

    public static final int search_bar = 2131362537;

    public static final int search_button = 2131362538;

    public static final int search_close_btn = 2131362539;

    public static final int search_edit_frame = 2131362540;

    public static final int search_go_btn = 2131362541;

    public static final int search_mag_icon = 2131362542;

    public static final int search_plate = 2131362543;

    public static final int search_src_text = 2131362544;

    public static final int search_voice_btn = 2131362545;

    /**
     * seekAgeRange, seekHeight and seekMiles (2131362546 to 2131362548) precede seekbar
     * (2131362549) because capitals sort below 'b'. seekbar_value (2131362550) then follows by the
     * prefix rule.
     */
    public static final int seekAgeRange = 2131362546;

    public static final int seekHeight = 2131362547;

    public static final int seekMiles = 2131362548;

    public static final int seekbar = 2131362549;

    public static final int seekbar_value = 2131362550;

    public static final int select_dialog_listview = 2131362551;

    public static final int selected = 2131362552;

    public static final int serif = 2131362553;

    /**
     * sharedValueSet (2131362554) precedes sharedValueUnset (2131362555) because 'S' (83) is below
     * 'U' (85).
     */
    public static final int sharedValueSet = 2131362554;

    public static final int sharedValueUnset = 2131362555;

    public static final int sheetContentLayout = 2131362556;

    public static final int sheetTitle = 2131362557;

    public static final int sheetTitleLayout = 2131362558;

    public static final int shortcut = 2131362559;

    public static final int showCustom = 2131362560;

    public static final int showHome = 2131362561;

    public static final int showTitle = 2131362562;

    public static final int showWhenTouch = 2131362563;

    public static final int sin = 2131362564;

    public static final int single = 2131362565;

    public static final int skipCollapsed = 2131362566;

    public static final int skipped = 2131362567;

    public static final int slide = 2131362568;

    /**
     * small (2131362569) and smallLabel (2131362570) are adjacent by the prefix rule.
     */
    public static final int small = 2131362569;

    public static final int smallLabel = 2131362570;

    public static final int snackbar_action = 2131362571;

    public static final int snackbar_text = 2131362572;

    public static final int snap = 2131362573;

    public static final int snapMargins = 2131362574;

    public static final int south = 2131362575;

    public static final int space_around = 2131362576;

    public static final int space_between = 2131362577;

    public static final int space_evenly = 2131362578;

    public static final int spacer = 2131362579;

    public static final int special_effects_controller_view_tag = 2131362580;

    public static final int spinner = 2131362581;

    public static final int spline = 2131362582;

    public static final int split_action_bar = 2131362583;

    public static final int spread = 2131362584;

    public static final int spread_inside = 2131362585;

    public static final int spring = 2131362586;

    public static final int square = 2131362587;

    /**
     * src_atop, src_in and src_over take 2131362588 to 2131362590, ordered by the first letter
     * after the underscore.
     */
    public static final int src_atop = 2131362588;

    public static final int src_in = 2131362589;

    public static final int src_over = 2131362590;

    public static final int standard = 2131362591;

    /**
     * start (2131362592), startHorizontal and startVertical come before state_aspect_ratio
     * (2131362595) because at the fifth character 'r' (114) is below 't' (116).
     */
    public static final int start = 2131362592;

    public static final int startHorizontal = 2131362593;

    public static final int startVertical = 2131362594;

    public static final int state_aspect_ratio = 2131362595;

    public static final int state_rotate = 2131362596;

    public static final int state_scale = 2131362597;

    public static final int staticLayout = 2131362598;

    public static final int staticPostLayout = 2131362599;

    public static final int status_bar_latest_event_content = 2131362600;

    public static final int stop = 2131362601;

    public static final int stretch = 2131362602;

    public static final int submenuarrow = 2131362603;

    public static final int submit_area = 2131362604;

    public static final int supportScrollUp = 2131362605;

    /**
     * swNotification (2131362606) precedes switchAgeBreaker (2131362607) because capital 'N' sorts
     * below lowercase 'i'.
     */
    public static final int swNotification = 2131362606;

    public static final int switchAgeBreaker = 2131362607;

    public static final int switchDistanceBreaker = 2131362608;

    public static final int switchWidget = 2131362609;

    /**
     * tLOrigin opens the t-names at 2131362610. It sorts ahead of tab0 (2131362611) because
     * capital 'L' (76) is below 'a' (97).
     */
    public static final int tLOrigin = 2131362610;

    public static final int tab0 = 2131362611;

    public static final int tab1 = 2131362612;

    public static final int tabMode = 2131362613;

    public static final int tab_indicator = 2131362614;

    /**
     * Thirteen tag_ names occupy 2131362615 to 2131362627 without interruption.
     */
    public static final int tag_accessibility_actions = 2131362615;

    public static final int tag_accessibility_clickable_spans = 2131362616;

    public static final int tag_accessibility_heading = 2131362617;

    public static final int tag_accessibility_pane_title = 2131362618;

    public static final int tag_on_apply_window_listener = 2131362619;

    public static final int tag_on_receive_content_listener = 2131362620;

    public static final int tag_on_receive_content_mime_types = 2131362621;

    public static final int tag_screen_reader_focusable = 2131362622;

    public static final int tag_state_description = 2131362623;

    public static final int tag_transition_group = 2131362624;

    public static final int tag_unhandled_key_event_manager = 2131362625;

    public static final int tag_unhandled_key_listeners = 2131362626;

    public static final int tag_window_insets_animation_callback = 2131362627;

    public static final int terrain = 2131362628;

    public static final int test_checkbox_android_button_tint = 2131362629;

    public static final int test_checkbox_app_button_tint = 2131362630;

    /**
     * text (2131362631) comes first, then text2 (2131362632) because the digit '2' is below 'E',
     * then textEnd. The capital-letter text names run to textWatcher (2131362644), and
     * text_input_end_icon (2131362645) follows them.
     */
    public static final int text = 2131362631;

    public static final int text2 = 2131362632;

    public static final int textEnd = 2131362633;

    public static final int textSpacerNoButtons = 2131362634;

    public static final int textSpacerNoTitle = 2131362635;

    public static final int textStart = 2131362636;

    public static final int textTitle = 2131362637;

    public static final int textTypingStatus = 2131362638;

    public static final int textView_code = 2131362639;

    public static final int textView_countryName = 2131362640;

    public static final int textView_noresult = 2131362641;

    public static final int textView_selectedCountry = 2131362642;

    public static final int textView_title = 2131362643;

    public static final int textWatcher = 2131362644;

    public static final int text_input_end_icon = 2131362645;

    public static final int text_input_start_icon = 2131362646;

    public static final int text_view_crop = 2131362647;

    public static final int text_view_remote_mute = 2131362648;

    public static final int text_view_rotate = 2131362649;

    public static final int text_view_scale = 2131362650;

    public static final int text_view_status = 2131362651;

    public static final int text_view_user_id = 2131362652;

    /**
     * textinput_counter (2131362653) follows every text_ name because 'i' (105) is above '_' (95).
     */
    public static final int textinput_counter = 2131362653;

    public static final int textinput_error = 2131362654;

    public static final int textinput_helper_text = 2131362655;

    public static final int time = 2131362656;

    public static final int title = 2131362657;

    public static final int titleDividerNoCustom = 2131362658;

    public static final int title_template = 2131362659;

    /**
     * tlEdit through tlUserName hold the six values 2131362660 to 2131362665. They sit 50 places
     * after tLOrigin because lowercase 'l' sorts above 'a' in tab0 and the other ta and te names.
     */
    public static final int tlEdit = 2131362660;

    public static final int tlEditNote = 2131362661;

    public static final int tlLookingFor = 2131362662;

    public static final int tlOccupation = 2131362663;

    public static final int tlPassword = 2131362664;

    public static final int tlUserName = 2131362665;

    public static final int toggle = 2131362666;

    public static final int tool = 2131362667;

    public static final int toolbar = 2131362668;

    public static final int toolbar_chat = 2131362669;

    public static final int toolbar_title = 2131362670;

    public static final int top = 2131362671;

    public static final int topPanel = 2131362672;

    public static final int top_overlay = 2131362673;

    public static final int touch_outside = 2131362674;

    public static final int transitionToEnd = 2131362675;

    public static final int transitionToStart = 2131362676;

    public static final int transition_current_scene = 2131362677;

    public static final int transition_layout_save = 2131362678;

    public static final int transition_position = 2131362679;

    public static final int transition_scene_layoutid_cache = 2131362680;

    public static final int transition_transform = 2131362681;

    public static final int triangle = 2131362682;

    /**
     * Ninety-eight tv names run from tvAccount (2131362683) to tvWorldWide1 (2131362780).
     */
    public static final int tvAccount = 2131362683;

    public static final int tvAddPhoto = 2131362684;

    public static final int tvAge = 2131362685;

    public static final int tvAnimal = 2131362686;

    public static final int tvAnimalName = 2131362687;

    public static final int tvAnimals = 2131362688;

    public static final int tvBodyType = 2131362689;

    public static final int tvBodyTypeAns = 2131362690;

    public static final int tvBoostProfile = 2131362691;

    public static final int tvCallDetail = 2131362692;

    public static final int tvChildren = 2131362693;

    public static final int tvChildrenAns = 2131362694;

    public static final int tvCount = 2131362695;

    public static final int tvData = 2131362696;

    public static final int tvDate = 2131362697;

    public static final int tvDescription = 2131362698;

    public static final int tvDistance = 2131362699;

    public static final int tvDone = 2131362700;

    public static final int tvEdit = 2131362701;

    public static final int tvEducation = 2131362702;

    public static final int tvEducationAns = 2131362703;

    public static final int tvForgotPassword = 2131362704;

    public static final int tvGender = 2131362705;

    public static final int tvHeight = 2131362706;

    public static final int tvInAppropriatePhoto = 2131362707;

    public static final int tvInstruction = 2131362708;

    public static final int tvInstruction2 = 2131362709;

    public static final int tvInterestedIn = 2131362710;

    public static final int tvInterestedInAns = 2131362711;

    public static final int tvLanguage = 2131362712;

    public static final int tvLocation = 2131362713;

    public static final int tvLocationInstruction = 2131362714;

    public static final int tvLookingFor = 2131362715;

    public static final int tvLookingGender = 2131362716;

    public static final int tvLookingGenderAns = 2131362717;

    public static final int tvLoveLaungage = 2131362718;

    public static final int tvMarker = 2131362719;

    public static final int tvMessageFailed = 2131362720;

    public static final int tvMobileNoMsg = 2131362721;

    public static final int tvMsg = 2131362722;

    public static final int tvMyMobileNo = 2131362723;

    public static final int tvName = 2131362724;

    public static final int tvNotification = 2131362725;

    public static final int tvNotificationMsg = 2131362726;

    public static final int tvOccupation = 2131362727;

    public static final int tvOption = 2131362728;

    public static final int tvOr = 2131362729;

    public static final int tvParentalOrigin = 2131362730;

    public static final int tvPermissionNImage = 2131362731;

    public static final int tvPersonTypeDescription = 2131362732;

    public static final int tvPhotoLimit = 2131362733;

    public static final int tvPreference = 2131362734;

    public static final int tvPrivacy = 2131362735;

    public static final int tvProfile = 2131362736;

    public static final int tvRegion = 2131362737;

    public static final int tvRegionAns = 2131362738;

    public static final int tvReligious = 2131362739;

    public static final int tvReligiousBelief = 2131362740;

    public static final int tvResendCode = 2131362741;

    public static final int tvRetake = 2131362742;

    public static final int tvRewindList = 2131362743;

    public static final int tvShowMeAccount = 2131362744;

    public static final int tvShowMeAccountAns = 2131362745;

    public static final int tvSickleCell = 2131362746;

    public static final int tvSickleCellAns = 2131362747;

    public static final int tvStrikePose = 2131362748;

    public static final int tvTerms = 2131362749;

    public static final int tvTextPhoto = 2131362750;

    public static final int tvTime = 2131362751;

    public static final int tvTimer = 2131362752;

    public static final int tvTitle = 2131362753;

    public static final int tvTitle1 = 2131362754;

    public static final int tvTypeDescription = 2131362755;

    public static final int tvTyping = 2131362756;

    public static final int tvUserAge = 2131362757;

    public static final int tvUserBody = 2131362758;

    public static final int tvUserBodyType = 2131362759;

    public static final int tvUserChildren = 2131362760;

    public static final int tvUserDescription = 2131362761;

    public static final int tvUserDistance = 2131362762;

    public static final int tvUserEducation = 2131362763;

    public static final int tvUserHeight = 2131362764;

    public static final int tvUserLanguage = 2131362765;

    public static final int tvUserLocation = 2131362766;

    public static final int tvUserLookingFor = 2131362767;

    public static final int tvUserLoveLaungage = 2131362768;

    public static final int tvUserName = 2131362769;

    public static final int tvUserNameTitle = 2131362770;

    public static final int tvUserOccupation = 2131362771;

    public static final int tvUserOrigin = 2131362772;

    public static final int tvUserParentalOrigin = 2131362773;

    public static final int tvUserReligion = 2131362774;

    public static final int tvUserReligiousBelief = 2131362775;

    /**
     * tvUserSCell (2131362776) precedes tvUserSickleCell (2131362777) because after tvUserS the
     * capital 'C' sorts below lowercase 'i'.
     */
    public static final int tvUserSCell = 2131362776;

    public static final int tvUserSickleCell = 2131362777;

    /**
     * tvUsergender (2131362778) ends the tvUser group. Its lowercase 'g' (103) sorts above every
     * capital letter that follows tvUser in the other names.
     */
    public static final int tvUsergender = 2131362778;

    public static final int tvWorldWide = 2131362779;

    public static final int tvWorldWide1 = 2131362780;

    /**
     * txtCam (2131362781) and txtCamera (2131362782) are adjacent by the prefix rule.
     */
    public static final int txtCam = 2131362781;

    public static final int txtCamera = 2131362782;

    public static final int txtCancel = 2131362783;

    public static final int txtChatInfo = 2131362784;

    public static final int txtDel = 2131362785;

    public static final int txtDisLikeButton = 2131362786;

    public static final int txtDiscoverInfo = 2131362787;

    public static final int txtGallary = 2131362788;

    public static final int txtLib = 2131362789;

    public static final int txtLikeInfo = 2131362790;

    public static final int txtLikeUserButton = 2131362791;

    public static final int txtMsg = 2131362792;

    public static final int txtNodataFound = 2131362793;

    public static final int txtOk = 2131362794;

    public static final int txtProfileInfo = 2131362795;

    public static final int txtProfileInfoImg = 2131362796;

    public static final int txtRemove = 2131362797;

    public static final int txtRewindButton = 2131362798;

    public static final int txtScrollIcon = 2131362799;

    public static final int txtSkipInfo = 2131362800;

    public static final int txtTitle = 2131362801;

    public static final int txtVerifyIcon = 2131362802;

    public static final int txtWalkthroughTitle = 2131362803;

    /**
     * txt_btn_ok (2131362804) follows txtWalkthroughTitle because '_' is above 'W'. Twenty txt_
     * names then run to txt_verify_account at 2131362823.
     */
    public static final int txt_btn_ok = 2131362804;

    public static final int txt_center_date_media = 2131362805;

    public static final int txt_center_date_text = 2131362806;

    public static final int txt_date_media = 2131362807;

    public static final int txt_date_text = 2131362808;

    public static final int txt_delete_account = 2131362809;

    public static final int txt_faq = 2131362810;

    public static final int txt_lets_go = 2131362811;

    public static final int txt_logout = 2131362812;

    public static final int txt_no_history = 2131362813;

    public static final int txt_no_matches = 2131362814;

    public static final int txt_not_now = 2131362815;

    public static final int txt_pdf = 2131362816;

    public static final int txt_privacy_policy = 2131362817;

    public static final int txt_sub_message = 2131362818;

    public static final int txt_terms_and_condition = 2131362819;

    public static final int txt_title = 2131362820;

    public static final int txt_user_name_media = 2131362821;

    public static final int txt_user_phone = 2131362822;

    public static final int txt_verify_account = 2131362823;

    public static final int ucrop = 2131362824;

    public static final int ucrop_frame = 2131362825;

    public static final int ucrop_photobox = 2131362826;

    /**
     * unchecked (2131362827), uniform and unknown are ordered by their third letters 'c', 'i' and
     * 'k'. That puts unknown at 2131362829.
     */
    public static final int unchecked = 2131362827;

    public static final int uniform = 2131362828;

    public static final int unknown = 2131362829;

    public static final int unlabeled = 2131362830;

    /**
     * up (2131362831) precedes useLogo (2131362832) because at the second character 'p' (112) is
     * below 's' (115).
     */
    public static final int up = 2131362831;

    public static final int useLogo = 2131362832;

    public static final int vertical = 2131362833;

    public static final int vertical_only = 2131362834;

    public static final int video_view_fullscreen = 2131362835;

    public static final int video_view_small = 2131362836;

    /**
     * view (2131362837) comes first, then view1 to view4 (2131362838 to 2131362841), then
     * viewChild, viewMain and viewNodataFound. view_connecting_video_view_fullscreen_fg comes last
     * at 2131362845, since digits < capitals < '_'.
     */
    public static final int view = 2131362837;

    public static final int view1 = 2131362838;

    public static final int view2 = 2131362839;

    public static final int view3 = 2131362840;

    public static final int view4 = 2131362841;

    public static final int viewChild = 2131362842;

    public static final int viewMain = 2131362843;

    public static final int viewNodataFound = 2131362844;

    public static final int view_connecting_video_view_fullscreen_fg = 2131362845;

    public static final int view_offset_helper = 2131362846;

    public static final int view_overlay = 2131362847;

    public static final int view_transition = 2131362848;

    public static final int view_tree_lifecycle_owner = 2131362849;

    public static final int view_tree_saved_state_registry_owner = 2131362850;

    public static final int view_tree_view_model_store_owner = 2131362851;

    /**
     * visible (2131362852) and visible_removing_fragment_view_tag (2131362853) are adjacent by the
     * prefix rule.
     */
    public static final int visible = 2131362852;

    public static final int visible_removing_fragment_view_tag = 2131362853;

    public static final int webView = 2131362854;

    public static final int west = 2131362855;

    public static final int wide = 2131362856;

    public static final int withText = 2131362857;

    /**
     * wrap (2131362858), wrap_content, wrap_content_constrained and wrap_reverse take four
     * consecutive values. wrap_content precedes wrap_reverse because 'c' is below 'r'.
     */
    public static final int wrap = 2131362858;

    public static final int wrap_content = 2131362859;

    public static final int wrap_content_constrained = 2131362860;

    public static final int wrap_reverse = 2131362861;

    /**
     * wrapper_controls (2131362862) follows wrap_reverse (2131362861) because at the fifth
     * character 'p' (112) is above '_' (95).
     */
    public static final int wrapper_controls = 2131362862;

    public static final int wrapper_reset_rotate = 2131362863;

    public static final int wrapper_rotate_by_angle = 2131362864;

    public static final int wrapper_states = 2131362865;

    /**
     * x_left (2131362866) and x_right (2131362867) are ordered by 'l' being below 'r' after the
     * shared x_.
     */
    public static final int x_left = 2131362866;

    public static final int x_right = 2131362867;

    /**
     * This is the last constant, at 2131361792 + 1076 = 2131362868. A value appended after it
     * still fits in an int, with 16120779 left below Integer.MAX_VALUE.
     */
    public static final int yearPicker = 2131362868;
}
