package com.jd.sec;

public final class R {

    public static final class id {
        public static final int captchaMessage = 2131757589;
        public static final int captchaMessageContainer = 2131757588;
        public static final int captchaWebView = 2131757587;
        public static final int popup_window = 2131757586;
    }

    public static final class layout {
        public static final int jcaptcha_popup = 2130969301;
    }

    public static final class string {
        public static final int app_name = 2131296332;
        public static final int app_name_security = 2131296930;
        public static final int app_name_utils = 2131296936;
    }
}
