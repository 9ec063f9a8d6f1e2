package com.seldedex.ma2.introduction;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int action_button = 2131361855;
        public static final int constraint = 2131362068;
        public static final int container = 2131362070;
        public static final int guideline_button_horizontal_end = 2131362295;
        public static final int item_action_button_shape = 2131362378;
        public static final int item_image = 2131362379;
        public static final int page_indicator = 2131362587;
        public static final int pager = 2131362589;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_introduction = 2131558444;
        public static final int fragment_introduction = 2131558529;
        public static final int view_introduction_item = 2131558738;
    }

    public static final class drawable {
        private drawable() {}

        public static final int shape_action_button = 2131231175;
    }

    public static final class style {
        private style() {}

        public static final int AppTheme = 2131951627;
    }
}
