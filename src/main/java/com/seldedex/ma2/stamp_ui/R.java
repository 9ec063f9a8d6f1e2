package com.seldedex.ma2.stamp_ui;

public final class R {
     private R() {
    }

     public static final class color {
         private color() {
        }

         public static final int colorButtonBackgroundDisable = 0x7f06003f;

         public static final int colorButtonUseBackground = 0x7f060040;

         public static final int colorButtonUseText = 0x7f060041;

         public static final int nautilus_stamp_card_color_state_use = 0x7f06029f;
    }

     public static final class drawable {
         private drawable() {
        }

         public static final int before_stamp = 0x7f080063;

         public static final int ma_stampcard_detail_checkin_button_icon = 0x7f08013c;

         public static final int ma_stampcard_detail_close_button = 0x7f08013d;

         public static final int ma_stampcard_detail_collected_stamp_last = 0x7f08013e;

         public static final int ma_stampcard_detail_collected_stamp_normal = 0x7f08013f;

         public static final int ma_stampcard_detail_complete_dialog_close_button = 0x7f080140;

         public static final int ma_stampcard_detail_description_dialog_close_button = 0x7f080141;

         public static final int ma_stampcard_detail_no_header_image = 0x7f080142;

         public static final int ma_stampcard_detail_no_prize_image = 0x7f080143;

         public static final int ma_stampcard_detail_non_collected_stamp_last = 0x7f080144;

         public static final int ma_stampcard_detail_non_collected_stamp_normal = 0x7f080145;

         public static final int ma_stampcard_detail_show_description_button = 0x7f080146;

         public static final int ma_stampcard_detail_stamp_prize_auto_exchanged_dialog_close_button = 0x7f080147;

         public static final int ma_stampcard_detail_stamp_prize_auto_exchanged_dialog_no_prize_image = 0x7f080148;

         public static final int ma_stampcard_exchange_prize_success_dialog_close_button = 0x7f080149;

         public static final int ma_stampcard_list_cell_no_image = 0x7f08014a;

         public static final int ma_stampcard_list_cell_overlay_icon_stampcard_new = 0x7f08014b;
    }

     public static final class id {
         private id() {
        }

         public static final int button_check_in = 0x7f0a00b4;

         public static final int button_exchange = 0x7f0a00bb;

         public static final int card_view_stamp = 0x7f0a00e3;

         public static final int compose_exchange_limit_datetime = 0x7f0a010c;

         public static final int compose_stamp = 0x7f0a010d;

         public static final int constraint = 0x7f0a0114;

         public static final int container = 0x7f0a0116;

         public static final int container_prize_exchange_enable = 0x7f0a011f;

         public static final int divider = 0x7f0a0170;

         public static final int image_button_close = 0x7f0a021f;

         public static final int image_view_complete = 0x7f0a022d;

         public static final int image_view_header = 0x7f0a0231;

         public static final int image_view_header_overlay = 0x7f0a0232;

         public static final int image_view_information = 0x7f0a0234;

         public static final int image_view_prize = 0x7f0a0237;

         public static final int list_state_view = 0x7f0a026b;

         public static final int recycler = 0x7f0a0353;

         public static final int recycler_prize = 0x7f0a0354;

         public static final int recycler_stamp = 0x7f0a0356;

         public static final int scroll_view = 0x7f0a037e;

         public static final int stamp_card_detail_container = 0x7f0a03e0;

         public static final int stamp_card_list_container = 0x7f0a03e1;

         public static final int swipe_refresh = 0x7f0a03f3;

         public static final int text_view_description = 0x7f0a045f;

         public static final int text_view_exchange_limit_datetime = 0x7f0a0462;

         public static final int text_view_message = 0x7f0a0465;

         public static final int text_view_period = 0x7f0a0467;

         public static final int text_view_prize = 0x7f0a046a;

         public static final int text_view_prize_exchange_enable = 0x7f0a046b;

         public static final int text_view_prize_header = 0x7f0a046c;

         public static final int text_view_remaining_exchange_count = 0x7f0a0470;

         public static final int text_view_remaining_exchange_count_alt = 0x7f0a0471;

         public static final int text_view_stamp_num = 0x7f0a0476;

         public static final int text_view_title = 0x7f0a047c;

         public static final int toolbar = 0x7f0a0493;

         public static final int view_button_shadow = 0x7f0a04c5;

         public static final int view_buttons = 0x7f0a04c6;

         public static final int view_stamp_container = 0x7f0a04dc;
    }

     public static final class layout {
         private layout() {
        }

         public static final int activity_stamp_card_detail = 0x7f0d0048;

         public static final int activity_stamp_card_list = 0x7f0d0049;

         public static final int fragment_stamp_card_check_in_prize = 0x7f0d00a4;

         public static final int fragment_stamp_card_complete = 0x7f0d00a5;

         public static final int fragment_stamp_card_container = 0x7f0d00a6;

         public static final int fragment_stamp_card_description = 0x7f0d00a7;

         public static final int fragment_stamp_card_detail = 0x7f0d00a8;

         public static final int fragment_stamp_card_list = 0x7f0d00a9;

         public static final int view_stamp_card_item = 0x7f0d0174;

         public static final int view_stamp_card_prize_item = 0x7f0d0175;

         public static final int view_stamp_check_in_prize_item = 0x7f0d0176;

         public static final int view_stamp_item = 0x7f0d0177;
    }

     public static final class style {
         private style() {
        }

         public static final int NautilusRoundButton_CheckIn = 0x7f13013c;
    }
}
