/*
 * Maps each drawable resource name used by this package to the integer ID that the Android
 * resource system gives it, so code can load an image, shape, selector or animation by passing the
 * constant to a Resources or Context lookup. Nothing here runs: every member is a public static
 * final int holding a literal, read directly by other classes. The values rise strictly in the
 * same order as the alphabetical names, so no two entries share an ID. Because these are
 * compile-time constants, the Java compiler copies each value into every class that reads it, so a
 * changed value only reaches code that is recompiled against this file.
 */
package com.google.android.ads.mediationtestsuite;

/**
 * Declared final so it cannot be extended; it holds no instance state, so each constant is read
 * statically through the class name and no object of it is ever needed.
 */
public final class R$drawable {
    /**
     * Treat each value as an opaque handle: compare it only for equality or hand it to a resource
     * lookup, and never compute one constant from another by adding an offset, because the
     * sequence has gaps further down.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_material_anim = 2131230731;
    /**
     * The _000 and _015 entries are two separate drawables with adjacent IDs, 2131230732 and
     * 2131230733; nothing in this class ties them together, so code that needs both must reference
     * each constant by name.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_material_anim = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    /**
     * The step from 2131230759 on the line above to 2131230766 here shows the IDs are not
     * consecutive, so adding 1 to abc_ic_search_api_material lands on 2131230760, a value no field
     * in this class holds.
     */
    public static final int abc_ic_voice_search_api_material = 2131230766;
    public static final int abc_item_background_holo_dark = 2131230767;
    public static final int abc_item_background_holo_light = 2131230768;
    public static final int abc_list_divider_material = 2131230769;
    public static final int abc_list_divider_mtrl_alpha = 2131230770;
    public static final int abc_list_focused_holo = 2131230771;
    public static final int abc_list_longpressed_holo = 2131230772;
    public static final int abc_list_pressed_holo_dark = 2131230773;
    public static final int abc_list_pressed_holo_light = 2131230774;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
    public static final int abc_list_selector_background_transition_holo_light = 2131230776;
    public static final int abc_list_selector_disabled_holo_dark = 2131230777;
    public static final int abc_list_selector_disabled_holo_light = 2131230778;
    public static final int abc_list_selector_holo_dark = 2131230779;
    public static final int abc_list_selector_holo_light = 2131230780;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
    public static final int abc_popup_background_mtrl_mult = 2131230782;
    public static final int abc_ratingbar_indicator_material = 2131230783;
    public static final int abc_ratingbar_material = 2131230784;
    public static final int abc_ratingbar_small_material = 2131230785;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
    public static final int abc_seekbar_thumb_material = 2131230791;
    public static final int abc_seekbar_tick_mark_material = 2131230792;
    public static final int abc_seekbar_track_material = 2131230793;
    public static final int abc_spinner_mtrl_am_alpha = 2131230794;
    public static final int abc_spinner_textfield_background_material = 2131230795;
    public static final int abc_switch_thumb_material = 2131230796;
    public static final int abc_switch_track_mtrl_alpha = 2131230797;
    public static final int abc_tab_indicator_material = 2131230798;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
    public static final int abc_text_cursor_material = 2131230800;
    /**
     * Another gap, from 2131230800 to 2131230807, breaks the run of consecutive values again;
     * lookups must use the named constant, not a position counted from the start of the list.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;
    public static final int abc_textfield_default_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;
    public static final int abc_textfield_search_material = 2131230811;
    public static final int abc_vector_test = 2131230812;
    /**
     * These two IDs follow 2131230812 after a skip of four values; they are distinct, so a check
     * such as a switch on the drawable ID can tell the two close-button variants apart by value
     * alone.
     */
    public static final int admob_close_button_black_circle_white_cross = 2131230817;
    public static final int admob_close_button_white_circle_black_cross = 2131230818;
    /**
     * The jump from 2131230818 to 2131230855 is the largest gap so far; the ascending order still
     * holds, so a binary search over these values in declaration order would stay valid.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230855;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230856;
    public static final int btn_checkbox_unchecked_mtrl = 2131230857;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230858;
    public static final int btn_radio_off_mtrl = 2131230859;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230860;
    public static final int btn_radio_on_mtrl = 2131230861;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230862;
    /**
     * The dark, light, focused, normal and disabled variants below each get their own ID; which
     * one is shown for a given state is decided by the code or resource that references them, not
     * by anything in this class.
     */
    public static final int common_full_open_on_phone = 2131230883;
    public static final int common_google_signin_btn_icon_dark = 2131230884;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230885;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230886;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230887;
    public static final int common_google_signin_btn_icon_disabled = 2131230888;
    public static final int common_google_signin_btn_icon_light = 2131230889;
    public static final int common_google_signin_btn_icon_light_focused = 2131230890;
    public static final int common_google_signin_btn_icon_light_normal = 2131230891;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230892;
    public static final int common_google_signin_btn_text_dark = 2131230893;
    public static final int common_google_signin_btn_text_dark_focused = 2131230894;
    public static final int common_google_signin_btn_text_dark_normal = 2131230895;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230896;
    public static final int common_google_signin_btn_text_disabled = 2131230897;
    public static final int common_google_signin_btn_text_light = 2131230898;
    public static final int common_google_signin_btn_text_light_focused = 2131230899;
    public static final int common_google_signin_btn_text_light_normal = 2131230900;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230901;
    /**
     * The plain icon and its _v2 counterpart are separate entries with IDs 2131230961 and
     * 2131230962; both stay defined, so switching between them means changing which constant the
     * caller passes.
     */
    public static final int gmts_ad_sources_icon = 2131230961;
    public static final int gmts_ad_sources_icon_v2 = 2131230962;
    public static final int gmts_blank_bg_radius = 2131230963;
    public static final int gmts_blank_bg_selector_sml = 2131230964;
    public static final int gmts_button_bg = 2131230965;
    public static final int gmts_button_bg_blue = 2131230966;
    public static final int gmts_button_bg_inset = 2131230967;
    public static final int gmts_button_bg_inset_disabled = 2131230968;
    public static final int gmts_button_bg_radius = 2131230969;
    public static final int gmts_button_bg_radius_disabled = 2131230970;
    public static final int gmts_button_bg_selector_sml = 2131230971;
    public static final int gmts_button_text_selector = 2131230972;
    public static final int gmts_caption_background = 2131230973;
    public static final int gmts_cb_selector = 2131230974;
    public static final int gmts_circle = 2131230975;
    public static final int gmts_dialog_background = 2131230976;
    public static final int gmts_native_ad_frame = 2131230977;
    /**
     * Suffixes such as _white_24 or _black_24 are only part of the name: code cannot read a color
     * or size from the integer itself and must pick the constant by name.
     */
    public static final int gmts_quantum_ic_check_circle_white_24 = 2131230978;
    public static final int gmts_quantum_ic_chevron_left_white_24 = 2131230979;
    public static final int gmts_quantum_ic_chevron_right_white_24 = 2131230980;
    public static final int gmts_quantum_ic_close_white_24 = 2131230981;
    public static final int gmts_quantum_ic_error_white_24 = 2131230982;
    public static final int gmts_quantum_ic_info_grey_24 = 2131230983;
    public static final int gmts_quantum_ic_info_white_24 = 2131230984;
    public static final int gmts_quantum_ic_progress_activity_white_24 = 2131230985;
    public static final int gmts_quantum_ic_sdk_white_24 = 2131230986;
    public static final int gmts_quantum_ic_search_white_24 = 2131230987;
    public static final int gmts_quantum_ic_settings_input_component_white_24 = 2131230988;
    public static final int gmts_quantum_ic_signal_wifi_off_white_24 = 2131230989;
    public static final int gmts_quantum_ic_visibility_white_24 = 2131230990;
    public static final int gmts_quantum_ic_warning_vd_black_24 = 2131230991;
    public static final int gmts_quantum_ic_warning_white_24 = 2131230992;
    public static final int gmts_side_nav_bar = 2131230993;
    /**
     * The disabled and standard entries differ by one in value, 2131230996 and 2131230997, yet are
     * unrelated as far as this class shows; swapping them in a caller changes which drawable loads
     * without any compile error.
     */
    public static final int googleg_disabled_color_18 = 2131230996;
    public static final int googleg_standard_color_18 = 2131230997;
    /**
     * The gap from 2131230997 to 2131231026 means an ID range check written against neighbouring
     * fields would not cover every value in between as a drawable defined here.
     */
    public static final int ic_mtrl_checked_circle = 2131231026;
    public static final int mtrl_tabs_default_indicator = 2131231110;
    public static final int navigation_empty_icon = 2131231118;
    /**
     * The notification background family below keeps normal, low and pressed forms as distinct
     * constants from 2131231126 to 2131231137, a run of twelve consecutive values with no gaps.
     */
    public static final int notification_action_background = 2131231126;
    public static final int notification_bg = 2131231127;
    public static final int notification_bg_low = 2131231128;
    public static final int notification_bg_low_normal = 2131231129;
    public static final int notification_bg_low_pressed = 2131231130;
    public static final int notification_bg_normal = 2131231131;
    public static final int notification_bg_normal_pressed = 2131231132;
    public static final int notification_icon_background = 2131231133;
    public static final int notification_template_icon_bg = 2131231134;
    public static final int notification_template_icon_low_bg = 2131231135;
    public static final int notification_tile_bg = 2131231136;
    public static final int notify_panel_notification_icon_bg = 2131231137;
    /**
     * These two close the list with the highest values; since the order rises throughout, any
     * integer below 2131230727 or above 2131231225 is not one of the drawable IDs declared in this
     * class.
     */
    public static final int tooltip_frame_dark = 2131231224;
    public static final int tooltip_frame_light = 2131231225;
}
