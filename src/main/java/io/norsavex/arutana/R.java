package io.norsavex.arutana;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int fade_in = 2130771996;
        public static final int fade_out = 2130771997;

        private anim() {
        }
    }

    public static final class attr {
        public static final int aspectRatio = 2130968641;

        private attr() {
        }
    }

    public static final class color {
        public static final int gray_400 = 2131099791;
        public static final int gray_600 = 2131099792;
        public static final int light_blue_400 = 2131099798;
        public static final int light_blue_600 = 2131099799;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ma_ad_modal_close_button = 2131230949;
        public static final int ma_big_size_ad_movie_view_button = 2131230951;
        public static final int volume_off = 2131231214;
        public static final int volume_on = 2131231215;
        public static final int white_rounded_16 = 2131231216;
        public static final int white_rounded_8 = 2131231217;

        private drawable() {
        }
    }

    public static final class id {
        public static final int button_container = 2131361973;
        public static final int card = 2131362013;
        public static final int close_button = 2131362050;
        public static final int fullscreen_button = 2131362274;
        public static final int fullscreen_container = 2131362275;
        public static final int image = 2131362329;
        public static final int image_container = 2131362336;
        public static final int inner_container = 2131362368;
        public static final int inner_layout = 2131362369;
        public static final int interstitial = 2131362372;
        public static final int link_button = 2131362405;
        public static final int loading_icon = 2131362414;
        public static final int outer_layout = 2131362580;
        public static final int progress_background = 2131362634;
        public static final int progress_bar = 2131362635;
        public static final int progress_bar_container = 2131362636;
        public static final int video_view = 2131363008;
        public static final int video_view_wrapper = 2131363009;
        public static final int volume_button = 2131363055;

        private id() {
        }
    }

    public static final class layout {
        public static final int interstitial_view = 2131558584;
        public static final int video_view = 2131558724;

        private layout() {
        }
    }

    public static final class style {
        public static final int PopupAnimation = 2131951951;
        public static final int Widget_Theme_Arutana_MyView = 2131952742;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] SquareView = {2130968641};
        public static final int SquareView_aspectRatio = 0;

        private styleable() {
        }
    }

    public static final class transition {
        public static final int fade_in = 2132082688;
        public static final int fade_out = 2132082689;

        private transition() {
        }
    }
}
