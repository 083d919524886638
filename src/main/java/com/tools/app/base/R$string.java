/*
 * Declares a fixed table of named int constants, grouped by shared name prefixes, that other code
 * refers to by name. The class cannot be instantiated or subclassed, so its only use is static
 * access such as R$string.app_name. Every value is distinct, and values strictly increase in
 * declaration order, which is also alphabetical order of the names. Because each field is static
 * final with a constant initializer, it is a compile-time constant that the Java compiler copies
 * into any class that reads it.
 */
package com.tools.app.base;

/**
 * Marked final and paired with a private constructor, so no subclass or instance can exist and
 * every member is reached through the class name alone.
 */
public final class R$string {
  /**
   * The 27 abc_ entries run without a break from 0x7f120010 to 0x7f12002a, each one more than the
   * one before, since 0x2a minus 0x10 is 26. A calling class holds a copy of the value it compiled
   * against, so changing a number here reaches that caller only once the caller is recompiled.
   */
  public static final int abc_action_bar_home_description = 0x7f120010;
  public static final int abc_action_bar_up_description = 0x7f120011;
  public static final int abc_action_menu_overflow_description = 0x7f120012;
  public static final int abc_action_mode_done = 0x7f120013;
  public static final int abc_activity_chooser_view_see_all = 0x7f120014;
  public static final int abc_activitychooserview_choose_application = 0x7f120015;
  public static final int abc_capital_off = 0x7f120016;
  public static final int abc_capital_on = 0x7f120017;
  public static final int abc_menu_alt_shortcut_label = 0x7f120018;
  public static final int abc_menu_ctrl_shortcut_label = 0x7f120019;
  public static final int abc_menu_delete_shortcut_label = 0x7f12001a;
  public static final int abc_menu_enter_shortcut_label = 0x7f12001b;
  public static final int abc_menu_function_shortcut_label = 0x7f12001c;
  public static final int abc_menu_meta_shortcut_label = 0x7f12001d;
  public static final int abc_menu_shift_shortcut_label = 0x7f12001e;
  public static final int abc_menu_space_shortcut_label = 0x7f12001f;
  public static final int abc_menu_sym_shortcut_label = 0x7f120020;
  public static final int abc_prepend_shortcut_label = 0x7f120021;
  public static final int abc_search_hint = 0x7f120022;
  public static final int abc_searchview_description_clear = 0x7f120023;
  public static final int abc_searchview_description_query = 0x7f120024;
  public static final int abc_searchview_description_search = 0x7f120025;
  public static final int abc_searchview_description_submit = 0x7f120026;
  public static final int abc_searchview_description_voice = 0x7f120027;
  public static final int abc_shareactionprovider_share_with = 0x7f120028;
  public static final int abc_shareactionprovider_share_with_application = 0x7f120029;
  public static final int abc_toolbar_collapse_description = 0x7f12002a;

  /**
   * Like every value in the table, this one stays well below Integer.MAX_VALUE: the largest,
   * 0x7f1202d4, is 2131886804 in decimal. Signed int comparisons therefore order these values the
   * same way the hex digits do.
   */
  public static final int androidx_startup = 0x7f120033;

  /**
   * Callers that branch on these values with == or switch depend on no two names sharing a number;
   * a switch that lists two equal case constants fails to compile.
   */
  public static final int app_name = 0x7f120035;

  public static final int appbar_scrolling_view_behavior = 0x7f12003f;

  /**
   * The six bottom_sheet and bottomsheet_ entries (0x49 to 0x4e) and the seven call_notification_
   * entries (0x4f to 0x55) form 13 consecutive values with no gap between the two groups.
   */
  public static final int bottom_sheet_behavior = 0x7f120049;
  public static final int bottomsheet_action_collapse = 0x7f12004a;
  public static final int bottomsheet_action_expand = 0x7f12004b;
  public static final int bottomsheet_action_expand_halfway = 0x7f12004c;
  public static final int bottomsheet_drag_handle_clicked = 0x7f12004d;
  public static final int bottomsheet_drag_handle_content_description = 0x7f12004e;
  public static final int call_notification_answer_action = 0x7f12004f;
  public static final int call_notification_answer_video_action = 0x7f120050;
  public static final int call_notification_decline_action = 0x7f120051;
  public static final int call_notification_hang_up_action = 0x7f120052;
  public static final int call_notification_incoming_text = 0x7f120053;
  public static final int call_notification_ongoing_text = 0x7f120054;
  public static final int call_notification_screening_text = 0x7f120055;

  /**
   * Only cancel and ok carry these bare one-word names; mtrl_picker_cancel and
   * mtrl_timepicker_cancel are separate constants with different values.
   */
  public static final int cancel = 0x7f12005c;

  /**
   * The three character_counter_ values are consecutive, 0x60 to 0x62, and
   * clear_text_end_icon_content_description follows at 0x65.
   */
  public static final int character_counter_content_description = 0x7f120060;
  public static final int character_counter_overflowed_content_description = 0x7f120061;
  public static final int character_counter_pattern = 0x7f120062;
  public static final int clear_text_end_icon_content_description = 0x7f120065;

  public static final int dest_title = 0x7f120078;

  /**
   * The three empty_ values (0x8d to 0x8f) run straight into the two error_ values (0x90 and
   * 0x91), giving five consecutive numbers.
   */
  public static final int empty_no_data_tips = 0x7f12008d;
  public static final int empty_no_net_button = 0x7f12008e;
  public static final int empty_no_net_tips = 0x7f12008f;

  public static final int error_a11y_label = 0x7f120090;
  public static final int error_icon_content_description = 0x7f120091;

  public static final int exposed_dropdown_menu_content_description = 0x7f120093;

  /**
   * The two fab_transformation_ values, 0x94 and 0x95, are adjacent, and 0x94 is one more than
   * exposed_dropdown_menu_content_description above.
   */
  public static final int fab_transformation_scrim_behavior = 0x7f120094;
  public static final int fab_transformation_sheet_behavior = 0x7f120095;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f1200a3;

  public static final int icon_content_description = 0x7f1200b1;

  public static final int item_view_role_description = 0x7f1200b6;

  public static final int loading = 0x7f1200b8;

  /**
   * Entries from here through mtrl_timepicker_confirm form the longest unbroken run in the table,
   * 100 consecutive values from 0x7f1200be to 0x7f120121 (0x121 minus 0xbe is 99). That run splits
   * into 16 m3_ entries, then 22 material_ entries, then 62 mtrl_ entries.
   */
  public static final int m3_exceed_max_badge_text_suffix = 0x7f1200be;
  public static final int m3_ref_typeface_brand_medium = 0x7f1200bf;
  public static final int m3_ref_typeface_brand_regular = 0x7f1200c0;
  public static final int m3_ref_typeface_plain_medium = 0x7f1200c1;
  public static final int m3_ref_typeface_plain_regular = 0x7f1200c2;
  public static final int m3_sys_motion_easing_emphasized = 0x7f1200c3;
  public static final int m3_sys_motion_easing_emphasized_accelerate = 0x7f1200c4;
  public static final int m3_sys_motion_easing_emphasized_decelerate = 0x7f1200c5;
  public static final int m3_sys_motion_easing_emphasized_path_data = 0x7f1200c6;
  public static final int m3_sys_motion_easing_legacy = 0x7f1200c7;
  public static final int m3_sys_motion_easing_legacy_accelerate = 0x7f1200c8;
  public static final int m3_sys_motion_easing_legacy_decelerate = 0x7f1200c9;
  public static final int m3_sys_motion_easing_linear = 0x7f1200ca;
  public static final int m3_sys_motion_easing_standard = 0x7f1200cb;
  public static final int m3_sys_motion_easing_standard_accelerate = 0x7f1200cc;
  public static final int m3_sys_motion_easing_standard_decelerate = 0x7f1200cd;
  /**
   * The 22 material_ values start at 0xce, directly after the last m3_ value 0xcd, and end at
   * 0xe3.
   */
  public static final int material_clock_display_divider = 0x7f1200ce;
  public static final int material_clock_toggle_content_description = 0x7f1200cf;
  public static final int material_hour_24h_suffix = 0x7f1200d0;
  public static final int material_hour_selection = 0x7f1200d1;
  public static final int material_hour_suffix = 0x7f1200d2;
  public static final int material_minute_selection = 0x7f1200d3;
  public static final int material_minute_suffix = 0x7f1200d4;
  public static final int material_motion_easing_accelerated = 0x7f1200d5;
  public static final int material_motion_easing_decelerated = 0x7f1200d6;
  public static final int material_motion_easing_emphasized = 0x7f1200d7;
  public static final int material_motion_easing_linear = 0x7f1200d8;
  public static final int material_motion_easing_standard = 0x7f1200d9;
  public static final int material_slider_range_end = 0x7f1200da;
  public static final int material_slider_range_start = 0x7f1200db;
  public static final int material_slider_value = 0x7f1200dc;
  public static final int material_timepicker_am = 0x7f1200dd;
  public static final int material_timepicker_clock_mode_description = 0x7f1200de;
  public static final int material_timepicker_hour = 0x7f1200df;
  public static final int material_timepicker_minute = 0x7f1200e0;
  public static final int material_timepicker_pm = 0x7f1200e1;
  public static final int material_timepicker_select_time = 0x7f1200e2;
  public static final int material_timepicker_text_input_mode_description = 0x7f1200e3;
  /**
   * The 62 mtrl_ values run from 0xe4 to 0x121, so mtrl_badge_numberless_content_description
   * follows material_timepicker_text_input_mode_description by exactly one.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f1200e4;
  public static final int mtrl_checkbox_button_icon_path_checked = 0x7f1200e5;
  public static final int mtrl_checkbox_button_icon_path_group_name = 0x7f1200e6;
  public static final int mtrl_checkbox_button_icon_path_indeterminate = 0x7f1200e7;
  public static final int mtrl_checkbox_button_icon_path_name = 0x7f1200e8;
  public static final int mtrl_checkbox_button_path_checked = 0x7f1200e9;
  public static final int mtrl_checkbox_button_path_group_name = 0x7f1200ea;
  public static final int mtrl_checkbox_button_path_name = 0x7f1200eb;
  public static final int mtrl_checkbox_button_path_unchecked = 0x7f1200ec;
  public static final int mtrl_checkbox_state_description_checked = 0x7f1200ed;
  public static final int mtrl_checkbox_state_description_indeterminate = 0x7f1200ee;
  public static final int mtrl_checkbox_state_description_unchecked = 0x7f1200ef;
  public static final int mtrl_chip_close_icon_content_description = 0x7f1200f0;
  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1200f1;
  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1200f2;
  public static final int mtrl_picker_a11y_next_month = 0x7f1200f3;
  public static final int mtrl_picker_a11y_prev_month = 0x7f1200f4;
  public static final int mtrl_picker_announce_current_range_selection = 0x7f1200f5;
  public static final int mtrl_picker_announce_current_selection = 0x7f1200f6;
  public static final int mtrl_picker_announce_current_selection_none = 0x7f1200f7;
  public static final int mtrl_picker_cancel = 0x7f1200f8;
  public static final int mtrl_picker_confirm = 0x7f1200f9;
  public static final int mtrl_picker_date_header_selected = 0x7f1200fa;
  public static final int mtrl_picker_date_header_title = 0x7f1200fb;
  public static final int mtrl_picker_date_header_unselected = 0x7f1200fc;
  public static final int mtrl_picker_day_of_week_column_header = 0x7f1200fd;
  public static final int mtrl_picker_end_date_description = 0x7f1200fe;
  public static final int mtrl_picker_invalid_format = 0x7f1200ff;
  public static final int mtrl_picker_invalid_format_example = 0x7f120100;
  public static final int mtrl_picker_invalid_format_use = 0x7f120101;
  public static final int mtrl_picker_invalid_range = 0x7f120102;
  public static final int mtrl_picker_navigate_to_current_year_description = 0x7f120103;
  public static final int mtrl_picker_navigate_to_year_description = 0x7f120104;
  public static final int mtrl_picker_out_of_range = 0x7f120105;
  public static final int mtrl_picker_range_header_only_end_selected = 0x7f120106;
  public static final int mtrl_picker_range_header_only_start_selected = 0x7f120107;
  public static final int mtrl_picker_range_header_selected = 0x7f120108;
  public static final int mtrl_picker_range_header_title = 0x7f120109;
  public static final int mtrl_picker_range_header_unselected = 0x7f12010a;
  public static final int mtrl_picker_save = 0x7f12010b;
  public static final int mtrl_picker_start_date_description = 0x7f12010c;
  public static final int mtrl_picker_text_input_date_hint = 0x7f12010d;
  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f12010e;
  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f12010f;
  public static final int mtrl_picker_text_input_day_abbr = 0x7f120110;
  public static final int mtrl_picker_text_input_month_abbr = 0x7f120111;
  public static final int mtrl_picker_text_input_year_abbr = 0x7f120112;
  public static final int mtrl_picker_today_description = 0x7f120113;
  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f120114;
  public static final int mtrl_picker_toggle_to_day_selection = 0x7f120115;
  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f120116;
  public static final int mtrl_picker_toggle_to_year_selection = 0x7f120117;
  public static final int mtrl_switch_thumb_group_name = 0x7f120118;
  public static final int mtrl_switch_thumb_path_checked = 0x7f120119;
  public static final int mtrl_switch_thumb_path_morphing = 0x7f12011a;
  public static final int mtrl_switch_thumb_path_name = 0x7f12011b;
  public static final int mtrl_switch_thumb_path_pressed = 0x7f12011c;
  public static final int mtrl_switch_thumb_path_unchecked = 0x7f12011d;
  public static final int mtrl_switch_track_decoration_path = 0x7f12011e;
  public static final int mtrl_switch_track_path = 0x7f12011f;
  public static final int mtrl_timepicker_cancel = 0x7f120120;
  public static final int mtrl_timepicker_confirm = 0x7f120121;

  /**
   * The two nav_app_bar_ values, 0x124 and 0x125, are adjacent.
   */
  public static final int nav_app_bar_navigate_up_description = 0x7f120124;
  public static final int nav_app_bar_open_drawer_description = 0x7f120125;

  public static final int ok = 0x7f12013d;

  /**
   * The five password and path_password entries are consecutive, 0x13f to 0x143; each name stands
   * for its own distinct value.
   */
  public static final int password_toggle_content_description = 0x7f12013f;
  public static final int path_password_eye = 0x7f120140;
  public static final int path_password_eye_mask_strike_through = 0x7f120141;
  public static final int path_password_eye_mask_visible = 0x7f120142;
  public static final int path_password_strike_through = 0x7f120143;

  public static final int search_menu_title = 0x7f1201f4;

  /**
   * The searchbar_ and searchview_ values 0x1f6 to 0x1f8 are consecutive, and the two side_sheet_
   * values that follow sit at 0x1fb and 0x1fc.
   */
  public static final int searchbar_scrolling_view_behavior = 0x7f1201f6;
  public static final int searchview_clear_text_content_description = 0x7f1201f7;
  public static final int searchview_navigation_content_description = 0x7f1201f8;
  public static final int side_sheet_accessibility_pane_title = 0x7f1201fb;
  public static final int side_sheet_behavior = 0x7f1201fc;

  /**
   * The 17 srl_ entries run without a break from 0x7f120212 to 0x7f120222 (0x222 minus 0x212 is
   * 16), covering the srl_footer_ and srl_header_ pairs such as pulling, release, refreshing,
   * finish and failed.
   */
  public static final int srl_component_falsify = 0x7f120212;
  public static final int srl_content_empty = 0x7f120213;
  public static final int srl_footer_failed = 0x7f120214;
  public static final int srl_footer_finish = 0x7f120215;
  public static final int srl_footer_loading = 0x7f120216;
  public static final int srl_footer_nothing = 0x7f120217;
  public static final int srl_footer_pulling = 0x7f120218;
  public static final int srl_footer_refreshing = 0x7f120219;
  public static final int srl_footer_release = 0x7f12021a;
  public static final int srl_header_failed = 0x7f12021b;
  public static final int srl_header_finish = 0x7f12021c;
  public static final int srl_header_loading = 0x7f12021d;
  public static final int srl_header_pulling = 0x7f12021e;
  public static final int srl_header_refreshing = 0x7f12021f;
  public static final int srl_header_release = 0x7f120220;
  public static final int srl_header_secondary = 0x7f120221;
  public static final int srl_header_update = 0x7f120222;

  public static final int status_bar_notification_info_overflow = 0x7f120224;

  public static final int tap_to_retry = 0x7f12025b;

  public static final int tip_title = 0x7f12025d;

  /**
   * The last and largest value in the table; every value shares the same upper half, 0x7f12, and
   * differs only in the lower 16 bits.
   */
  public static final int warm_tip_title = 0x7f1202d4;

  /**
   * The empty private constructor can be called only from inside this class, and nothing here
   * calls it, so no R$string object is ever created.
   */
  private R$string() {}
}
