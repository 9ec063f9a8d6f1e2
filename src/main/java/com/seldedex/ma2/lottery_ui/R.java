package com.seldedex.ma2.lottery_ui;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int button_losing_result;
        public static final int button_winning_result;
        public static final int constraint = 2131362068;
        public static final int container = 2131362070;
        public static final int image_view_lottery = 2131362357;
        public static final int image_view_overlay = 2131362358;
        public static final int image_view_result = 2131362360;
        public static final int image_view_scratch_card_secret = 2131362361;
        public static final int list_state_view = 2131362411;
        public static final int lottie_animation_view_result_background = 2131362418;
        public static final int recycler = 2131362643;
        public static final int result_view = 2131362659;
        public static final int scratch_view_scratch_card_cover = 2131362680;
        public static final int scroll = 2131362682;
        public static final int swipe_refresh = 2131362803;
        public static final int text_view_period_date_time = 2131362920;
        public static final int text_view_result = 2131362930;
        public static final int text_view_title = 2131362940;
        public static final int toolbar = 2131362963;
        public static final int view_container = 2131363016;
        public static final int view_image_divider = 2131363026;
        public static final int view_info_container = 2131363027;
        public static final int view_overlay = 2131363031;
        public static final int view_result_container = 2131363033;
        public static final int view_root_constraint = 2131363034;
        public static final int view_scratch_card = 2131363035;

        static {
            button_losing_result = 2131361984;
            button_winning_result = 2131361999;
        }
    }

    public static final class layout {
        private layout() {}

        public static final int activity_lottery_detail;
        public static final int activity_lottery_list;
        public static final int fragment_lottery_detail = 2131558531;
        public static final int fragment_lottery_list = 2131558532;
        public static final int view_lottery_list_item = 2131558743;

        static {
            activity_lottery_detail = 2131558446;
            activity_lottery_list = 2131558447;
        }
    }

    public static final class styleable {
        private styleable() {}

        public static final int NautilusLotteryScratchView_overlay_height = 0x00000000;
        public static final int NautilusLotteryScratchView_overlay_image = 0x00000001;
        public static final int NautilusLotteryScratchView_overlay_width = 0x00000002;

        public static final int[] NautilusLotteryScratchView = new int[] {
                2130969425, 2130969426, 2130969427
        };
    }

    public static final class raw {
        private raw() {}

        public static final int ma_lottery_lottery_winning_animation = 2131820548;
    }

    public static final class attr {
        private attr() {}

        public static final int overlay_height = 2130969425;
        public static final int overlay_image = 2130969426;
        public static final int overlay_width = 2130969427;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ma_lottery_detail_winning_result_rank_0;
        public static final int ma_lottery_detail_winning_result_rank_1 = 2131230990;
        public static final int ma_lottery_detail_winning_result_rank_10 = 2131230991;
        public static final int ma_lottery_detail_winning_result_rank_2 = 2131230992;
        public static final int ma_lottery_detail_winning_result_rank_3 = 2131230993;
        public static final int ma_lottery_detail_winning_result_rank_4 = 2131230994;
        public static final int ma_lottery_detail_winning_result_rank_5 = 2131230995;
        public static final int ma_lottery_detail_winning_result_rank_6 = 2131230996;
        public static final int ma_lottery_detail_winning_result_rank_7 = 2131230997;
        public static final int ma_lottery_detail_winning_result_rank_8 = 2131230998;
        public static final int ma_lottery_detail_winning_result_rank_9 = 2131230999;
        public static final int ma_lottery_list_cell_no_image;
        public static final int ma_lottery_list_cell_overlay_applied = 2131231001;
        public static final int ma_lottery_scratch_card_cover_image = 2131231002;
        public static final int ma_lottery_scratch_card_secret_image = 2131231003;

        static {
            ma_lottery_detail_winning_result_rank_0 = 2131230989;
            ma_lottery_list_cell_no_image = 2131231000;
        }
    }
}
