package com.seldedex.ma2.stamp_rally_ui;

public final class R {
     private R() {
    }

     public static final class color {
         private color() {
        }

         public static final int colorButtonBackgroundDisable = 0x7f06003f;

         public static final int colorButtonUseBackground = 0x7f060040;

         public static final int colorButtonUseText = 0x7f060041;

         public static final int nautilus_round_btn_bg_color_selector_dark = 0x7f06029d;

         public static final int nautilus_round_btn_bg_color_selector_light = 0x7f06029e;

         public static final int nautilus_stamp_rally_color_state_use = 0x7f0602a0;
    }

     public static final class dimen {
         private dimen() {
        }

         public static final int ma_stamprally_spot_info_window_content_width = 0x7f070163;
    }

     public static final class drawable {
         private drawable() {
        }

         public static final int ma_stamprally_detail_close_button = 0x7f08014c;

         public static final int ma_stamprally_detail_complete_dialog_close_button = 0x7f08014d;

         public static final int ma_stamprally_detail_no_header_image = 0x7f08014e;

         public static final int ma_stamprally_detail_no_prize_image = 0x7f08014f;

         public static final int ma_stamprally_detail_stamp_prize_auto_exchanged_dialog_close_button = 0x7f080150;

         public static final int ma_stamprally_detail_stamp_prize_auto_exchanged_dialog_no_prize_image = 0x7f080151;

         public static final int ma_stamprally_list_cell_no_image = 0x7f080152;

         public static final int ma_stamprally_list_cell_overlay_icon_stamprally_new = 0x7f080153;

         public static final int ma_stamprally_spot_list_cell_not_visited_no_image = 0x7f080154;

         public static final int ma_stamprally_spot_list_cell_visited_no_image = 0x7f080155;

         public static final int ma_stamprally_spot_list_information_disclosure_indicator = 0x7f080156;

         public static final int ma_stamprally_spot_list_map_current_location_button = 0x7f080157;

         public static final int ma_stamprally_spot_list_marker_not_visited = 0x7f080158;

         public static final int ma_stamprally_spot_list_marker_visited = 0x7f080159;

         public static final int ma_stamprally_spot_list_overlay_visited = 0x7f08015a;
    }

     public static final class id {
         private id() {
        }

         public static final int barrier = 0x7f0a0084;

         public static final int border = 0x7f0a0091;

         public static final int bottom_sheet = 0x7f0a0095;

         public static final int bottom_sheet_divider = 0x7f0a0096;

         public static final int bottom_sheet_shadow = 0x7f0a0097;

         public static final int button_check_in = 0x7f0a00b4;

         public static final int button_exchange = 0x7f0a00bb;

         public static final int button_show_list = 0x7f0a00c6;

         public static final int button_spot_list = 0x7f0a00c8;

         public static final int compose_exchange_limit_datetime = 0x7f0a010c;

         public static final int constraint = 0x7f0a0114;

         public static final int container = 0x7f0a0116;

         public static final int container_button_check_in = 0x7f0a011a;

         public static final int container_overlay = 0x7f0a011d;

         public static final int container_prize = 0x7f0a011e;

         public static final int container_prize_exchange_enable = 0x7f0a011f;

         public static final int container_stamp_number = 0x7f0a0120;

         public static final int container_stamp_rally = 0x7f0a0121;

         public static final int content_handle = 0x7f0a012b;

         public static final int content_handle_view = 0x7f0a012c;

         public static final int divider = 0x7f0a0170;

         public static final int dummy_text_button = 0x7f0a017e;

         public static final int fab = 0x7f0a01a1;

         public static final int image_button_close = 0x7f0a021f;

         public static final int image_view_arrow = 0x7f0a022b;

         public static final int image_view_complete = 0x7f0a022d;

         public static final int image_view_header = 0x7f0a0231;

         public static final int image_view_header_overlay = 0x7f0a0232;

         public static final int image_view_overlay = 0x7f0a0236;

         public static final int image_view_prize = 0x7f0a0237;

         public static final int image_view_spot = 0x7f0a023a;

         public static final int list_error_view = 0x7f0a0269;

         public static final int list_state_view = 0x7f0a026b;

         public static final int map_container = 0x7f0a0279;

         public static final int recycler = 0x7f0a0353;

         public static final int recycler_prize = 0x7f0a0354;

         public static final int recycler_spot_list = 0x7f0a0355;

         public static final int scroll_view = 0x7f0a037e;

         public static final int spot_list_container = 0x7f0a03d8;

         public static final int stamp_rally_detail_container = 0x7f0a03e2;

         public static final int stamp_rally_list_container = 0x7f0a03e3;

         public static final int stamp_rally_spot_list_container = 0x7f0a03e4;

         public static final int swipe_refresh = 0x7f0a03f3;

         public static final int text_view_exchange_limit_datetime = 0x7f0a0462;

         public static final int text_view_information = 0x7f0a0463;

         public static final int text_view_message = 0x7f0a0465;

         public static final int text_view_period = 0x7f0a0467;

         public static final int text_view_prize = 0x7f0a046a;

         public static final int text_view_prize_exchange_enable = 0x7f0a046b;

         public static final int text_view_prize_header_text = 0x7f0a046d;

         public static final int text_view_prize_header_title = 0x7f0a046e;

         public static final int text_view_stamp_number = 0x7f0a0477;

         public static final int text_view_stamp_number_base = 0x7f0a0478;

         public static final int text_view_stamp_number_title = 0x7f0a0479;

         public static final int text_view_title = 0x7f0a047c;

         public static final int toolbar = 0x7f0a0493;

         public static final int view_check_in_shadow = 0x7f0a04c7;

         public static final int view_overlay = 0x7f0a04d7;
    }

     public static final class layout {
         private layout() {
        }

         public static final int activity_stamp_rally_detail = 0x7f0d004a;

         public static final int activity_stamp_rally_list = 0x7f0d004b;

         public static final int activity_stamp_rally_spot_list = 0x7f0d004c;

         public static final int fragment_stamp_rally_check_in_prize = 0x7f0d00aa;

         public static final int fragment_stamp_rally_complete = 0x7f0d00ab;

         public static final int fragment_stamp_rally_container = 0x7f0d00ac;

         public static final int fragment_stamp_rally_detail = 0x7f0d00ad;

         public static final int fragment_stamp_rally_list = 0x7f0d00ae;

         public static final int fragment_stamp_rally_spot_list = 0x7f0d00af;

         public static final int view_spot_info_window = 0x7f0d0173;

         public static final int view_stamp_rally_check_in_prize_item = 0x7f0d0178;

         public static final int view_stamp_rally_item = 0x7f0d0179;

         public static final int view_stamp_rally_prize_item = 0x7f0d017a;

         public static final int view_stamp_rally_spot_item = 0x7f0d017b;
    }

     public static final class style {
         private style() {
        }

         public static final int NautilusOutlinedButton_Dark = 0x7f130139;

         public static final int NautilusRoundButton_CheckIn = 0x7f13013c;

         public static final int NautilusRoundButton_Prize = 0x7f13013d;
    }
}
