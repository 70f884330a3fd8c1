/*
 * Holds a fixed table of named int identifiers that other code reads by name; nothing here runs
 * after class initialization and nothing changes afterwards. Most fields are compile-time
 * constants set where they are declared. Fifteen are blank finals that get their values in the
 * static block at the end. Together both kinds form one set of distinct values that rise in
 * declaration order.
 */
package app.res;

/**
 * Final and made only of static fields, so callers refer to DimenIds.name directly rather than
 * through an instance or a subclass.
 */
public final class DimenIds
{
	/**
	 * A field given its value at its declaration is a compile-time constant, so the compiler
	 * copies the number into every class that uses it. A changed value reaches those callers only
	 * after they are recompiled, and such a field can serve as a switch case label.
	 */
	public static final int abc_action_bar_content_inset_material = 2131165188;
	public static final int abc_action_bar_content_inset_with_nav = 2131165189;
	public static final int abc_action_bar_default_height_material = 2131165190;
	public static final int abc_action_bar_default_padding_end_material = 2131165191;
	public static final int abc_action_bar_default_padding_start_material = 2131165192;
	public static final int abc_action_bar_elevation_material = 2131165193;
	public static final int abc_action_bar_icon_vertical_padding_material = 2131165194;
	public static final int abc_action_bar_overflow_padding_end_material = 2131165195;
	public static final int abc_action_bar_overflow_padding_start_material = 2131165196;
	/**
	 * Blank final, so it is not a compile-time constant and cannot be a case label; callers read
	 * it at run time. The static block gives it 2131165197, which keeps the run from 2131165196
	 * above to 2131165199 below unbroken.
	 */
	public static final int abc_action_bar_stacked_max_height;
	public static final int abc_action_bar_stacked_tab_max_width;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165199;
	public static final int abc_action_bar_subtitle_top_margin_material = 2131165200;
	public static final int abc_action_button_min_height_material = 2131165201;
	public static final int abc_action_button_min_width_material = 2131165202;
	public static final int abc_action_button_min_width_overflow_material = 2131165203;
	public static final int abc_alert_dialog_button_bar_height = 2131165204;
	public static final int abc_alert_dialog_button_dimen = 2131165205;
	public static final int abc_button_inset_horizontal_material = 2131165206;
	public static final int abc_button_inset_vertical_material = 2131165207;
	public static final int abc_button_padding_horizontal_material = 2131165208;
	public static final int abc_button_padding_vertical_material = 2131165209;
	/**
	 * This field and the next get 2131165210 and 2131165211 in the static block, the two numbers
	 * between 2131165209 above and 2131165212 below.
	 */
	public static final int abc_cascading_menus_min_smallest_width;
	public static final int abc_config_prefDialogWidth;
	public static final int abc_control_corner_material = 2131165212;
	public static final int abc_control_inset_material = 2131165213;
	public static final int abc_control_padding_material = 2131165214;
	public static final int abc_dialog_corner_radius_material = 2131165215;
	public static final int abc_dialog_fixed_height_major = 2131165216;
	public static final int abc_dialog_fixed_height_minor = 2131165217;
	public static final int abc_dialog_fixed_width_major = 2131165218;
	public static final int abc_dialog_fixed_width_minor = 2131165219;
	public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165220;
	public static final int abc_dialog_list_padding_top_no_title = 2131165221;
	public static final int abc_dialog_min_width_major = 2131165222;
	public static final int abc_dialog_min_width_minor = 2131165223;
	public static final int abc_dialog_padding_material = 2131165224;
	public static final int abc_dialog_padding_top_material = 2131165225;
	public static final int abc_dialog_title_divider_material = 2131165226;
	public static final int abc_disabled_alpha_material_dark = 2131165227;
	public static final int abc_disabled_alpha_material_light = 2131165228;
	/**
	 * Another pair of blank finals, set to 2131165229 and 2131165230, between 2131165228 and
	 * 2131165231.
	 */
	public static final int abc_dropdownitem_icon_width;
	public static final int abc_dropdownitem_text_padding_left;
	public static final int abc_dropdownitem_text_padding_right = 2131165231;
	public static final int abc_edit_text_inset_bottom_material = 2131165232;
	public static final int abc_edit_text_inset_horizontal_material = 2131165233;
	public static final int abc_edit_text_inset_top_material = 2131165234;
	public static final int abc_floating_window_z = 2131165235;
	public static final int abc_list_item_height_large_material = 2131165236;
	public static final int abc_list_item_height_material = 2131165237;
	public static final int abc_list_item_height_small_material = 2131165238;
	public static final int abc_list_item_padding_horizontal_material = 2131165239;
	public static final int abc_panel_menu_list_width = 2131165240;
	public static final int abc_progress_bar_height_material = 2131165241;
	/**
	 * Set to 2131165242 and, for the next field, 2131165243 in the static block, filling the slot
	 * before 2131165244.
	 */
	public static final int abc_search_view_preferred_height;
	public static final int abc_search_view_preferred_width;
	public static final int abc_seekbar_track_background_height_material = 2131165244;
	public static final int abc_seekbar_track_progress_height_material = 2131165245;
	public static final int abc_select_dialog_padding_start_material = 2131165246;
	/**
	 * These three blank finals take 2131165247 to 2131165249 from the static block, sitting
	 * between 2131165246 and 2131165250.
	 */
	public static final int abc_star_big;
	public static final int abc_star_medium;
	public static final int abc_star_small;
	public static final int abc_switch_padding = 2131165250;
	public static final int abc_text_size_body_1_material = 2131165251;
	public static final int abc_text_size_body_2_material = 2131165252;
	public static final int abc_text_size_button_material = 2131165253;
	public static final int abc_text_size_caption_material = 2131165254;
	public static final int abc_text_size_display_1_material = 2131165255;
	public static final int abc_text_size_display_2_material = 2131165256;
	public static final int abc_text_size_display_3_material = 2131165257;
	public static final int abc_text_size_display_4_material = 2131165258;
	public static final int abc_text_size_headline_material = 2131165259;
	public static final int abc_text_size_large_material = 2131165260;
	public static final int abc_text_size_medium_material = 2131165261;
	public static final int abc_text_size_menu_header_material = 2131165262;
	public static final int abc_text_size_menu_material = 2131165263;
	public static final int abc_text_size_small_material = 2131165264;
	public static final int abc_text_size_subhead_material = 2131165265;
	public static final int abc_text_size_subtitle_material_toolbar = 2131165266;
	public static final int abc_text_size_title_material = 2131165267;
	public static final int abc_text_size_title_material_toolbar = 2131165268;
	/**
	 * Values jump here from 2131165268 to 2131165298, so adding one to an identifier does not give
	 * the next field's value; look fields up by name.
	 */
	public static final int compat_button_inset_horizontal_material = 2131165298;
	public static final int compat_button_inset_vertical_material = 2131165299;
	public static final int compat_button_padding_horizontal_material = 2131165300;
	public static final int compat_button_padding_vertical_material = 2131165301;
	public static final int compat_control_corner_material = 2131165302;
	public static final int compat_notification_large_icon_max_height = 2131165303;
	public static final int compat_notification_large_icon_max_width = 2131165304;
	/**
	 * Another gap, from 2131165304 to 2131165408. Inside each group the values stay consecutive,
	 * as in 2131165422 to 2131165428 and 2131165587 to 2131165601 below.
	 */
	public static final int disabled_alpha_material_dark = 2131165408;
	public static final int disabled_alpha_material_light = 2131165409;
	public static final int highlight_alpha_material_colored = 2131165422;
	public static final int highlight_alpha_material_dark = 2131165423;
	public static final int highlight_alpha_material_light = 2131165424;
	public static final int hint_alpha_material_dark = 2131165425;
	public static final int hint_alpha_material_light = 2131165426;
	public static final int hint_pressed_alpha_material_dark = 2131165427;
	public static final int hint_pressed_alpha_material_light = 2131165428;
	public static final int notification_action_icon_size = 2131165587;
	public static final int notification_action_text_size = 2131165588;
	public static final int notification_big_circle_margin = 2131165589;
	public static final int notification_content_margin_start = 2131165590;
	public static final int notification_large_icon_height = 2131165591;
	public static final int notification_large_icon_width = 2131165592;
	public static final int notification_main_column_padding_top = 2131165593;
	public static final int notification_media_narrow_margin = 2131165594;
	public static final int notification_right_icon_size = 2131165595;
	public static final int notification_right_side_padding_top = 2131165596;
	public static final int notification_small_icon_background_padding = 2131165597;
	public static final int notification_small_icon_size_as_large = 2131165598;
	public static final int notification_subtext_size = 2131165599;
	public static final int notification_top_pad = 2131165600;
	public static final int notification_top_pad_large_text = 2131165601;
	public static final int tooltip_corner_radius = 2131165622;
	public static final int tooltip_horizontal_padding = 2131165623;
	public static final int tooltip_margin = 2131165624;
	/**
	 * The tooltip group mixes both kinds. 2131165622 to 2131165624 and 2131165627 are set at their
	 * declarations, while this field, the next one and the last two get 2131165625, 2131165626,
	 * 2131165628 and 2131165629 in the static block.
	 */
	public static final int tooltip_precise_anchor_extra_offset;
	public static final int tooltip_precise_anchor_threshold;
	public static final int tooltip_vertical_padding = 2131165627;
	public static final int tooltip_y_offset_non_touch;
	public static final int tooltip_y_offset_touch;

	/**
	 * Runs once, when the class is first initialized and before any of these fields can be read
	 * from outside. Java requires each blank final above to be assigned exactly once here, so
	 * dropping or repeating an assignment fails to compile.
	 */
	static
	{
		// Assignments follow declaration order, and none repeats a value set at a declaration.
		abc_action_bar_stacked_max_height = 2131165197;
		abc_action_bar_stacked_tab_max_width = 2131165198;
		abc_cascading_menus_min_smallest_width = 2131165210;
		abc_config_prefDialogWidth = 2131165211;
		abc_dropdownitem_icon_width = 2131165229;
		abc_dropdownitem_text_padding_left = 2131165230;
		abc_search_view_preferred_height = 2131165242;
		abc_search_view_preferred_width = 2131165243;
		abc_star_big = 2131165247;
		abc_star_medium = 2131165248;
		abc_star_small = 2131165249;
		tooltip_precise_anchor_extra_offset = 2131165625;
		tooltip_precise_anchor_threshold = 2131165626;
		tooltip_y_offset_non_touch = 2131165628;
		// After this assignment, every field in the class holds its final value.
		tooltip_y_offset_touch = 2131165629;
	}
}
