package com.weltetia.common.unification;

public final class R
{

    public R()
    {
    }

    public static final class drawable {
        public static final int lib_transition_icon_nav_back_default = 0x7f020277;
        public static final int lib_transition_icon_nav_more_default = 0x7f020278;
        public static final int lib_transition_icon_nav_share_default = 0x7f020279;
        public static final int lib_transition_place_holder_bottom = 0x7f02027a;
        public static final int lib_transition_place_holder_top = 0x7f02027b;
        public static final int lib_transition_topimage_bottom_space = 0x7f02027c;
    }
    
    public static final class color {
        public static final int white = 0x7f0d0215;
    }
    
    public static final class id {

        public static final int lib_transition_back_alpha_view = 0x7f100bb8;
        public static final int lib_transition_back_view = 0x7f100bbc;
        public static final int lib_transition_big_pic_view = 0x7f100bbb;
        public static final int lib_transition_divider_view = 0x7f100bbf;
        public static final int lib_transition_more_view = 0x7f100bbd;
        public static final int lib_transition_place_holder_top_view = 0x7f100bba;
        public static final int lib_transition_place_holder_view = 0x7f100bb9;
        public static final int lib_transition_share_view = 0x7f100bbe;

        public id()
        {
        }
    }

    public static final class layout {

        public static final int lib_transition_anim_layout = 0x7f04008a;

        public layout()
        {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f09004c;

        public string()
        {
        }
    }

}
