package com.seldedex.ma2.notification;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int ma2_notification_channel_name;

        static {
            ma2_notification_channel_name = 2131886352;
        }
    }

    public static final class drawable {
        private drawable() {}

        public static final int ma2_push_notification_icon_large;
        public static final int ma2_push_notification_icon_small;

        static {
            ma2_push_notification_icon_small = 2131230948;
            ma2_push_notification_icon_large = 2131230947;
        }
    }
}
