package com.seldedex.ma2.messaging;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int nautilus_iam_modal_container = 2131362523;
        public static final int nautilus_iam_modal_image;
        public static final int nautilus_iam_modal_text;
        public static final int nautilus_iam_toast_container;
        public static final int nautilus_iam_toast_image;
        public static final int nautilus_iam_toast_parent;
        public static final int nautilus_iam_toast_parent_layout;
        public static final int nautilus_iam_toast_text;
        public static final int scroll_view = 2131362686;

        static {
            nautilus_iam_modal_image = 2131362524;
            nautilus_iam_modal_text = 2131362525;
            nautilus_iam_toast_container = 2131362526;
            nautilus_iam_toast_image = 2131362527;
            nautilus_iam_toast_parent = 2131362528;
            nautilus_iam_toast_parent_layout = 2131362529;
            nautilus_iam_toast_text = 2131362530;
        }
    }

    public static final class anim {
        private anim() {}

        public static final int nautilus_toast_in;
        public static final int nautilus_toast_out;

        static {
            nautilus_toast_in = 2130772003;
            nautilus_toast_out = 2130772004;
        }
    }

    public static final class layout {
        private layout() {}

        public static final int view_iam_modal = 2131558736;
        public static final int view_iam_toast;

        static {
            view_iam_toast = 2131558737;
        }
    }

    public static final class string {
        private string() {}

        public static final int nautilus_iam_modal_negative_button_text;

        static {
            nautilus_iam_modal_negative_button_text = 2131886587;
        }
    }

    public static final class integer {
        private integer() {}

        public static final int messaging_api_timer_waiting_mils;
        public static final int nautilus_iam_toast_anim_duration;
        public static final int nautilus_iam_toast_text_max_lines = 2131427391;

        static {
            messaging_api_timer_waiting_mils = 2131427372;
            nautilus_iam_toast_anim_duration = 2131427390;
        }
    }

    public static final class dimen {
        private dimen() {}

        public static final int nautilus_toast_bottom_margin = 2131165799;
        public static final int nautilus_toast_content_height = 2131165800;
        public static final int nautilus_toast_content_horizontal_padding = 2131165801;
        public static final int nautilus_toast_content_vertical_margin = 2131165802;
        public static final int nautilus_toast_corner_radius = 2131165803;
        public static final int nautilus_toast_horizontal_margin = 2131165804;
        public static final int nautilus_toast_image_text_margin = 2131165805;
        public static final int nautilus_toast_top_margin = 2131165806;
    }
}
