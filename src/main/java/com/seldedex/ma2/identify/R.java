package com.seldedex.ma2.identify;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int barcode_container = 2131361919;
        public static final int barcode_time_text = 2131361921;
        public static final int barcode_title_text = 2131361922;
        public static final int barcode_use_description_text = 2131361923;
        public static final int nautilus_user_info_code_image = 2131362531;
        public static final int nautilus_user_info_code_label = 2131362532;
    }

    public static final class layout {
        private layout() {}

        public static final int nautilus_user_info_view = 2131558661;
    }
}
