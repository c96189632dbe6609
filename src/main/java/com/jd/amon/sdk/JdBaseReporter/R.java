package com.jd.amon.sdk.JdBaseReporter;

public final class R {
    public static final class string {
        public static final int aes_seed=2131296935;
        public static final int jdsdk_name=2131296523;
        public static final int privateKeyP2=2131296747;
        public static final int privateKeyP21=2131297357;
    }
}
