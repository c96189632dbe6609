package com.elrolin.calendar.library;

public final class R {
    public static final class array {
        public static final int calendar_week = 2131689473;
    }

    public static final class attr {
        public static final int auto_change_month_row = 2130773071;
        public static final int board_select_border_color = 2130772957;
        public static final int board_select_circle_color = 2130772956;
        public static final int default_view = 2130773070;
        public static final int fastScrollEnabled = 2130772483;
        public static final int fastScrollHorizontalThumbDrawable = 2130772486;
        public static final int fastScrollHorizontalTrackDrawable = 2130772487;
        public static final int fastScrollVerticalThumbDrawable = 2130772484;
        public static final int fastScrollVerticalTrackDrawable = 2130772485;
        public static final int font = 2130772324;
        public static final int fontProviderAuthority = 2130772317;
        public static final int fontProviderCerts = 2130772320;
        public static final int fontProviderFetchStrategy = 2130772321;
        public static final int fontProviderFetchTimeout = 2130772322;
        public static final int fontProviderPackage = 2130772318;
        public static final int fontProviderQuery = 2130772319;
        public static final int fontStyle = 2130772323;
        public static final int fontWeight = 2130772325;
        public static final int layoutManager = 2130772479;
        public static final int month_count = 2130773035;
        public static final int month_day_lunar_text_size = 2130773031;
        public static final int month_day_text_size = 2130773030;
        public static final int month_hint_circle_color = 2130773027;
        public static final int month_holiday_color = 2130773028;
        public static final int month_last_or_next_month_text_color = 2130773029;
        public static final int month_lunar_text_color = 2130773026;
        public static final int month_normal_text_color = 2130773024;
        public static final int month_selected_circle_color = 2130773020;
        public static final int month_selected_circle_today_color = 2130773021;
        public static final int month_selected_text_color = 2130773019;
        public static final int month_show_holiday_hint = 2130773034;
        public static final int month_show_lunar = 2130773033;
        public static final int month_show_task_hint = 2130773032;
        public static final int month_today_text_color = 2130773025;
        public static final int month_unselected_circle_today_color = 2130773022;
        public static final int month_unselected_today_color = 2130773023;
        public static final int month_weekend_day_color = 2130773036;
        public static final int reverseLayout = 2130772481;
        public static final int spanCount = 2130772480;
        public static final int stackFromEnd = 2130772482;
        public static final int week_count = 2130773224;
        public static final int week_day_lunar_text_size = 2130773220;
        public static final int week_day_text_size = 2130773219;
        public static final int week_hint_circle_color = 2130773216;
        public static final int week_holiday_color = 2130773217;
        public static final int week_lunar_text_color = 2130773218;
        public static final int week_normal_text_color = 2130773213;
        public static final int week_selected_circle_color = 2130773209;
        public static final int week_selected_circle_today_color = 2130773210;
        public static final int week_selected_text_color = 2130773208;
        public static final int week_show_holiday_hint = 2130773223;
        public static final int week_show_lunar = 2130773222;
        public static final int week_show_task_hint = 2130773221;
        public static final int week_text_color = 2130773205;
        public static final int week_text_size = 2130773207;
        public static final int week_today_text_color = 2130773214;
        public static final int week_unselected_circle_today_color = 2130773211;
        public static final int week_unselected_today_color = 2130773212;
        public static final int week_weekend_text_color = 2130773215;
        public static final int weekend_text_color = 2130773206;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131427328;
    }

    public static final class color {
        public static final int calendar_bg_color = 2131559078;
        public static final int colorBackground = 2131559096;
        public static final int holiday_text_color = 2131559240;
        public static final int notification_action_color_filter = 2131558400;
        public static final int notification_icon_bg_color = 2131558868;
        public static final int notification_material_background_media_default_color = 2131558869;
        public static final int primary_text_default_material_dark = 2131558901;
        public static final int ripple_material_light = 2131558907;
        public static final int secondary_text_default_material_dark = 2131558908;
        public static final int secondary_text_default_material_light = 2131558909;
        public static final int select_circle_color = 2131559378;
        public static final int unselected_today_color = 2131559444;
    }

    public static final class dimen {
        public static final int auto_scroll_distance = 2131231822;
        public static final int calendar_min_distance = 2131231835;
        public static final int compat_button_inset_horizontal_material = 2131230913;
        public static final int compat_button_inset_vertical_material = 2131230914;
        public static final int compat_button_padding_horizontal_material = 2131230915;
        public static final int compat_button_padding_vertical_material = 2131230916;
        public static final int compat_control_corner_material = 2131230917;
        public static final int fastscroll_default_thickness = 2131230955;
        public static final int fastscroll_margin = 2131230956;
        public static final int fastscroll_minimum_range = 2131230957;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230972;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131230973;
        public static final int item_touch_helper_swipe_escape_velocity = 2131230974;
        public static final int month_calendar_height = 2131231953;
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
        public static final int week_bar_height = 2131232121;
        public static final int week_calendar_height = 2131232122;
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
        public static final int action0 = 2131758143;
        public static final int action_container = 2131758140;
        public static final int action_divider = 2131758147;
        public static final int action_image = 2131758141;
        public static final int action_text = 2131758142;
        public static final int actions = 2131758154;
        public static final int async = 2131755203;
        public static final int blocking = 2131755204;
        public static final int cancel_action = 2131758144;
        public static final int chronometer = 2131758151;
        public static final int end_padder = 2131758157;
        public static final int forever = 2131755205;
        public static final int icon = 2131755288;
        public static final int icon_group = 2131758155;
        public static final int info = 2131758152;
        public static final int italic = 2131755206;
        public static final int item_touch_helper_previous_elevation = 2131755047;
        public static final int line1 = 2131755055;
        public static final int line3 = 2131755056;
        public static final int mcvCalendar = 2131757710;
        public static final int media_actions = 2131758146;
        public static final int month = 2131755236;
        public static final int normal = 2131755134;
        public static final int notification_background = 2131758153;
        public static final int notification_main_column = 2131758149;
        public static final int notification_main_column_container = 2131758148;
        public static final int right_icon = 2131758156;
        public static final int right_side = 2131758150;
        public static final int rlMonthCalendar = 2131757709;
        public static final int rlNoTask = 2131757714;
        public static final int rlScheduleList = 2131757712;
        public static final int rvScheduleList = 2131757713;
        public static final int slSchedule = 2131757708;
        public static final int status_bar_latest_event_content = 2131758145;
        public static final int text = 2131755079;
        public static final int text2 = 2131755081;
        public static final int time = 2131756817;
        public static final int title = 2131755084;
        public static final int wcvCalendar = 2131757711;
        public static final int week = 2131755237;
    }

    public static final class integer {
        public static final int calendar_text_size = 2131492875;
        public static final int cancel_button_image_alpha = 2131492869;
        public static final int status_bar_notification_info_maxnum = 2131492873;
    }

    public static final class layout {
        public static final int layout_schedule = 2130969344;
        public static final int notification_action = 2130968738;
        public static final int notification_action_tombstone = 2130968739;
        public static final int notification_media_action = 2130968740;
        public static final int notification_media_cancel_action = 2130968741;
        public static final int notification_template_big_media = 2130968742;
        public static final int notification_template_big_media_custom = 2130968743;
        public static final int notification_template_big_media_narrow = 2130968744;
        public static final int notification_template_big_media_narrow_custom = 2130968745;
        public static final int notification_template_custom_big = 2130968746;
        public static final int notification_template_icon_group = 2130968747;
        public static final int notification_template_lines_media = 2130968748;
        public static final int notification_template_media = 2130968749;
        public static final int notification_template_media_custom = 2130968750;
        public static final int notification_template_part_chronometer = 2130968751;
        public static final int notification_template_part_time = 2130968752;
    }

    public static final class mipmap {
        public static final int bg_no_task = 2130903081;
        public static final int ic_rest_day = 2130903341;
        public static final int ic_work_day = 2130903359;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131296276;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131361940;
        public static final int TextAppearance_Compat_Notification_Info = 2131361941;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131361942;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131362094;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131362095;
        public static final int TextAppearance_Compat_Notification_Media = 2131361943;
        public static final int TextAppearance_Compat_Notification_Time = 2131361944;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131361945;
        public static final int TextAppearance_Compat_Notification_Title = 2131361946;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131361947;
        public static final int Widget_Compat_NotificationActionContainer = 2131361948;
        public static final int Widget_Compat_NotificationActionText = 2131361949;
    }

    public static final class styleable {
        public static final int[] DragDisplayBoard = new int[]{2130772956, 2130772957};
        public static final int DragDisplayBoard_board_select_border_color = 1;
        public static final int DragDisplayBoard_board_select_circle_color = 0;
        public static final int[] FontFamily = new int[]{2130772317, 2130772318, 2130772319, 2130772320, 2130772321, 2130772322};
        public static final int[] FontFamilyFont = new int[]{2130772323, 2130772324, 2130772325};
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int[] MonthCalendarView = new int[]{2130773019, 2130773020, 2130773021, 2130773022, 2130773023, 2130773024, 2130773025, 2130773026, 2130773027, 2130773028, 2130773029, 2130773030, 2130773031, 2130773032, 2130773033, 2130773034, 2130773035, 2130773036};
        public static final int MonthCalendarView_month_count = 16;
        public static final int MonthCalendarView_month_day_lunar_text_size = 12;
        public static final int MonthCalendarView_month_day_text_size = 11;
        public static final int MonthCalendarView_month_hint_circle_color = 8;
        public static final int MonthCalendarView_month_holiday_color = 9;
        public static final int MonthCalendarView_month_last_or_next_month_text_color = 10;
        public static final int MonthCalendarView_month_lunar_text_color = 7;
        public static final int MonthCalendarView_month_normal_text_color = 5;
        public static final int MonthCalendarView_month_selected_circle_color = 1;
        public static final int MonthCalendarView_month_selected_circle_today_color = 2;
        public static final int MonthCalendarView_month_selected_text_color = 0;
        public static final int MonthCalendarView_month_show_holiday_hint = 15;
        public static final int MonthCalendarView_month_show_lunar = 14;
        public static final int MonthCalendarView_month_show_task_hint = 13;
        public static final int MonthCalendarView_month_today_text_color = 6;
        public static final int MonthCalendarView_month_unselected_circle_today_color = 3;
        public static final int MonthCalendarView_month_unselected_today_color = 4;
        public static final int MonthCalendarView_month_weekend_day_color = 17;
        public static final int[] RecyclerView = new int[]{16842948, 16842993, R.attr.layoutManager, R.attr.spanCount, R.attr.reverseLayout, R.attr.stackFromEnd, R.attr.fastScrollEnabled, R.attr.fastScrollVerticalThumbDrawable, R.attr.fastScrollVerticalTrackDrawable, R.attr.fastScrollHorizontalThumbDrawable, R.attr.fastScrollHorizontalTrackDrawable};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 6;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 9;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 10;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 7;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 8;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int[] ScheduleLayout = new int[]{2130773070, 2130773071};
        public static final int ScheduleLayout_auto_change_month_row = 1;
        public static final int ScheduleLayout_default_view = 0;
        public static final int[] WeekBarView = new int[]{2130773205, 2130773206, 2130773207};
        public static final int WeekBarView_week_text_color = 0;
        public static final int WeekBarView_week_text_size = 2;
        public static final int WeekBarView_weekend_text_color = 1;
        public static final int[] WeekCalendarView = new int[]{2130773208, 2130773209, 2130773210, 2130773211, 2130773212, 2130773213, 2130773214, 2130773215, 2130773216, 2130773217, 2130773218, 2130773219, 2130773220, 2130773221, 2130773222, 2130773223, 2130773224};
        public static final int WeekCalendarView_week_count = 16;
        public static final int WeekCalendarView_week_day_lunar_text_size = 12;
        public static final int WeekCalendarView_week_day_text_size = 11;
        public static final int WeekCalendarView_week_hint_circle_color = 8;
        public static final int WeekCalendarView_week_holiday_color = 9;
        public static final int WeekCalendarView_week_lunar_text_color = 10;
        public static final int WeekCalendarView_week_normal_text_color = 5;
        public static final int WeekCalendarView_week_selected_circle_color = 1;
        public static final int WeekCalendarView_week_selected_circle_today_color = 2;
        public static final int WeekCalendarView_week_selected_text_color = 0;
        public static final int WeekCalendarView_week_show_holiday_hint = 15;
        public static final int WeekCalendarView_week_show_lunar = 14;
        public static final int WeekCalendarView_week_show_task_hint = 13;
        public static final int WeekCalendarView_week_today_text_color = 6;
        public static final int WeekCalendarView_week_unselected_circle_today_color = 3;
        public static final int WeekCalendarView_week_unselected_today_color = 4;
        public static final int WeekCalendarView_week_weekend_text_color = 7;
    }
}
