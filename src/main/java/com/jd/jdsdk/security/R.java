package com.jd.jdsdk.security;

public final class R {

    public static final class string {

        public static final int security_jdsdk_name = 2131296934;

    }
}
