package com.weltetia.jdreactframewok;

public final class R {
    public static final class string {
        public static final int app_name=0x7f09004c;
        public static final int jdreact_net_load=0x7f0903c4;
    }
    public static final class layout {
        public static final int jdreactnative_layout_common=0x7f0402d6;
        public static final int jdreactnative_layout_main = 0x7f0402d7;
    }
    public static final class id {
        public static final int main=0x7f100a89;
        public static final int llBtnBack=0x7f100a86;
        public static final int parent=0x7f10006b;
        public static final int rlTop=0x7f100a85;
        public static final int reactRootViewHolder=0x7f100a88;
        public static final int reactTitle=0x7f100a87;
    }

    public static final class style {
        public static final int jdreact_top_rl = 0x7f0a029e;
        public static final int jdreact_top_iv_back = 0x7f0a029d;
    }

    public static final class dimen {
        public static final int jdreact_progressbar_size = 0x7f0804b5;
    }

    public static final class drawable {
        public static final int common_title_back_normal=0x7f02019e;
        public static final int common_title_back_selected=0x7f02019f;
        public static final int common_title_back_selector=0x7f0201a0;
        public static final int jdreact_bg_top=0x7f020545;
    }

    public static final class color {
        public static final int colorPrimary=0x7f0d02ba;
        public static final int colorPrimaryDark=0x7f0d02bb;
        public static final int colorAccent=0x7f0d02b7;
        public static final int jdreact_common_textview_bg_color=0x7f0d0369;
        public static final int c_F0F2F5=0x7f0d012c;
        public static final int jdreact_common_title_text_color=0x7f0d036a;
    }
}
