/*
 * Maps string resource names to int IDs, one public static final field per name, with no methods.
 * Two kinds of field sit side by side. Fields given a hex literal in their declaration are
 * compile-time constants. Fields declared blank get their value in the static initializer at the
 * end of the class. The decimal values there fall into the same ascending sequence as the hex
 * ones, so the two kinds interleave by value just as they do by name, and reading a blank field
 * from elsewhere triggers class initialization and with it that block.
 */
package com.google.android.ads.mediationtestsuite;

/**
 * Declared as a top-level class whose name contains a dollar sign, so code refers to it as
 * R$string; it holds only static fields, so nothing here needs an instance.
 */
public final class R$string {

  /**
   * A constant initializer makes this a compile-time constant: the Java compiler copies 0x7f110081
   * into each class that reads it, so a new value here reaches those classes only when they are
   * recompiled, and the field may serve as a switch case label.
   */
  public static final int abc_action_bar_home_description = 0x7f110081;

  /**
   * The abc_ entries step up by one each, from 0x7f110081 above to 0x7f11009b at
   * abc_toolbar_collapse_description.
   */
  public static final int abc_action_bar_up_description = 0x7f110082;

  public static final int abc_action_menu_overflow_description = 0x7f110083;

  public static final int abc_action_mode_done = 0x7f110084;

  public static final int abc_activity_chooser_view_see_all = 0x7f110085;

  public static final int abc_activitychooserview_choose_application = 0x7f110086;

  public static final int abc_capital_off = 0x7f110087;

  public static final int abc_capital_on = 0x7f110088;

  public static final int abc_menu_alt_shortcut_label = 0x7f110089;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f11008a;

  public static final int abc_menu_delete_shortcut_label = 0x7f11008b;

  public static final int abc_menu_enter_shortcut_label = 0x7f11008c;

  public static final int abc_menu_function_shortcut_label = 0x7f11008d;

  public static final int abc_menu_meta_shortcut_label = 0x7f11008e;

  public static final int abc_menu_shift_shortcut_label = 0x7f11008f;

  public static final int abc_menu_space_shortcut_label = 0x7f110090;

  public static final int abc_menu_sym_shortcut_label = 0x7f110091;

  public static final int abc_prepend_shortcut_label = 0x7f110092;

  public static final int abc_search_hint = 0x7f110093;

  public static final int abc_searchview_description_clear = 0x7f110094;

  public static final int abc_searchview_description_query = 0x7f110095;

  public static final int abc_searchview_description_search = 0x7f110096;

  public static final int abc_searchview_description_submit = 0x7f110097;

  public static final int abc_searchview_description_voice = 0x7f110098;

  public static final int abc_shareactionprovider_share_with = 0x7f110099;

  public static final int abc_shareactionprovider_share_with_application = 0x7f11009a;

  public static final int abc_toolbar_collapse_description = 0x7f11009b;

  /**
   * Values here are not always consecutive: 0x7f11009d follows 0x7f11009b, and no field in this
   * class takes 0x7f11009c.
   */
  public static final int androidx_startup = 0x7f11009d;

  public static final int appbar_scrolling_view_behavior = 0x7f11009f;

  /**
   * The common_ entries run from 0x7f1100a9 to 0x7f1100ba with no gap, each one above the
   * previous.
   */
  public static final int common_google_play_services_enable_button = 0x7f1100a9;

  public static final int common_google_play_services_enable_text = 0x7f1100aa;

  public static final int common_google_play_services_enable_title = 0x7f1100ab;

  public static final int common_google_play_services_install_button = 0x7f1100ac;

  public static final int common_google_play_services_install_text = 0x7f1100ad;

  public static final int common_google_play_services_install_title = 0x7f1100ae;

  public static final int common_google_play_services_notification_channel_name = 0x7f1100af;

  public static final int common_google_play_services_notification_ticker = 0x7f1100b0;

  public static final int common_google_play_services_unknown_issue = 0x7f1100b1;

  public static final int common_google_play_services_unsupported_text = 0x7f1100b2;

  public static final int common_google_play_services_update_button = 0x7f1100b3;

  public static final int common_google_play_services_update_text = 0x7f1100b4;

  public static final int common_google_play_services_update_title = 0x7f1100b5;

  public static final int common_google_play_services_updating_text = 0x7f1100b6;

  public static final int common_google_play_services_wear_update_text = 0x7f1100b7;

  public static final int common_open_on_phone = 0x7f1100b8;

  public static final int common_signin_button_text = 0x7f1100b9;

  public static final int common_signin_button_text_long = 0x7f1100ba;

  /**
   * Blank final: with no value at the declaration, the static block below must assign it exactly
   * once. Because it is not a constant expression, other classes read it from this field at run
   * time, and it cannot be a switch case label. Its value 2131820749 equals 0x7f1100cd in hex.
   */
  public static final int gmts_ad_format_load_success_title;

  public static final int gmts_ad_load;

  public static final int gmts_ad_load_in_progress_title;

  public static final int gmts_ad_source_custom_event_title_format;

  public static final int gmts_ad_unit_details_title;

  public static final int gmts_ad_unit_format_label_format;

  public static final int gmts_ad_unit_id;

  /**
   * Hex-initialized fields slot into the decimal sequence: 0x7f1100d4 is 2131820756, which lies
   * between gmts_ad_unit_id at 2131820755 and gmts_adapter at 2131820757.
   */
  public static final int gmts_ad_units = 0x7f1100d4;

  public static final int gmts_adapter;

  public static final int gmts_adapter_initialization_status;

  public static final int gmts_button_agree;

  public static final int gmts_button_cancel;

  public static final int gmts_button_load_ad;

  public static final int gmts_button_load_ads = 0x7f1100da;

  public static final int gmts_button_ok = 0x7f1100db;

  public static final int gmts_button_show_ad;

  public static final int gmts_button_try_again;

  public static final int gmts_compatible_with_format_ads;

  public static final int gmts_custom_event = 0x7f1100df;

  public static final int gmts_disclaimer_confirmation;

  public static final int gmts_disclaimer_link_text;

  /**
   * 0x7f1100e2 is 2131820770, which lies between gmts_disclaimer_link_text at 2131820769 and
   * gmts_disclaimer_title at 2131820771.
   */
  public static final int gmts_disclaimer_text = 0x7f1100e2;

  public static final int gmts_disclaimer_title;

  public static final int gmts_error_internal_error;

  public static final int gmts_error_invalid_request;

  public static final int gmts_error_missing_components_message;

  public static final int gmts_error_missing_components_title;

  public static final int gmts_error_network_error;

  public static final int gmts_error_no_fill_message;

  public static final int gmts_error_no_fill_title;

  public static final int gmts_error_unsupported_ad_load_format;

  public static final int gmts_error_yield_partner_no_fill_message;

  public static final int gmts_error_yield_partner_no_fill_title;

  public static final int gmts_failing_ad_units;

  public static final int gmts_format;

  public static final int gmts_format_banner;

  public static final int gmts_format_banner_interstitial;

  public static final int gmts_format_interstitial;

  public static final int gmts_format_native;

  public static final int gmts_format_rewarded;

  public static final int gmts_found;

  public static final int gmts_info_label;

  public static final int gmts_link_text_learn_more;

  public static final int gmts_loading_ads_message = 0x7f1100f8;

  public static final int gmts_loading_ads_title;

  public static final int gmts_log_text_app_id_missing;

  public static final int gmts_log_text_device_not_registered;

  public static final int gmts_manifest;

  public static final int gmts_mapped_ad_unit_details_title;

  public static final int gmts_mapped_ad_units;

  public static final int gmts_native_advertiser;

  public static final int gmts_native_body;

  public static final int gmts_native_contains_video_false;

  public static final int gmts_native_contains_video_true;

  public static final int gmts_native_cta;

  public static final int gmts_native_headline;

  public static final int gmts_native_icon;

  public static final int gmts_native_image;

  public static final int gmts_native_price;

  public static final int gmts_native_star_rating;

  public static final int gmts_native_store;

  public static final int gmts_no_ad_units_found;

  public static final int gmts_no_yield_groups_found;

  public static final int gmts_no_yield_partners_found;

  public static final int gmts_not_found;

  public static final int gmts_not_tested_label;

  public static final int gmts_not_tested_message;

  public static final int gmts_not_tested_title;

  public static final int gmts_num_ads_selected;

  public static final int gmts_open_bidding_load_error_inititialization_format;

  public static final int gmts_open_bidding_load_error_test_device_format;

  public static final int gmts_open_bidding_partner;

  public static final int gmts_open_bidding_partner_format;

  public static final int gmts_open_bidding_partners;

  public static final int gmts_parameter_label;

  public static final int gmts_placeholder_search_ad_source;

  public static final int gmts_placeholder_search_ad_units;

  public static final int gmts_placeholder_search_yield_groups;

  public static final int gmts_placeholder_search_yield_partner;

  /**
   * These five hex values, 0x7f11011c to 0x7f110120, are 2131820828 to 2131820832. That is the run
   * the static block skips between gmts_placeholder_search_yield_partner at 2131820827 and
   * gmts_sdk at 2131820833.
   */
  public static final int gmts_register_device_button = 0x7f11011c;

  public static final int gmts_register_device_detail = 0x7f11011d;

  public static final int gmts_register_device_dismiss = 0x7f11011e;

  public static final int gmts_register_device_title = 0x7f11011f;

  public static final int gmts_retrieved_assets = 0x7f110120;

  public static final int gmts_sdk;

  public static final int gmts_search_title;

  public static final int gmts_section_ad_load = 0x7f110123;

  public static final int gmts_section_ad_source_configuration;

  public static final int gmts_section_ad_unit_info;

  public static final int gmts_section_configuration_errors;

  public static final int gmts_section_implementation;

  /**
   * 0x7f110128 is 2131820840, which lies between gmts_section_implementation at 2131820839 and
   * gmts_section_missing_components at 2131820841.
   */
  public static final int gmts_section_mapped_ad_unit_info = 0x7f110128;

  public static final int gmts_section_missing_components;

  public static final int gmts_section_open_bidding_ad_sources;

  public static final int gmts_section_open_bidding_yield_partners;

  public static final int gmts_section_waterfall_ad_sources;

  public static final int gmts_section_waterfall_ad_yield_partners;

  public static final int gmts_section_working;

  public static final int gmts_section_yield_group_info;

  public static final int gmts_section_yield_partner_configuration;

  public static final int gmts_status_not_ready;

  public static final int gmts_status_ready;

  public static final int gmts_subtitle_open_bidding_ad_source;

  public static final int gmts_subtitle_waterfall_ad_source;

  public static final int gmts_used_by;

  public static final int gmts_version_string_format;

  public static final int gmts_working_ad_units;

  public static final int gmts_yield_groupID;

  public static final int gmts_yield_group_details_title;

  public static final int gmts_yield_group_format_label_format;

  public static final int gmts_yield_groups;

  public static final int gmts_yield_partner_not_tested_message;

  /**
   * After the last gmts_ value, 2131820860 or 0x7f11013c, hex values resume here at 0x7f11014e,
   * and no field in this class holds a value between the two.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f11014e;

  /**
   * 0x7f110150 follows 0x7f11014e directly in this class; no field takes 0x7f11014f.
   */
  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f110150;

  /**
   * The offline_ entries run from 0x7f110171 to 0x7f110177 in steps of one.
   */
  public static final int offline_notification_text = 0x7f110171;

  public static final int offline_notification_title = 0x7f110172;

  public static final int offline_opt_in_confirm = 0x7f110173;

  public static final int offline_opt_in_confirmation = 0x7f110174;

  public static final int offline_opt_in_decline = 0x7f110175;

  public static final int offline_opt_in_message = 0x7f110176;

  public static final int offline_opt_in_title = 0x7f110177;

  /**
   * The seven fields s1 to s7 hold 0x7f110181 to 0x7f110187 in order, and search_menu_title
   * follows at 0x7f110188.
   */
  public static final int s1 = 0x7f110181;

  public static final int s2 = 0x7f110182;

  public static final int s3 = 0x7f110183;

  public static final int s4 = 0x7f110184;

  public static final int s5 = 0x7f110185;

  public static final int s6 = 0x7f110186;

  public static final int s7 = 0x7f110187;

  public static final int search_menu_title = 0x7f110188;

  /**
   * Last declared field, and at 0x7f11018d the largest value in the class; the largest decimal
   * value in the static block is 2131820860, or 0x7f11013c.
   */
  public static final int status_bar_notification_info_overflow = 0x7f11018d;

  static {
    // Runs once, when the class is first initialized, for example on the first read of a blank
    // field above. A read of a hex-initialized constant from another class does not trigger it,
    // because that value was already copied into the reader. Assignments go in ascending order,
    // following the declaration order above.
    gmts_ad_format_load_success_title = 2131820749;
    gmts_ad_load = 2131820750;
    gmts_ad_load_in_progress_title = 2131820751;
    gmts_ad_source_custom_event_title_format = 2131820752;
    gmts_ad_unit_details_title = 2131820753;
    gmts_ad_unit_format_label_format = 2131820754;
    gmts_ad_unit_id = 2131820755;
    // 2131820756 is skipped here because gmts_ad_units holds it as 0x7f1100d4.
    gmts_adapter = 2131820757;
    gmts_adapter_initialization_status = 2131820758;
    gmts_button_agree = 2131820759;
    gmts_button_cancel = 2131820760;
    gmts_button_load_ad = 2131820761;
    // The jump from 2131820761 to 2131820764 leaves 2131820762 and 2131820763 to
    // gmts_button_load_ads and gmts_button_ok, which hold them as 0x7f1100da and 0x7f1100db.
    gmts_button_show_ad = 2131820764;
    gmts_button_try_again = 2131820765;
    gmts_compatible_with_format_ads = 2131820766;
    // 2131820767 is skipped because gmts_custom_event holds it as 0x7f1100df.
    gmts_disclaimer_confirmation = 2131820768;
    gmts_disclaimer_link_text = 2131820769;
    gmts_disclaimer_title = 2131820771;
    gmts_error_internal_error = 2131820772;
    gmts_error_invalid_request = 2131820773;
    gmts_error_missing_components_message = 2131820774;
    gmts_error_missing_components_title = 2131820775;
    gmts_error_network_error = 2131820776;
    gmts_error_no_fill_message = 2131820777;
    gmts_error_no_fill_title = 2131820778;
    gmts_error_unsupported_ad_load_format = 2131820779;
    gmts_error_yield_partner_no_fill_message = 2131820780;
    gmts_error_yield_partner_no_fill_title = 2131820781;
    gmts_failing_ad_units = 2131820782;
    gmts_format = 2131820783;
    gmts_format_banner = 2131820784;
    gmts_format_banner_interstitial = 2131820785;
    gmts_format_interstitial = 2131820786;
    gmts_format_native = 2131820787;
    gmts_format_rewarded = 2131820788;
    gmts_found = 2131820789;
    gmts_info_label = 2131820790;
    gmts_link_text_learn_more = 2131820791;
    // 2131820792 is skipped because gmts_loading_ads_message holds it as 0x7f1100f8.
    gmts_loading_ads_title = 2131820793;
    gmts_log_text_app_id_missing = 2131820794;
    gmts_log_text_device_not_registered = 2131820795;
    gmts_manifest = 2131820796;
    gmts_mapped_ad_unit_details_title = 2131820797;
    gmts_mapped_ad_units = 2131820798;
    gmts_native_advertiser = 2131820799;
    gmts_native_body = 2131820800;
    gmts_native_contains_video_false = 2131820801;
    gmts_native_contains_video_true = 2131820802;
    gmts_native_cta = 2131820803;
    gmts_native_headline = 2131820804;
    gmts_native_icon = 2131820805;
    gmts_native_image = 2131820806;
    gmts_native_price = 2131820807;
    gmts_native_star_rating = 2131820808;
    gmts_native_store = 2131820809;
    gmts_no_ad_units_found = 2131820810;
    gmts_no_yield_groups_found = 2131820811;
    gmts_no_yield_partners_found = 2131820812;
    gmts_not_found = 2131820813;
    gmts_not_tested_label = 2131820814;
    gmts_not_tested_message = 2131820815;
    gmts_not_tested_title = 2131820816;
    gmts_num_ads_selected = 2131820817;
    gmts_open_bidding_load_error_inititialization_format = 2131820818;
    gmts_open_bidding_load_error_test_device_format = 2131820819;
    gmts_open_bidding_partner = 2131820820;
    gmts_open_bidding_partner_format = 2131820821;
    gmts_open_bidding_partners = 2131820822;
    gmts_parameter_label = 2131820823;
    gmts_placeholder_search_ad_source = 2131820824;
    gmts_placeholder_search_ad_units = 2131820825;
    gmts_placeholder_search_yield_groups = 2131820826;
    gmts_placeholder_search_yield_partner = 2131820827;
    gmts_sdk = 2131820833;
    gmts_search_title = 2131820834;
    // 2131820835 is skipped because gmts_section_ad_load holds it as 0x7f110123.
    gmts_section_ad_source_configuration = 2131820836;
    gmts_section_ad_unit_info = 2131820837;
    gmts_section_configuration_errors = 2131820838;
    gmts_section_implementation = 2131820839;
    gmts_section_missing_components = 2131820841;
    gmts_section_open_bidding_ad_sources = 2131820842;
    gmts_section_open_bidding_yield_partners = 2131820843;
    gmts_section_waterfall_ad_sources = 2131820844;
    gmts_section_waterfall_ad_yield_partners = 2131820845;
    gmts_section_working = 2131820846;
    gmts_section_yield_group_info = 2131820847;
    gmts_section_yield_partner_configuration = 2131820848;
    gmts_status_not_ready = 2131820849;
    gmts_status_ready = 2131820850;
    gmts_subtitle_open_bidding_ad_source = 2131820851;
    gmts_subtitle_waterfall_ad_source = 2131820852;
    gmts_used_by = 2131820853;
    gmts_version_string_format = 2131820854;
    gmts_working_ad_units = 2131820855;
    gmts_yield_groupID = 2131820856;
    gmts_yield_group_details_title = 2131820857;
    gmts_yield_group_format_label_format = 2131820858;
    gmts_yield_groups = 2131820859;
    // Last assignment. The compiler accepts the class only if each blank final above is assigned
    // exactly once in this block, so a new blank field needs a line here, and a duplicated line
    // does not compile.
    gmts_yield_partner_not_tested_message = 2131820860;
  }
}
