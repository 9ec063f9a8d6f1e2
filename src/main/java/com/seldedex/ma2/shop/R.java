package com.seldedex.ma2.shop;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int columns = 2130968856;
    public static final int tagGroupId = 2130969651;
  }

  public static final class dimen {
    private dimen() {}

    public static final int ma_shop_detail_divider_height = 2131165532;
    public static final int ma_shop_detail_external_link_max_padding = 2131165533;
    public static final int ma_shop_detail_image_divider_width = 2131165534;
    public static final int ma_shop_info_window_container_width = 2131165535;
    public static final int ma_shop_info_window_content_width = 2131165536;
    public static final int ma_shop_info_window_image_height = 2131165537;
    public static final int ma_shop_info_window_image_width = 2131165538;
  }

  public static final class drawable {
    private drawable() {}

    public static final int ma_shop_detail_add_favorite_button = 2131231007;
    public static final int ma_shop_detail_remove_favorite_button = 2131231008;
    public static final int ma_shop_detail_route_to_shop_button = 2131231009;
    public static final int ma_shop_favorite_list_cell_no_image = 2131231010;
    public static final int ma_shop_list_cell_no_image = 2131231011;
    public static final int ma_shop_map_pin_image = 2131231012;
    public static final int ma_shop_search_keyword_cell_delete_image = 2131231013;
    public static final int ma_shop_search_keyword_cell_icon_image = 2131231014;
    public static final int ma_shop_search_keyword_textfield_clear_button_image = 2131231015;
    public static final int ma_shop_search_keyword_textfield_icon_image = 2131231016;
    public static final int ma_shop_search_list_cell_no_image = 2131231017;
    public static final int ma_shop_search_list_keyword_textfield_clear_button_image = 2131231018;
    public static final int ma_shop_search_list_keyword_textfield_icon_image = 2131231019;
    public static final int ma_shop_search_list_open_filtering_button = 2131231020;
    public static final int ma_shop_search_map_annotation_disclosure_indicator = 2131231021;
    public static final int ma_shop_search_map_current_location_button = 2131231022;
    public static final int ma_shop_search_map_keyword_textfield_clear_button_image = 2131231023;
    public static final int ma_shop_search_map_keyword_textfield_icon_image = 2131231024;
    public static final int ma_shop_search_map_open_filtering_button = 2131231025;
    public static final int ma_shop_search_widemap_list_cell_no_image = 2131231026;
    public static final int ma_shop_search_widemap_map_annotation_disclosure_indicator = 2131231027;
    public static final int ma_shop_search_widemap_map_current_location_button = 2131231028;
    public static final int ma_shop_search_widemap_map_keyword_textfield_clear_button_image = 2131231029;
    public static final int ma_shop_search_widemap_map_keyword_textfield_icon_image = 2131231030;
    public static final int ma_shop_search_widemap_map_open_filtering_button = 2131231031;
    public static final int ma_shop_tag_filtering_close_button = 2131231032;
    public static final int ma_shop_tag_filtering_prefecture_disclosure_indicator = 2131231033;
    public static final int ma_shop_tag_filtering_prefecture_icon_image = 2131231034;
    public static final int ma_shop_tag_filterling_cell_selection_mark = 2131231035;
  }

  public static final class id {
    private id() {}

    public static final int address_text = 2131361876;
    public static final int bottom_sheet = 2131361941;
    public static final int bottom_sheet_divider = 2131361942;
    public static final int bottom_sheet_shadow = 2131361943;
    public static final int button_cancel = 2131361971;
    public static final int button_delete = 2131361978;
    public static final int button_external_link = 2131361980;
    public static final int button_search_condition_clear = 2131361988;
    public static final int button_show_list = 2131361990;
    public static final int button_show_route = 2131361991;
    public static final int button_submit = 2131361993;
    public static final int button_submit_container = 2131361994;
    public static final int checkbox = 2131362034;
    public static final int checkbox_favorite = 2131362035;
    public static final int columns_2 = 2131362056;
    public static final int columns_3 = 2131362057;
    public static final int compose_container = 2131362059;
    public static final int container = 2131362070;
    public static final int content_container = 2131362090;
    public static final int content_handle = 2131362091;
    public static final int content_handle_view = 2131362092;
    public static final int fab = 2131362209;
    public static final int half_expanded_loading_view = 2131362296;
    public static final int image_view = 2131362346;
    public static final int image_view_arrow = 2131362347;
    public static final int image_view_history = 2131362355;
    public static final int image_view_tag = 2131362363;
    public static final int image_view_title = 2131362364;
    public static final int list_state_view = 2131362411;
    public static final int loading_view = 2131362415;
    public static final int map_container = 2131362425;
    public static final int parent_layout = 2131362596;
    public static final int prefecture_container = 2131362625;
    public static final int progress_circular = 2131362637;
    public static final int recycler = 2131362643;
    public static final int recycler_view_tag = 2131362648;
    public static final int scroll_view = 2131362686;
    public static final int search_condition_container = 2131362694;
    public static final int shop_cell_body1 = 2131362716;
    public static final int shop_cell_body2 = 2131362717;
    public static final int shop_cell_image = 2131362718;
    public static final int shop_cell_title = 2131362719;
    public static final int shop_container = 2131362720;
    public static final int shop_detail_container = 2131362721;
    public static final int shop_detail_image_container = 2131362723;
    public static final int shop_detail_tag_container = 2131362724;
    public static final int shop_filtered_column_header = 2131362725;
    public static final int shop_filtered_column_labels = 2131362726;
    public static final int shop_filtered_column_reset = 2131362727;
    public static final int shop_list_container = 2131362728;
    public static final int shop_search_bar_editor = 2131362729;
    public static final int shop_search_bar_editor_end_icon = 2131362730;
    public static final int shop_search_bar_editor_input = 2131362731;
    public static final int shop_search_bar_filter = 2131362732;
    public static final int shop_search_bar_filter_icon = 2131362733;
    public static final int shop_search_list_shops = 2131362734;
    public static final int shop_search_tag_container = 2131362735;
    public static final int shop_search_view_container = 2131362736;
    public static final int shop_search_widemap_fab = 2131362737;
    public static final int shop_search_widemap_filtered = 2131362738;
    public static final int shop_search_widemap_header = 2131362739;
    public static final int shop_search_widemap_map_host = 2131362740;
    public static final int shop_search_widemap_map_padding = 2131362741;
    public static final int shop_search_widemap_sheet = 2131362742;
    public static final int shop_search_widemap_sheet_button = 2131362743;
    public static final int shop_search_widemap_sheet_divider = 2131362744;
    public static final int shop_search_widemap_sheet_handle = 2131362745;
    public static final int shop_search_widemap_sheet_list = 2131362746;
    public static final int shop_search_widemap_sheet_list_body = 2131362747;
    public static final int shop_search_widemap_sheet_list_loading = 2131362748;
    public static final int shop_search_widemap_sheet_list_state = 2131362749;
    public static final int shop_search_widemap_sheet_shadow = 2131362750;
    public static final int shop_search_widemap_shops = 2131362751;
    public static final int swipe_refresh = 2131362803;
    public static final int text_input_edit_search = 2131362866;
    public static final int text_input_search = 2131362869;
    public static final int text_view_body = 2131362903;
    public static final int text_view_body_1 = 2131362904;
    public static final int text_view_body_2 = 2131362905;
    public static final int text_view_content = 2131362907;
    public static final int text_view_prefecture = 2131362921;
    public static final int text_view_shop_address = 2131362932;
    public static final int text_view_shop_name = 2131362933;
    public static final int text_view_tag = 2131362938;
    public static final int text_view_tag_title = 2131362939;
    public static final int text_view_title = 2131362940;
    public static final int text_view_word = 2131362945;
    public static final int toolbar = 2131362963;
    public static final int toolbar_container = 2131362965;
    public static final int view_container = 2131363016;
    public static final int view_map_container = 2131363029;
    public static final int view_tag_grid = 2131363037;
    public static final int view_tags = 2131363038;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_nautilus_favorite_shop = 2131558458;
    public static final int activity_nautilus_prefecture = 2131558461;
    public static final int activity_nautilus_shop_detail = 2131558462;
    public static final int activity_nautilus_shop_list = 2131558463;
    public static final int activity_nautilus_shop_search_tag = 2131558464;
    public static final int activity_nautilus_shop_search_view = 2131558465;
    public static final int activity_nautilus_shop_search_word = 2131558466;
    public static final int fragment_nautilus_favorite_shop_list = 2131558543;
    public static final int fragment_nautilus_prefecture = 2131558548;
    public static final int fragment_nautilus_shop_detail = 2131558549;
    public static final int fragment_nautilus_shop_list = 2131558550;
    public static final int fragment_nautilus_shop_search = 2131558551;
    public static final int fragment_nautilus_shop_search_list = 2131558552;
    public static final int fragment_nautilus_shop_search_result_list = 2131558553;
    public static final int fragment_nautilus_shop_search_tag = 2131558554;
    public static final int fragment_nautilus_shop_search_widemap = 2131558555;
    public static final int fragment_nautilus_shop_search_word = 2131558556;
    public static final int shop_cell = 2131558703;
    public static final int shop_filtered_column = 2131558704;
    public static final int shop_search_bar = 2131558705;
    public static final int view_shop_detail_external_link = 2131558754;
    public static final int view_shop_detail_image_container_multiple = 2131558755;
    public static final int view_shop_detail_image_container_single = 2131558756;
    public static final int view_shop_detail_image_multiple = 2131558757;
    public static final int view_shop_detail_image_single = 2131558758;
    public static final int view_shop_detail_information = 2131558759;
    public static final int view_shop_detail_map_container = 2131558760;
    public static final int view_shop_detail_name_multiple_image = 2131558761;
    public static final int view_shop_detail_name_single_image = 2131558762;
    public static final int view_shop_detail_tag = 2131558763;
    public static final int view_shop_detail_tag_container = 2131558764;
    public static final int view_shop_list_item = 2131558765;
    public static final int view_shop_search_condition = 2131558766;
    public static final int view_shop_search_prefecture = 2131558767;
    public static final int view_shop_search_tag_grid = 2131558768;
    public static final int view_shop_search_word = 2131558769;
    public static final int view_shop_tag = 2131558770;
    public static final int view_tagged_shop_info_window = 2131558780;
  }

  public static final class style {
    private style() {}

    public static final int NautilusCircleImageView = 2131951927;
    public static final int NautilusOutlinedButton_ShopLink = 2131951930;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] NautilusShopSearchTagCellView = { 2130968856, 2130969651 };
    public static final int NautilusShopSearchTagCellView_columns = 0;
    public static final int NautilusShopSearchTagCellView_tagGroupId = 1;
  }
}
