/*
 * Holds a fixed table of named int identifiers that other code reads by name, with no methods and
 * no state that changes after class initialization. Forty-five fields are blank finals filled in
 * by the static block at the end. The rest are compile-time constants set where they are declared.
 * Their values are all distinct and rise in declaration order from 2131230738 to 2131231331.
 */
package app.res;

/**
 * Final and made only of static fields, so callers refer to DrawableIds.name directly rather than
 * through an instance or a subclass.
 */
public final class DrawableIds
{
	/**
	 * Blank final set to 2131230738 in the static block, the lowest value in the class; the
	 * constant on the next line is 2131230739. Being a blank final, it is read at run time rather
	 * than copied into callers.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha;
	public static final int abc_action_bar_item_background_material = 2131230739;
	public static final int abc_btn_borderless_material;
	public static final int abc_btn_check_material;
	public static final int abc_btn_check_material_anim;
	/**
	 * Only the frames ending 000 and 015 appear, with consecutive values 2131230743 and
	 * 2131230744, so no number lies between them for any other entry.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 2131230743;
	public static final int abc_btn_check_to_on_mtrl_015 = 2131230744;
	public static final int abc_btn_colored_material;
	public static final int abc_btn_default_mtrl_shape;
	public static final int abc_btn_radio_material;
	public static final int abc_btn_radio_material_anim;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131230749;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2131230750;
	/**
	 * The two switch frames take 2131230751 and 2131230752, just before the three blank finals set
	 * to 2131230753 to 2131230755.
	 */
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230751;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230752;
	public static final int abc_cab_background_internal_bg;
	public static final int abc_cab_background_top_material;
	public static final int abc_cab_background_top_mtrl_alpha;
	public static final int abc_control_background_material = 2131230756;
	public static final int abc_dialog_material_background;
	public static final int abc_edit_text_material;
	public static final int abc_ic_ab_back_material;
	public static final int abc_ic_arrow_drop_right_black_24dp = 2131230760;
	public static final int abc_ic_clear_material = 2131230761;
	public static final int abc_ic_commit_search_api_mtrl_alpha;
	public static final int abc_ic_go_search_api_material = 2131230763;
	public static final int abc_ic_menu_copy_mtrl_am_alpha;
	public static final int abc_ic_menu_cut_mtrl_alpha;
	public static final int abc_ic_menu_overflow_material = 2131230766;
	public static final int abc_ic_menu_paste_mtrl_am_alpha;
	public static final int abc_ic_menu_selectall_mtrl_alpha;
	public static final int abc_ic_menu_share_mtrl_alpha;
	public static final int abc_ic_search_api_material = 2131230770;
	public static final int abc_ic_voice_search_api_material = 2131230771;
	public static final int abc_item_background_holo_dark = 2131230772;
	public static final int abc_item_background_holo_light = 2131230773;
	public static final int abc_list_divider_material = 2131230774;
	public static final int abc_list_divider_mtrl_alpha;
	public static final int abc_list_focused_holo = 2131230776;
	public static final int abc_list_longpressed_holo = 2131230777;
	public static final int abc_list_pressed_holo_dark = 2131230778;
	public static final int abc_list_pressed_holo_light = 2131230779;
	public static final int abc_list_selector_background_transition_holo_dark = 2131230780;
	public static final int abc_list_selector_background_transition_holo_light = 2131230781;
	public static final int abc_list_selector_disabled_holo_dark = 2131230782;
	public static final int abc_list_selector_disabled_holo_light = 2131230783;
	public static final int abc_list_selector_holo_dark = 2131230784;
	public static final int abc_list_selector_holo_light = 2131230785;
	/**
	 * Five blank finals in a row take 2131230786 to 2131230790 from the static block, ahead of the
	 * constant 2131230791.
	 */
	public static final int abc_menu_hardkey_panel_mtrl_mult;
	public static final int abc_popup_background_mtrl_mult;
	public static final int abc_ratingbar_indicator_material;
	public static final int abc_ratingbar_material;
	public static final int abc_ratingbar_small_material;
	public static final int abc_scrubber_control_off_mtrl_alpha = 2131230791;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230792;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230793;
	public static final int abc_scrubber_primary_mtrl_alpha = 2131230794;
	public static final int abc_scrubber_track_mtrl_alpha = 2131230795;
	/**
	 * Ten blank finals from here through abc_tab_indicator_material take 2131230796 to 2131230805.
	 * The constant declared with 2131230806 follows them.
	 */
	public static final int abc_seekbar_thumb_material;
	public static final int abc_seekbar_tick_mark_material;
	public static final int abc_seekbar_track_material;
	public static final int abc_spinner_mtrl_am_alpha;
	public static final int abc_spinner_textfield_background_material;
	public static final int abc_star_black_48dp;
	public static final int abc_star_half_black_48dp;
	public static final int abc_switch_thumb_material;
	public static final int abc_switch_track_mtrl_alpha;
	public static final int abc_tab_indicator_material;
	public static final int abc_tab_indicator_mtrl_alpha = 2131230806;
	/**
	 * Nine more blank finals, set to 2131230807 to 2131230815, fill the run up to abc_vector_test.
	 */
	public static final int abc_text_cursor_material;
	public static final int abc_text_select_handle_left_mtrl;
	public static final int abc_text_select_handle_middle_mtrl;
	public static final int abc_text_select_handle_right_mtrl;
	public static final int abc_textfield_activated_mtrl_alpha;
	public static final int abc_textfield_default_mtrl_alpha;
	public static final int abc_textfield_search_activated_mtrl_alpha;
	public static final int abc_textfield_search_default_mtrl_alpha;
	public static final int abc_textfield_search_material;
	/**
	 * 2131230816 closes the consecutive run that started at 2131230738. The next value,
	 * 2131230856, leaves a gap of forty, so identifiers cannot be stepped through by adding one.
	 */
	public static final int abc_vector_test = 2131230816;
	public static final int btn_checkbox_checked_mtrl = 2131230856;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230857;
	public static final int btn_checkbox_unchecked_mtrl = 2131230858;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230859;
	public static final int btn_radio_off_mtrl = 2131230860;
	public static final int btn_radio_off_to_on_mtrl_animation = 2131230861;
	public static final int btn_radio_on_mtrl = 2131230862;
	public static final int btn_radio_on_to_off_mtrl_animation = 2131230863;
	/**
	 * Jumps from 2131230863 to 2131231300, after which this group runs consecutively to
	 * 2131231311.
	 */
	public static final int notification_action_background = 2131231300;
	public static final int notification_bg = 2131231301;
	public static final int notification_bg_low = 2131231302;
	public static final int notification_bg_low_normal = 2131231303;
	public static final int notification_bg_low_pressed = 2131231304;
	public static final int notification_bg_normal = 2131231305;
	public static final int notification_bg_normal_pressed = 2131231306;
	public static final int notification_icon_background = 2131231307;
	public static final int notification_template_icon_bg = 2131231308;
	public static final int notification_template_icon_low_bg = 2131231309;
	public static final int notification_tile_bg = 2131231310;
	public static final int notify_panel_notification_icon_bg = 2131231311;
	/**
	 * The last two values, 2131231330 and 2131231331, are the highest in the class.
	 */
	public static final int tooltip_frame_dark = 2131231330;
	public static final int tooltip_frame_light = 2131231331;

	/**
	 * Runs once at class initialization, before any outside read of these fields. Java requires
	 * each blank final above to be assigned exactly once here, so a missing or repeated assignment
	 * is a compile error.
	 */
	static
	{
		// Assignments keep declaration order, so the n-th line here sets the n-th blank final
		// above; each value fills the gap left between its declared neighbours.
		abc_ab_share_pack_mtrl_alpha = 2131230738;
		abc_btn_borderless_material = 2131230740;
		abc_btn_check_material = 2131230741;
		abc_btn_check_material_anim = 2131230742;
		abc_btn_colored_material = 2131230745;
		abc_btn_default_mtrl_shape = 2131230746;
		abc_btn_radio_material = 2131230747;
		abc_btn_radio_material_anim = 2131230748;
		abc_cab_background_internal_bg = 2131230753;
		abc_cab_background_top_material = 2131230754;
		abc_cab_background_top_mtrl_alpha = 2131230755;
		abc_dialog_material_background = 2131230757;
		abc_edit_text_material = 2131230758;
		abc_ic_ab_back_material = 2131230759;
		abc_ic_commit_search_api_mtrl_alpha = 2131230762;
		abc_ic_menu_copy_mtrl_am_alpha = 2131230764;
		abc_ic_menu_cut_mtrl_alpha = 2131230765;
		abc_ic_menu_paste_mtrl_am_alpha = 2131230767;
		abc_ic_menu_selectall_mtrl_alpha = 2131230768;
		abc_ic_menu_share_mtrl_alpha = 2131230769;
		abc_list_divider_mtrl_alpha = 2131230775;
		abc_menu_hardkey_panel_mtrl_mult = 2131230786;
		abc_popup_background_mtrl_mult = 2131230787;
		abc_ratingbar_indicator_material = 2131230788;
		abc_ratingbar_material = 2131230789;
		abc_ratingbar_small_material = 2131230790;
		// 2131230796 continues directly from 2131230795, the last value set at a declaration
		// before it.
		abc_seekbar_thumb_material = 2131230796;
		abc_seekbar_tick_mark_material = 2131230797;
		abc_seekbar_track_material = 2131230798;
		abc_spinner_mtrl_am_alpha = 2131230799;
		abc_spinner_textfield_background_material = 2131230800;
		abc_star_black_48dp = 2131230801;
		abc_star_half_black_48dp = 2131230802;
		abc_switch_thumb_material = 2131230803;
		abc_switch_track_mtrl_alpha = 2131230804;
		abc_tab_indicator_material = 2131230805;
		abc_text_cursor_material = 2131230807;
		abc_text_select_handle_left_mtrl = 2131230808;
		abc_text_select_handle_middle_mtrl = 2131230809;
		abc_text_select_handle_right_mtrl = 2131230810;
		abc_textfield_activated_mtrl_alpha = 2131230811;
		abc_textfield_default_mtrl_alpha = 2131230812;
		abc_textfield_search_activated_mtrl_alpha = 2131230813;
		abc_textfield_search_default_mtrl_alpha = 2131230814;
		// Last assignment, setting 2131230815; after it, every field in the class holds its final
		// value.
		abc_textfield_search_material = 2131230815;
	}
}
