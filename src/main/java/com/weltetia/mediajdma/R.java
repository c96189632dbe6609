package com.weltetia.mediajdma;

public final class R {

    public static final class attr {
        public static final int alpha = 2130772240;
        public static final int font = 2130772324;
        public static final int fontProviderAuthority = 2130772317;
        public static final int fontProviderCerts = 2130772320;
        public static final int fontProviderFetchStrategy = 2130772321;
        public static final int fontProviderFetchTimeout = 2130772322;
        public static final int fontProviderPackage = 2130772318;
        public static final int fontProviderQuery = 2130772319;
        public static final int fontStyle = 2130772323;
        public static final int fontWeight = 2130772325;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131558400;
        public static final int notification_icon_bg_color = 2131558868;
        public static final int ripple_material_light = 2131558907;
        public static final int secondary_text_default_material_light = 2131558909;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131230913;
        public static final int compat_button_inset_vertical_material = 2131230914;
        public static final int compat_button_padding_horizontal_material = 2131230915;
        public static final int compat_button_padding_vertical_material = 2131230916;
        public static final int compat_control_corner_material = 2131230917;
        public static final int notification_action_icon_size = 2131230981;
        public static final int notification_action_text_size = 2131230982;
        public static final int notification_big_circle_margin = 2131230983;
        public static final int notification_content_margin_start = 2131230752;
        public static final int notification_large_icon_height = 2131230984;
        public static final int notification_large_icon_width = 2131230985;
        public static final int notification_main_column_padding_top = 2131230753;
        public static final int notification_media_narrow_margin = 2131230754;
        public static final int notification_right_icon_size = 2131230986;
        public static final int notification_right_side_padding_top = 2131230750;
        public static final int notification_small_icon_background_padding = 2131230987;
        public static final int notification_small_icon_size_as_large = 2131230988;
        public static final int notification_subtext_size = 2131230989;
        public static final int notification_top_pad = 2131230990;
        public static final int notification_top_pad_large_text = 2131230991;
    }

    public static final class drawable {
        public static final int notification_action_background = 2130838188;
        public static final int notification_bg = 2130838189;
        public static final int notification_bg_low = 2130838190;
        public static final int notification_bg_low_normal = 2130838191;
        public static final int notification_bg_low_pressed = 2130838192;
        public static final int notification_bg_normal = 2130838193;
        public static final int notification_bg_normal_pressed = 2130838194;
        public static final int notification_icon_background = 2130838195;
        public static final int notification_template_icon_bg = 2130838389;
        public static final int notification_template_icon_low_bg = 2130838390;
        public static final int notification_tile_bg = 2130838196;
        public static final int notify_panel_notification_icon_bg = 2130838197;
    }

    public static final class id {
        public static final int action_container = 2131758140;
        public static final int action_divider = 2131758147;
        public static final int action_image = 2131758141;
        public static final int action_text = 2131758142;
        public static final int actions = 2131758154;
        public static final int async = 2131755203;
        public static final int blocking = 2131755204;
        public static final int chronometer = 2131758151;
        public static final int forever = 2131755205;
        public static final int icon = 2131755288;
        public static final int icon_group = 2131758155;
        public static final int info = 2131758152;
        public static final int italic = 2131755206;
        public static final int line1 = 2131755055;
        public static final int line3 = 2131755056;
        public static final int normal = 2131755134;
        public static final int notification_background = 2131758153;
        public static final int notification_main_column = 2131758149;
        public static final int notification_main_column_container = 2131758148;
        public static final int right_icon = 2131758156;
        public static final int right_side = 2131758150;
        public static final int text = 2131755079;
        public static final int text2 = 2131755081;
        public static final int time = 2131756817;
        public static final int title = 2131755084;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131492873;
    }

    public static final class layout {
        public static final int notification_action = 2130968738;
        public static final int notification_action_tombstone = 2130968739;
        public static final int notification_template_custom_big = 2130968746;
        public static final int notification_template_icon_group = 2130968747;
        public static final int notification_template_part_chronometer = 2130968751;
        public static final int notification_template_part_time = 2130968752;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131296276;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131361940;
        public static final int TextAppearance_Compat_Notification_Info = 2131361941;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131362094;
        public static final int TextAppearance_Compat_Notification_Time = 2131361944;
        public static final int TextAppearance_Compat_Notification_Title = 2131361946;
        public static final int Widget_Compat_NotificationActionContainer = 2131361948;
        public static final int Widget_Compat_NotificationActionText = 2131361949;
    }

    public static final class styleable {
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int[] ColorStateListItem = {android.R.attr.color, android.R.attr.alpha, R.attr.alpha};
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderPackage, R.attr.fontProviderQuery, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout};
        public static final int[] FontFamilyFont = {R.attr.fontStyle, R.attr.font, R.attr.fontWeight};
    }
}
