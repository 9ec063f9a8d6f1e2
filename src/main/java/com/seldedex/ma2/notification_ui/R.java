package com.seldedex.ma2.notification_ui;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int appbar_layout;
        public static final int constraint = 2131362068;
        public static final int content_container;
        public static final int divider = 2131362160;
        public static final int fragment_container;
        public static final int image_view_content;
        public static final int image_view_header;
        public static final int list_state_view = 2131362411;
        public static final int loading_view = 2131362415;
        public static final int pager = 2131362589;
        public static final int recycler = 2131362643;
        public static final int scroll = 2131362682;
        public static final int swipe_refresh = 2131362803;
        public static final int tab_layout;
        public static final int text_view_description;
        public static final int text_view_layout;
        public static final int text_view_message;
        public static final int text_view_send_datetime;
        public static final int toolbar = 2131362963;

        static {
            appbar_layout = 2131361902;
            content_container = 2131362090;
            fragment_container = 2131362253;
            image_view_content = 2131362350;
            image_view_header = 2131362353;
            tab_layout = 2131362806;
            text_view_description = 2131362911;
            text_view_layout = 2131362916;
            text_view_message = 2131362917;
            text_view_send_datetime = 2131362931;
        }
    }

    public static final class layout {
        private layout() {}

        public static final int activity_nautilus_notification_disaster_detail;
        public static final int activity_nautilus_notification_list_view;
        public static final int fragment_nautilus_notification_disaster_detail = 2131558545;
        public static final int fragment_nautilus_notification_list_pager;
        public static final int fragment_nautilus_notification_list_view;
        public static final int view_notification_list_item = 2131558751;

        static {
            activity_nautilus_notification_disaster_detail = 2131558459;
            activity_nautilus_notification_list_view = 2131558460;
            fragment_nautilus_notification_list_pager = 2131558546;
            fragment_nautilus_notification_list_view = 2131558547;
        }
    }

    public static final class drawable {
        private drawable() {}

        public static final int ma_notification_disaster_detail_header_image;
        public static final int ma_notification_history_list_cell_no_image;
        public static final int ma_notification_history_list_disaster_image = 2131231006;

        static {
            ma_notification_disaster_detail_header_image = 2131231004;
            ma_notification_history_list_cell_no_image = 2131231005;
        }
    }
}
