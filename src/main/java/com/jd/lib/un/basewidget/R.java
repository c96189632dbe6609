package com.jd.lib.un.basewidget;

public final class R {

	public static final class anim {

		public static final int add_shoppingcar_anim = 2131034122;

		public static final int dialog_alpha_hidden = 2131034127;

		public static final int dialog_alpha_show = 2131034128;
		
		public static final int edittext_shake = 2131034133;

		public static final int jd_dialog_bottom_enter = 2131034138;

		public static final int jd_dialog_bottom_exit = 2131034139;

		public static final int jd_popwin_enter = 2131034140;

		public static final int jd_popwin_exit = 2131034141;

		public static final int jd_popwin_up_enter = 2131034142;

		public static final int jd_popwin_up_exit = 2131034143;

		public static final int popwin_anim_alpha_in = 2131034147;

		public static final int popwin_anim_alpha_out = 2131034148;

		public static final int slide_in_from_bottom = 2131034150;

		public static final int slide_in_from_left = 2131034151;

		public static final int slide_in_from_top = 2131034152;

		public static final int slide_out_from_left = 2131034153;

		public static final int slide_out_to_bottom = 2131034154;

		public static final int slide_out_to_right = 2131034155;

		public static final int slide_out_to_top = 2131034156;
	}

	public static final class attr {

		public static final int SimpleAccentColor = 2130772521;

		public static final int SimpleDisableContentWhenLoading = 2130772550;

		public static final int SimpleDisableContentWhenRefresh = 2130772549;

		public static final int SimpleDragRate = 2130772527;

		public static final int SimpleEnableAutoLoadMore = 2130772538;

		public static final int SimpleEnableClipFooterWhenFixedBehind = 2130772547;

		public static final int SimpleEnableClipHeaderWhenFixedBehind = 2130772546;

		public static final int SimpleEnableFooterFollowWhenLoadFinished = 2130772545;

		public static final int SimpleEnableFooterTranslationContent = 2130772535;

		public static final int SimpleEnableHeaderTranslationContent = 2130772534;

		public static final int SimpleEnableLoadMore = 2130772533;

		public static final int SimpleEnableLoadMoreWhenContentNotFull = 2130772544;

		public static final int SimpleEnableNestedScrolling = 2130772541;

		public static final int SimpleEnableOverScrollBounce = 2130772539;

		public static final int SimpleEnableOverScrollDrag = 2130772548;

		public static final int SimpleEnablePureScrollMode = 2130772540;

		public static final int SimpleEnableRefresh = 2130772532;

		public static final int SimpleEnableScrollContentWhenLoaded = 2130772542;

		public static final int SimpleEnableScrollContentWhenRefreshed = 2130772543;

		public static final int SimpleFixedFooterViewId = 2130772552;

		public static final int SimpleFixedHeaderViewId = 2130772551;

		public static final int SimpleFooterHeight = 2130772524;

		public static final int SimpleFooterInsetStart = 2130772526;

		public static final int SimpleFooterMaxDragRate = 2130772529;

		public static final int SimpleFooterTranslationViewId = 2130772537;

		public static final int SimpleFooterTriggerRate = 2130772531;

		public static final int SimpleHeaderHeight = 2130772523;

		public static final int SimpleHeaderInsetStart = 2130772525;

		public static final int SimpleHeaderMaxDragRate = 2130772528;

		public static final int SimpleHeaderTranslationViewId = 2130772536;

		public static final int SimpleHeaderTriggerRate = 2130772530;

		public static final int SimplePrimaryColor = 2130772520;

		public static final int SimpleReboundDuration = 2130772522;

		public static final int allowHorizontalScroll = 2130772356;

		public static final int banner_auto_scroll = 2130772193;

		public static final int banner_looper = 2130772191;

		public static final int banner_slide_direction = 2130772190;
		
		public static final int banner_slide_duration = 2130772189;
		
		public static final int banner_slide_interval = 2130772188;

		public static final int banner_support_touch_interrupt = 2130772192;

		public static final int checked_is_bold = 2130772769;

		public static final int circleWidth = 2130772491;

		public static final int classic_color_normal = 2130772214;

		public static final int classic_color_selected = 2130772215;

		public static final int classic_loop = 2130772217;

		public static final int classic_radius = 2130772213;

		public static final int classic_space = 2130772216;

		public static final int exTabBackground = 2130772275;

		public static final int exTabContentStart = 2130772274;

		public static final int exTabGravity = 2130772277;

		public static final int exTabIndicatorColor = 2130772270;

		public static final int exTabIndicatorDrawable = 2130772267;

		public static final int exTabIndicatorGravity = 2130772268;

		public static final int exTabIndicatorHeight = 2130772272;

		public static final int exTabIndicatorPadding = 2130772273;

		public static final int exTabIndicatorStretch = 2130772269;

		public static final int exTabIndicatorWidth = 2130772271;

		public static final int exTabMaxWidth = 2130772279;

		public static final int exTabMinWidth = 2130772278;

		public static final int exTabMode = 2130772276;

		public static final int exTabPadding = 2130772289;

		public static final int exTabPaddingBottom = 2130772288;

		public static final int exTabPaddingEnd = 2130772287;

		public static final int exTabPaddingStart = 2130772285;

		public static final int exTabPaddingTop = 2130772286;

		public static final int exTabSelectedTextColor = 2130772284;

		public static final int exTabSelectedTextSize = 2130772282;

		public static final int exTabTextAppearance = 2130772280;

		public static final int exTabTextColor = 2130772283;

		public static final int exTabTextSize = 2130772281;

		public static final int exitOffset = 2130772354;

		public static final int front_background = 2130772428;

		public static final int front_bottom_text_color = 2130772425;

		public static final int front_bottom_text_size = 2130772426;

		public static final int front_bottom_text_value = 2130772424;

		public static final int front_top_max_text_value = 2130772423;

		public static final int front_top_min_text_value = 2130772422;

		public static final int front_top_text_color = 2130772420;

		public static final int front_top_text_size = 2130772421;

		public static final int front_top_text_value = 2130772419;

		public static final int inRoundColor = 2130772489;

		public static final int inRoundRadius = 2130772499;

		public static final int inRoundWidth = 2130772493;

		public static final int indicator_item_height = 2130772384;

		public static final int indicator_item_width = 2130772383;

		public static final int indicator_percent = 2130772387;

		public static final int indicator_radius = 2130772386;

		public static final int indicator_select_color = 2130772385;

		public static final int isSupportExit = 2130772357;

		public static final int is_dark = 2130772517;

		public static final int layout_SimpleBackgroundColor = 2130772554;

		public static final int layout_SimpleRefreshSpinner = 2130772553;

		public static final int max = 2130772496;

		public static final int maxOffset = 2130772353;

		public static final int max_select = 2130772583;

		public static final int minOffset = 2130772352;

		public static final int pivBorderColor = 2130772448;

		public static final int pivBorderRadius = 2130772451;

		public static final int pivBorderWidth = 2130772450;

		public static final int pivContentColor = 2130772797;

		public static final int pivDividerColor = 2130772449;

		public static final int pivHaveBorder = 2130772798;

		public static final int pivPasswordColor = 2130772452;

		public static final int pivPasswordLength = 2130772455;

		public static final int pivPasswordRadius = 2130772454;

		public static final int pivPasswordWidth = 2130772453;

		public static final int post_background = 2130772427;

		public static final int progress = 2130772498;

		public static final int pstsDividerColor = 2130772431;

		public static final int pstsDividerLeftRightMargin = 2130772436;

		public static final int pstsDividerPadding = 2130772434;

		public static final int pstsDividerWidth = 2130772435;

		public static final int pstsIndicatorColor = 2130772429;

		public static final int pstsIndicatorHeight = 2130772432;

		public static final int pstsScrollOffset = 2130772438;

		public static final int pstsShouldExpand = 2130772440;

		public static final int pstsShouldTabCenter = 2130772447;

		public static final int pstsTabBackground = 2130772439;

		public static final int pstsTabHeight = 2130772445;

		public static final int pstsTabPaddingLeftRight = 2130772437;

		public static final int pstsTabWidth = 2130772446;

		public static final int pstsTextAllCaps = 2130772441;

		public static final int pstsUnderlineColor = 2130772430;

		public static final int pstsUnderlineHeight = 2130772433;

		public static final int ptrAdapterViewBackground = 2130772474;

		public static final int ptrAnimationStyle = 2130772470;

		public static final int ptrDrawable = 2130772464;

		public static final int ptrDrawableBottom = 2130772476;

		public static final int ptrDrawableEnd = 2130772466;

		public static final int ptrDrawableStart = 2130772465;

		public static final int ptrDrawableTop = 2130772475;

		public static final int ptrHeaderBackground = 2130772459;

		public static final int ptrHeaderSubTextColor = 2130772461;

		public static final int ptrHeaderTextAppearance = 2130772468;

		public static final int ptrHeaderTextColor = 2130772460;

		public static final int ptrListViewExtrasEnabled = 2130772472;

		public static final int ptrMode = 2130772462;

		public static final int ptrOverScroll = 2130772467;

		public static final int ptrRefreshableViewBackground = 2130772458;

		public static final int ptrRotateDrawableWhilePulling = 2130772473;

		public static final int ptrScrollingWhileRefreshingEnabled = 2130772471;

		public static final int ptrShowIndicator = 2130772463;

		public static final int ptrSubHeaderTextAppearance = 2130772469;

		public static final int roundColor = 2130772488;

		public static final int roundProgressColor = 2130772490;

		public static final int roundWidth = 2130772492;

		public static final int select_divide_line_color = 2130772394;

		public static final int select_divide_line_height = 2130772392;

		public static final int select_indicator_height = 2130772395;

		public static final int select_item_text_size = 2130772389;

		public static final int select_normal_color = 2130772390;

		public static final int select_selected_color = 2130772391;

		public static final int select_tag_text_size = 2130772388;

		public static final int select_un_selected_text = 2130772393;

		public static final int selectedTabTextBold = 2130772444;

		public static final int selectedTabTextColor = 2130772442;

		public static final int selectedTabTextSize = 2130772443;

		public static final int shadowAlpha = 2130772810;

		public static final int shadowClipCanvas = 2130772802;

		public static final int shadowColor = 2130772809;

		/** JDShadowLayout 组件相关属性 */
		public static final int shadowEnable = 2130772799;

		public static final int shadowModel = 2130772811;

		public static final int shadowOffsetDx = 2130772800;

		public static final int shadowOffsetDy = 2130772801;

		public static final int shadowOriginBackground = 2130772816;

		public static final int shadowOriginCustomConfig = 2130772813;
		/** 生产阴影基底属性 */
		public static final int shadowOriginHeight = 2130772815;

		public static final int shadowOriginIsChecked = 2130772820;

		public static final int shadowOriginText = 2130772817;

		public static final int shadowOriginTextColor = 2130772818;

		public static final int shadowOriginTextSize = 2130772819;

		public static final int shadowOriginWidth = 2130772814;

		public static final int shadowRadius = 2130772803;

		public static final int shadowRectRoundRadius = 2130772804;

		public static final int shadowRectRoundRadiusBottomLeft = 2130772807;

		public static final int shadowRectRoundRadiusBottomRight = 2130772808;

		public static final int shadowRectRoundRadiusTopLeft = 2130772805;

		public static final int shadowRectRoundRadiusTopRight = 2130772806;

		public static final int shadowShape = 2130772812;

		public static final int stateMode = 2130772355;

		public static final int style = 2130772500;

		public static final int switchAnimationDuration = 2130772784;

		public static final int switchBackColor = 2130772782;

		public static final int switchBackDrawable = 2130772781;

		public static final int switchBackRadius = 2130772780;

		public static final int switchFadeBack = 2130772783;

		public static final int switchShadowColor = 2130772792;

		public static final int switchShadowColorAlpha = 2130772793;

		public static final int switchShadowEnable = 2130772791;

		public static final int switchShadowOffsetDx = 2130772795;

		public static final int switchShadowOffsetDy = 2130772796;

		public static final int switchShadowRadius = 2130772794;

		public static final int switchTextAdjust = 2130772790;

		public static final int switchTextExtra = 2130772789;

		public static final int switchTextOff = 2130772787;

		public static final int switchTextOn = 2130772786;

		public static final int switchTextThumbInset = 2130772788;

		public static final int switchThumbColor = 2130772771;

		public static final int switchThumbDrawable = 2130772770;

		public static final int switchThumbHeight = 2130772778;

		public static final int switchThumbMargin = 2130772772;

		public static final int switchThumbMarginBottom = 2130772774;

		public static final int switchThumbMarginLeft = 2130772775;

		public static final int switchThumbMarginRight = 2130772776;

		public static final int switchThumbMarginTop = 2130772773;

		public static final int switchThumbRadius = 2130772779;

		public static final int switchThumbWidth = 2130772777;

		public static final int switchTintColor = 2130772785;

		public static final int tag_bottom_margin = 2130772399;

		public static final int tag_gravity = 2130772584;

		public static final int tag_left_margin = 2130772396;

		public static final int tag_normal_color = 2130772400;

		public static final int tag_right_margin = 2130772398;

		public static final int tag_selector_color = 2130772401;

		public static final int tag_text_size = 2130772402;

		public static final int tag_top_margin = 2130772397;

		public static final int text = 2130772516;

		public static final int textColor = 2130772494;

		public static final int textIsDisplayable = 2130772497;

		public static final int textSize = 2130772495;

		public static final int title_back_button = 2130772629;

		public static final int title_background = 2130772628;

		public static final int title_bg = 2130772632;

		public static final int title_left_button = 2130772630;

		public static final int title_redpoint_image = 2130772633;

		public static final int title_right_button_text = 2130772636;

		public static final int title_right_textView_background = 2130772635;

		public static final int title_right_textView_text = 2130772634;

		public static final int title_text = 2130772631;

		public static final int title_two_left_image_src = 2130772637;

		public static final int title_two_right_image_src = 2130772638;
	}

	public static final class color {

		public static final int address_divider_line_color = 2131558408;

		public static final int bg_address_button_font_color = 2131559010;

		public static final int bg_address_jx_button_font_color = 2131559011;

		public static final int black = 2131558413;

		public static final int button_a_01_solid = 2131558421;

		public static final int button_a_a_font_color = 2131558954;

		public static final int button_a_a_s_font_color = 2131559012;

		public static final int button_a_font_color = 2131558955;

		public static final int button_a_s_font_color = 2131559013;

		public static final int button_a_stroke = 2131558422;

		public static final int button_b_01_solid = 2131558423;

		public static final int button_b_02_solid = 2131558424;

		public static final int button_b_03_solid = 2131558425;

		public static final int button_b_04_solid = 2131558426;

		public static final int button_b_font_color = 2131558956;

		public static final int button_b_shadow_color = 2131559014;

		public static final int button_c_01_solid = 2131558427;

		public static final int button_c_01_stroke = 2131558428;

		public static final int button_c_02_solid = 2131558429;

		public static final int button_c_02_stroke = 2131558430;

		public static final int button_c_03_solid = 2131558431;

		public static final int button_c_03_stroke = 2131558432;

		public static final int button_c_font_color = 2131558957;

		public static final int button_d_01_solid = 2131558433;

		public static final int button_d_01_stroke = 2131558434;

		public static final int button_d_02_solid = 2131558435;

		public static final int button_d_02_stroke = 2131558436;

		public static final int button_d_03_solid = 2131558437;

		public static final int button_d_03_stroke = 2131558438;

		public static final int button_d_a_font_color = 2131558958;

		public static final int button_d_a_s_font_color = 2131559015;

		public static final int button_d_font_color = 2131558959;

		public static final int button_dialog_neg_01_solid = 2131558439;

		public static final int button_dialog_neg_02_solid = 2131558440;

		public static final int button_dialog_neg_03_solid = 2131558441;

		public static final int button_dialog_neg_font_color = 2131558960;

		public static final int button_dialog_pos_01_solid = 2131558442;

		public static final int button_dialog_pos_02_solid = 2131558443;

		public static final int button_e1_font_color = 2131558961;

		public static final int button_e_01_solid = 2131558444;

		public static final int button_e_02_solid = 2131558445;

		public static final int button_e_03_solid = 2131558446;

		public static final int button_e_03_stroke = 2131558447;

		public static final int button_e_font_color = 2131558962;

		public static final int button_e_s_font_color = 2131559016;

		public static final int button_e_stroke = 2131558448;

		public static final int button_f_01_solid = 2131558449;

		public static final int button_f_01_stroke = 2131558450;

		public static final int button_f_02_solid = 2131558451;

		public static final int button_f_02_stroke = 2131558452;

		public static final int button_f_03_solid = 2131558453;

		public static final int button_f_03_stroke = 2131558454;

		public static final int button_f_font_color = 2131558963;

		public static final int button_g_01_solid = 2131558455;

		public static final int button_g_01_stroke = 2131558456;

		public static final int button_g_02_solid = 2131558457;

		public static final int button_g_02_stroke = 2131558458;

		public static final int button_g_03_solid = 2131558459;

		public static final int button_g_03_stroke = 2131558460;

		public static final int button_g_font_color = 2131558964;

		public static final int button_i_shadow_color = 2131559017;

		public static final int button_j_shadow_color = 2131559018;

		public static final int button_o_01_solid = 2131558463;

		public static final int button_o_01_stroke = 2131558464;

		public static final int button_o_02_solid = 2131558465;

		public static final int button_o_02_stroke = 2131558466;

		public static final int button_o_03_solid = 2131558467;

		public static final int button_o_03_stroke = 2131558468;

		public static final int button_o_font_color = 2131558965;

		public static final int button_p_font_color = 2131558966;

		public static final int button_r_01_solid = 2131558469;

		public static final int button_r_02_solid = 2131558470;

		public static final int button_r_03_solid = 2131558471;

		public static final int button_r_03_stroke = 2131558472;

		public static final int button_r_b_font_color = 2131558967;

		public static final int button_r_c_font_color = 2131559019;

		public static final int button_r_font_color = 2131558968;

		public static final int button_s_01_solid = 2131558473;

		public static final int button_s_02_solid = 2131558474;

		public static final int button_s_03_solid = 2131558475;

		public static final int button_s_font_color = 2131558969;

		public static final int button_t_01_solid = 2131558476;

		public static final int button_t_01_stroke = 2131558477;

		public static final int button_t_02_solid = 2131558478;

		public static final int button_t_02_stroke = 2131558479;

		public static final int button_t_03_solid = 2131558480;

		public static final int button_t_03_stroke = 2131558481;

		public static final int button_t_font_color = 2131558970;

		public static final int button_u_01_solid = 2131558482;

		public static final int button_u_01_stroke = 2131558483;

		public static final int button_u_02_solid = 2131558484;

		public static final int button_u_02_stroke = 2131558485;

		public static final int button_u_font_color = 2131558971;

		public static final int button_v_02_solid = 2131558486;

		public static final int button_v_03_solid = 2131558487;

		public static final int button_v_font_color = 2131558972;

		public static final int button_w_font_color = 2131558973;

		public static final int button_x_02_solid = 2131558488;

		public static final int button_x_a_font_color = 2131558974;

		public static final int button_x_a_s_font_color = 2131559020;

		public static final int button_x_b_font_color = 2131558975;

		public static final int button_x_b_s_font_color = 2131559021;

		public static final int button_y_01_solid = 2131558489;

		public static final int button_y_01_stroke = 2131558490;

		public static final int button_y_02_solid = 2131558491;

		public static final int button_y_02_stroke = 2131558492;

		public static final int button_y_03_solid = 2131558493;

		public static final int button_y_03_stroke = 2131558494;

		public static final int button_y_04_solid = 2131558495;

		public static final int button_y_04_stroke = 2131558496;

		public static final int button_y_a_font_color = 2131558976;

		public static final int button_y_font_color = 2131558977;

		public static final int button_z_01_stroke = 2131558497;

		public static final int button_z_02_stroke = 2131558498;

		public static final int button_z_font_color = 2131558978;

		public static final int button_z_solid = 2131558499;

		public static final int c_000000 = 2131558500;

		public static final int c_00000000 = 2131558501;

		public static final int c_009FD6 = 2131558502;

		public static final int c_00FFFFFF = 2131558503;

		public static final int c_04CBB7 = 2131558504;

		public static final int c_070707 = 2131558505;

		public static final int c_0778f5 = 2131558506;

		public static final int c_111111 = 2131558507;

		public static final int c_1181FC = 2131558508;

		public static final int c_181818 = 2131558509;

		public static final int c_193A44 = 2131558510;

		public static final int c_1A000000 = 2131558511;

		public static final int c_1A1A1A = 2131558512;

		public static final int c_1A68BC = 2131558513;

		public static final int c_202020 = 2131558514;

		public static final int c_222222 = 2131558515;

		public static final int c_231815 = 2131558516;

		public static final int c_232323 = 2131558517;

		public static final int c_232326 = 2131558518;

		public static final int c_252525 = 2131558519;

		public static final int c_262626 = 2131558520;

		public static final int c_262629 = 2131558521;

		public static final int c_27CA69 = 2131558522;

		public static final int c_2DBBFC = 2131558523;

		public static final int c_2E2D2D = 2131558524;

		public static final int c_2F2F2F = 2131558525;

		public static final int c_33000000 = 2131558526;

		public static final int c_333333 = 2131558527;

		public static final int c_373737 = 2131558528;

		public static final int c_383C43 = 2131558529;

		public static final int c_3A3A3A = 2131558530;

		public static final int c_41413F = 2131558531;

		public static final int c_414141 = 2131558532;

		public static final int c_434343 = 2131558533;

		public static final int c_444A4D = 2131558534;

		public static final int c_44A0F5 = 2131558535;

		public static final int c_474646 = 2131558537;
 
		public static final int c_47B0DA = 2131558538;

		public static final int c_4A4A4A = 2131558539;

		public static final int c_4C9AFA = 2131558540;

		public static final int c_4D4D4D = 2131558541;

		public static final int c_4FD88A = 2131558542;

		public static final int c_51545A = 2131558543;

		public static final int c_51A776 = 2131558544;

		public static final int c_525252 = 2131558545;

		public static final int c_52B948 = 2131558546;

		public static final int c_555555 = 2131558547;

		public static final int c_585859 = 2131558548;

		public static final int c_5B80AD = 2131558549;

		public static final int c_5F9BD5 = 2131558550;

		public static final int c_62A4F5 = 2131558551;

		public static final int c_65666E = 2131558552;

		public static final int c_656D78 = 2131558553;

		public static final int c_666666 = 2131558554;

		public static final int c_6668CB = 2131558555;

		public static final int c_6679b3 = 2131558556;

		public static final int c_684414 = 2131558557;

		public static final int c_686868 = 2131558558;

		public static final int c_6A77B6 = 2131558559;

		public static final int c_6B6B6B = 2131558560;

		public static final int c_6D6D6E = 2131558561;

		public static final int c_6E6F6F = 2131558562;

		public static final int c_6F6F6F = 2131558563;

		public static final int c_707275 = 2131558564;

		public static final int c_747474 = 2131558565;

		public static final int c_7D7D7 = 2131558566;

		public static final int c_7D7D7D = 2131558567;

		public static final int c_7F7F7F = 2131558568;

		public static final int c_7f000000 = 2131558569;

		public static final int c_808080 = 2131558570;

		public static final int c_80F23030 = 2131558571;

		public static final int c_81838E = 2131558572;

		public static final int c_81838e = 2131558573;

		public static final int c_81848E = 2131558574;

		public static final int c_848484 = 2131558575;

		public static final int c_848689 = 2131558576;

		public static final int c_858585 = 2131558577;

		public static final int c_863077 = 2131558578;

		public static final int c_868489 = 2131558579;

		public static final int c_868686 = 2131558580;

		public static final int c_8783E5 = 2131558581;

		public static final int c_878787 = 2131558582;

		public static final int c_888888 = 2131558583;

		public static final int c_898989 = 2131558584;

		public static final int c_8B8B8B = 2131558585;

		public static final int c_8C8C8C = 2131558986;

		public static final int c_8D8274 = 2131558586;

		public static final int c_8F000000 = 2131558587;

		public static final int c_8F9195 = 2131558588;

		public static final int c_8c8c8c = 2131558987;

		public static final int c_8f9195 = 2131558589;

		public static final int c_909090 = 2131558590;

		public static final int c_919296 = 2131558591;

		public static final int c_939393 = 2131558592;

		public static final int c_96000000 = 2131558593;

		public static final int c_968383 = 2131558594;

		public static final int c_969696 = 2131558595;

		public static final int c_979797 = 2131558596;

		public static final int c_989898 = 2131558597;

		public static final int c_99000000 = 2131558598;

		public static final int c_999999 = 2131558599;

		public static final int c_99FFFFFF = 2131558600;

		public static final int c_9A9A9A = 2131558601;

		public static final int c_9B9B9B = 2131558602;

		public static final int c_A0A0A0 = 2131558603;

		public static final int c_A2A2A2 = 2131558604;

		public static final int c_A5A5A5 = 2131558605;

		public static final int c_A83A3A = 2131558606;

		public static final int c_AAAAAA = 2131558607;

		public static final int c_ABABAB = 2131558608;

		public static final int c_ADA39B = 2131558609;

		public static final int c_ADADAD = 2131558610;

		public static final int c_B0B0B0 = 2131558611;

		public static final int c_B2000000 = 2131558612;

		public static final int c_B4B5B7 = 2131558613;

		public static final int c_B6B6B6 = 2131558614;

		public static final int c_B7B7B7 = 2131558615;

		public static final int c_BABABA = 2131558616;

		public static final int c_BCBCBC = 2131558617;

		public static final int c_BDBDBD = 2131558618;

		public static final int c_BDC9E8 = 2131558619;

		public static final int c_BEBEBE = 2131558988;

		public static final int c_BF000000 = 2131558620;

		public static final int c_BFBFBF = 2131558621;

		public static final int c_C0252525 = 2131558622;

		public static final int c_C09947 = 2131558623;

		public static final int c_C0C0C0 = 2131558624;

		public static final int c_C3C3C3 = 2131558625;

		public static final int c_C3C5C9 = 2131558626;

		public static final int c_C6C6C6 = 2131558627;

		public static final int c_C7C7C7 = 2131558628;

		public static final int c_C8C8C9 = 2131558629;

		public static final int c_C93641 = 2131558630;

		public static final int c_CACACA = 2131558631;

		public static final int c_CB3944 = 2131558632;

		public static final int c_CBCBCB = 2131558633;

		public static final int c_CC000000 = 2131558634;

		public static final int c_CC252525 = 2131558635;

		public static final int c_CC999999 = 2131558636;

		public static final int c_CCCACA = 2131558637;

		public static final int c_CCCCCC = 2131558638;

		public static final int c_CCFFFFFF = 2131558639;

		public static final int c_CE1919 = 2131558640;

		public static final int c_CE2525 = 2131558641;

		public static final int c_CECECE = 2131558642;

		public static final int c_D0B7FF = 2131558643;

		public static final int c_D0D0D0 = 2131558644;

		public static final int c_D4BC77 = 2131558645;

		public static final int c_D7210D = 2131558646;

		public static final int c_D7D6D6 = 2131558647;

		public static final int c_D7D7D7 = 2131558648;

		public static final int c_D80000 = 2131558649;

		public static final int c_D8D8D8 = 2131558650;

		public static final int c_D8D9D9 = 2131558651;

		public static final int c_D8F3FF = 2131558652;

		public static final int c_D9000000 = 2131558653;

		public static final int c_D9110A = 2131558989;

		public static final int c_D9230A = 2131558990;

		public static final int c_D9450A = 2131558991;

		public static final int c_D9D9D9 = 2131558654;

		public static final int c_DADADA = 2131558655;

		public static final int c_DB2929 = 2131558656;

		public static final int c_DCDCDC = 2131558657;

		public static final int c_DCEFE3 = 2131558658;

		public static final int c_DDDDDD = 2131558659;

		public static final int c_DEDEDE = 2131558660;

		public static final int c_DF000000 = 2131558661;

		public static final int c_E0000000 = 2131558662;

		public static final int c_E0958B = 2131558992;

		public static final int c_E0E0E0 = 2131558663;

		public static final int c_E1E1E1 = 2131558664;

		public static final int c_E2E2E2 = 2131558665;

		public static final int c_E32540 = 2131558666;

		public static final int c_E3E3E3 = 2131558667;

		public static final int c_E3E5E9 = 2131558668;

		public static final int c_E4393C = 2131558669;

		public static final int c_E44143 = 2131558670;

		public static final int c_E4E4E4 = 2131558671;

		public static final int c_E51C00 = 2131558672;

		public static final int c_E54615 = 2131558673;

		public static final int c_E5AA0C = 2131558674;

		public static final int c_E5E5E5 = 2131558675;

		public static final int c_E62D2C37 = 2131558676;

		public static final int c_E6E6E6 = 2131558677;

		public static final int c_E76E69 = 2131558678;

		public static final int c_E8CD79 = 2131558679;

		public static final int c_E8D5B0 = 2131558680;

		public static final int c_E8E8E8 = 2131558681;

		public static final int c_E9321F = 2131558682;

		public static final int c_E9E9E9 = 2131558683;

		public static final int c_EAEAEA = 2131558684;

		public static final int c_EAEDF1 = 2131558685;

		public static final int c_EC3838 = 2131558686;

		public static final int c_EC5541 = 2131558687;

		public static final int c_ECECEC = 2131558688;

		public static final int c_ECFFF9 = 2131558689;

		public static final int c_EDEDED = 2131558690;

		public static final int c_EEEEEE = 2131558691;

		public static final int c_EEF0F4 = 2131558692;

		public static final int c_EFEFEF = 2131558693;

		public static final int c_F0250F = 2131558694;

		public static final int c_F02B2B = 2131558695;

		public static final int c_F0A300 = 2131558696;

		public static final int c_F0D288 = 2131558697;

		public static final int c_F0D9B4 = 2131558698;

		public static final int c_F0F0F0 = 2131558699;

		public static final int c_F0F2F5 = 2131558700;

		public static final int c_F10000 = 2131558701;

		public static final int c_F15252 = 2131558702;

		public static final int c_F15353 = 2131558703;

		public static final int c_F15453 = 2131558704;

		public static final int c_F1F1F1 = 2131558705;

		public static final int c_F1F1F5 = 2131558706;

		public static final int c_F1F2F3 = 2131558707;

		public static final int c_F1F2F6 = 2131558708;

		public static final int c_F2140C = 2131558993;

		public static final int c_F2270C = 2131558994;

		public static final int c_F2302F = 2131558709;

		public static final int c_F23030 = 2131558710;

		public static final int c_F24B48 = 2131558711;

		public static final int c_F24D0C = 2131558995;

		public static final int c_F2DAAC = 2131558712;

		public static final int c_F2F2F2 = 2131558713;

		public static final int c_F37664 = 2131558714;

		public static final int c_F3AE45 = 2131558715;

		public static final int c_F3EBEA = 2131558716;

		public static final int c_F3F3F3 = 2131558717;

		public static final int c_F3F4F6 = 2131558718;

		public static final int c_F3F5F7 = 2131558719;

		public static final int c_F42528 = 2131558720;

		public static final int c_F44764 = 2131558721;

		public static final int c_F46464 = 2131558722;

		public static final int c_F4F5F7 = 2131558723;

		public static final int c_F57B84 = 2131558724;

		public static final int c_F5A623 = 2131558725;

		public static final int c_F5F5F5 = 2131558726;

		public static final int c_F5F7FA = 2131558727;

		public static final int c_F68484 = 2131558728;

		public static final int c_F6F6F6 = 2131558729;

		public static final int c_F76D6D = 2131558730;

		public static final int c_F77F7A = 2131558731;

		public static final int c_F7F7F7 = 2131558732;

		public static final int c_F8F5F2 = 2131558733;

		public static final int c_F8F6F6 = 2131558734;

		public static final int c_F8F8F8 = 2131558735;

		public static final int c_F9F9F9 = 2131558736;

		public static final int c_FA5555 = 2131558737;

		public static final int c_FAA79B = 2131558996;

		public static final int c_FAB3B3 = 2131558738;

		public static final int c_FABE87 = 2131558739;

		public static final int c_FAD1CB = 2131558997;

		public static final int c_FAFAFA = 2131558740;

		public static final int c_FAFBFF = 2131558741;

		public static final int c_FB2020 = 2131558742;

		public static final int c_FB5E5E = 2131558743;

		public static final int c_FBB8B6 = 2131558998;

		public static final int c_FBBEB6 = 2131558999;

		public static final int c_FBC0C0 = 2131558744;

		public static final int c_FBC9B6 = 2131559000;

		public static final int c_FBECEA = 2131558745;

		public static final int c_FBFBFB = 2131558746;

		public static final int c_FBFCFF = 2131558747;

		public static final int c_FCC9C9 = 2131558748;

		public static final int c_FCEDEB = 2131559001;

		public static final int c_FCF5E7 = 2131558749;

		public static final int c_FDBC24 = 2131558750;

		public static final int c_FDE4E1 = 2131559002;

		public static final int c_FDE9E7 = 2131558751;

		public static final int c_FDF5E7 = 2131558752;

		public static final int c_FE1026 = 2131558753;

		public static final int c_FE9600 = 2131558754;

		public static final int c_FEF2F1 = 2131558755;

		public static final int c_FEF4F3 = 2131558756;

		public static final int c_FF0000 = 2131558757;

		public static final int c_FF0017 = 2131558758;

		public static final int c_FF1111 = 2131558759;

		public static final int c_FF2000 = 2131558760;

		public static final int c_FF2C00 = 2131558761;

		public static final int c_FF4F18 = 2131558762;

		public static final int c_FF5252 = 2131558763;

		public static final int c_FF7272 = 2131558764;

		public static final int c_FF8382 = 2131558765;

		public static final int c_FF8400 = 2131558766;

		public static final int c_FFB70B = 2131558767;

		public static final int c_FFBCB3 = 2131558768;

		public static final int c_FFCABA = 2131558769;

		public static final int c_FFE2E2 = 2131558770;

		public static final int c_FFE9EE = 2131558771;

		public static final int c_FFEAEE = 2131558772;

		public static final int c_FFEC4C = 2131558773;

		public static final int c_FFEEEE = 2131558774;

		public static final int c_FFF276 = 2131558775;

		public static final int c_FFF6E9 = 2131558776;

		public static final int c_FFF9F9 = 2131558777;

		public static final int c_FFFAF3 = 2131558778;

		public static final int c_FFFBFB = 2131558779;

		public static final int c_FFFFFF = 2131558780;

		public static final int c_bfbfbf = 2131558781;

		public static final int c_d9110a = 2131559003;

		public static final int c_d9230a = 2131559004;

		public static final int c_d9450a = 2131559005;

		public static final int c_e0000000 = 2131558782;

		public static final int c_e18e0c = 2131558783;

		public static final int c_e3e5e9 = 2131558784;

		public static final int c_e8d5b1 = 2131558785;

		public static final int c_ec7307 = 2131558786;

		public static final int c_efe6de = 2131558787;

		public static final int c_efefef = 2131558788;

		public static final int c_f0f2f5 = 2131558789;

		public static final int c_f15353 = 2131558790;

		public static final int c_f2140c = 2131559006;

		public static final int c_f2270c = 2131559007;

		public static final int c_f23030 = 2131558791;

		public static final int c_f24d0c = 2131559008;

		public static final int c_f2f3f3 = 2131559009;

		public static final int c_fdbc24 = 2131558792;

		public static final int c_ff8c4d = 2131558793;

		public static final int c_fff3dc = 2131558794;

		public static final int c_ffffff = 2131558795;

		public static final int common_textview_bg_color = 2131558803;

		public static final int common_title_right_textview_color = 2131558979;

		public static final int common_title_text_color = 2131558804;

		public static final int font_ba_01 = 2131558823;

		public static final int font_ba_02 = 2131558824;

		public static final int font_ba_03 = 2131558825;

		public static final int font_ba_04 = 2131558826;

		public static final int font_ba_05 = 2131558827;

		public static final int font_ba_06 = 2131558828;

		public static final int font_ba_07 = 2131558829;

		public static final int jd_red = 2131558848;

		public static final int page_num_switch_line_color = 2131558870;

		public static final int page_num_switch_text_color = 2131558871;

		public static final int pd_black_45 = 2131558872;

		public static final int pd_bottom_add_car_jx_end_color = 2131558873;

		public static final int pd_drawable_333333 = 2131558877;

		public static final int pd_drawable_efc532 = 2131558878;

		public static final int pd_tab_indicator_color = 2131558883;

		public static final int slidebar_bg = 2131558913;

		public static final int slidebar_text_color = 2131558914;

		public static final int transparent = 2131558929;

		public static final int update_dialog_bg = 2131558931;

		public static final int white = 2131558933;
	}

	public static final class dimen {

		public static final int base_ui_jd_dialog4_textview_margin_bottom = 2131230826;

		public static final int base_ui_jd_dialog_button_content_height = 2131230827;

		public static final int base_ui_jd_dialog_button_margin_top = 2131230828;

		public static final int base_ui_jd_dialog_button_margin_top_small = 2131230829;

		public static final int base_ui_jd_dialog_button_text_size = 2131230830;

		public static final int base_ui_jd_dialog_content_maxheight = 2131230831;

		public static final int base_ui_jd_dialog_content_padding = 2131230832;

		public static final int base_ui_jd_dialog_content_size = 2131230833;

		public static final int base_ui_jd_dialog_content_size2 = 2131230834;

		public static final int base_ui_jd_dialog_style10_linearlayout_margin_top = 2131230835;

		public static final int base_ui_jd_dialog_style10_textview_margin_top = 2131230836;

		public static final int base_ui_jd_dialog_style10_textview_maxlength = 2131230837;

		public static final int base_ui_jd_dialog_style10_textview_size = 2131230838;

		public static final int base_ui_jd_dialog_style10_view_height = 2131230839;

		public static final int base_ui_jd_dialog_style12_message_max_width = 2131230840;

		public static final int base_ui_jd_dialog_style12_message_min_width = 2131230841;

		public static final int base_ui_jd_dialog_style12_min_height = 2131230842;

		public static final int base_ui_jd_dialog_style3_edit_height = 2131230843;

		public static final int base_ui_jd_dialog_style3_edit_padding_h = 2131230844;

		public static final int base_ui_jd_dialog_style3_edit_text_size = 2131230845;

		public static final int base_ui_jd_dialog_style3_edit_weight = 2131230846;

		public static final int base_ui_jd_dialog_style3_image_margin_left = 2131230847;

		public static final int base_ui_jd_dialog_style3_textview_margin_bottom = 2131230848;

		public static final int base_ui_jd_dialog_style3_tip_margin_top = 2131230849;

		public static final int base_ui_jd_dialog_style3_tip_textview_size = 2131230850;

		public static final int base_ui_jd_dialog_style4_item_textview_size = 2131230852;

		public static final int base_ui_jd_dialog_style5_textview_margin_top = 2131230853;

		public static final int base_ui_jd_dialog_style5_textview_size = 2131230854;

		public static final int base_ui_jd_dialog_style6_item_textview_size = 2131230855;

		public static final int base_ui_jd_dialog_style6_items_margin_top = 2131230856;

		public static final int base_ui_jd_dialog_style7_edit_height = 2131230857;

		public static final int base_ui_jd_dialog_style7_edit_margint_top = 2131230858;

		public static final int base_ui_jd_dialog_style7_edit_padding = 2131230859;

		public static final int base_ui_jd_dialog_style7_lineSpacingExtra = 2131230860;

		public static final int base_ui_jd_dialog_style7_textview_margin_top = 2131230861;

		public static final int base_ui_jd_dialog_style7_textview_size = 2131230862;

		public static final int base_ui_jd_dialog_style7_tip_margint_top = 2131230863;

		public static final int base_ui_jd_dialog_style7_tip_textview_size = 2131230864;

		public static final int base_ui_jd_dialog_style8_item_second_textview_margin_top = 2131230865;

		public static final int base_ui_jd_dialog_style8_item_second_textview_size = 2131230866;

		public static final int base_ui_jd_dialog_style8_item_textview_size = 2131230867;

		public static final int base_ui_jd_dialog_style8_listview_dividerheight = 2131230868;

		public static final int base_ui_jd_dialog_style8_listview_margin_top = 2131230869;

		public static final int base_ui_jd_dialog_style9_linearlayout_margin_top = 2131230870;

		public static final int base_ui_jd_dialog_style9_textview_maxlength = 2131230871;

		public static final int base_ui_jd_dialog_stylex_max_height = 2131230872;

		public static final int base_ui_jd_dialog_textview_margin_bottom = 2131230873;

		public static final int base_ui_jd_dialog_textview_margin_top = 2131230874;

		public static final int base_ui_jd_dialog_title_margin_top = 2131230875;

		public static final int base_ui_jd_dialog_title_margin_top_small = 2131230876;

		public static final int base_ui_jd_dialog_title_size = 2131230877;

		public static final int base_ui_jd_dialog_title_style13_margin_top = 2131230878;

		public static final int base_ui_jd_dialog_width = 2131230722;

		public static final int base_ui_jd_tip_page4_button_margin_left = 2131230879;

		public static final int base_ui_jd_tip_page4_button_paddingLeft = 2131230880;

		public static final int base_ui_jd_tip_page4_button_paddingRight = 2131230881;

		public static final int base_ui_jd_tip_page4_view_height = 2131230882;

		public static final int base_ui_jd_tip_page4_view_margin_top = 2131230883;

		public static final int base_ui_jd_tip_page4_view_width = 2131230884;

		public static final int base_ui_jd_tip_page6_text1_size = 2131230885;

		public static final int base_ui_jd_tip_page7_button_text_size = 2131230886;

		public static final int base_ui_jd_tip_page7_text1_margin_top = 2131230887;

		public static final int base_ui_jd_tip_page7_text1_size = 2131230888;

		public static final int base_ui_jd_tip_page7_text2_size = 2131230889;

		public static final int base_ui_jd_tip_page9_button_height = 2131230890;

		public static final int base_ui_jd_tip_page9_button_margin_left = 2131230891;

		public static final int base_ui_jd_tip_page9_button_margin_top = 2131230892;

		public static final int base_ui_jd_tip_page9_button_text_size = 2131230893;

		public static final int base_ui_jd_tip_page9_button_width = 2131230894;

		public static final int base_ui_jd_tip_page9_text1_size = 2131230895;

		public static final int base_ui_jd_tip_page9_text2_size = 2131230896;

		public static final int base_ui_jd_tip_page9_text3_margin_top = 2131230897;

		public static final int base_ui_jd_tip_page_button4_margin_top = 2131230898;

		public static final int base_ui_jd_tip_page_button_margin_top = 2131230899;

		public static final int base_ui_jd_tip_page_button_paddingBottom = 2131230900;

		public static final int base_ui_jd_tip_page_button_paddingLeft = 2131230901;

		public static final int base_ui_jd_tip_page_button_paddingRight = 2131230902;

		public static final int base_ui_jd_tip_page_button_paddingTop = 2131230903;

		public static final int base_ui_jd_tip_page_button_text_size = 2131230904;

		public static final int base_ui_jd_tip_page_text1_size = 2131230905;

		public static final int base_ui_jd_tip_page_text2_size = 2131230906;

		public static final int base_ui_jd_tip_page_text_margin_top = 2131230907;

		public static final int common_title_right_text_size = 2131230912;

		public static final int design_tab_max_width = 2131230946;

		public static final int design_tab_scrollable_min_width = 2131230749;

		public static final int design_tab_text_size = 2131230947;

		public static final int design_tab_text_size_2line = 2131230948;

		public static final int header_footer_left_right_padding = 2131230958;

		public static final int header_footer_top_bottom_padding = 2131230959;

		public static final int indicator_corner_radius = 2131230969;

		public static final int indicator_internal_padding = 2131230970;

		public static final int indicator_right_padding = 2131230971;

		public static final int jd_bottom_dialog_button_padding = 2131230975;

		public static final int jd_bottom_dialog_button_text_size = 2131230976;

		public static final int jd_bottom_dialog_content_paddingLeft = 2131230977;

		public static final int jd_bottom_dialog_title_height = 2131230978;

		public static final int jd_bottom_dialog_title_margin = 2131230979;

		public static final int jd_bottom_dialog_title_text_size = 2131230980;

		public static final int jd_custom_toast_max_width = 2131230723;

		public static final int jd_custom_toast_min_width = 2131230724;

		public static final int jd_dialog_height_31 = 2131231076;

		public static final int jd_dialog_height_34 = 2131231077;

		public static final int jd_dialog_height_36 = 2131231078;

		public static final int jd_dialog_height_41 = 2131231079;

		public static final int jd_dialog_margin_12 = 2131231080;

		public static final int jd_dialog_margin_13 = 2131231081;

		public static final int jd_dialog_margin_14 = 2131231082;

		public static final int jd_dialog_margin_18 = 2131231083;

		public static final int jd_dialog_margin_20 = 2131231084;

		public static final int jd_dialog_margin_21 = 2131231085;

		public static final int jd_dialog_margin_24 = 2131231086;

		public static final int jd_dialog_margin_26 = 2131231087;

		public static final int jd_dialog_margin_27 = 2131231088;

		public static final int jd_dialog_margin_28 = 2131231089;

		public static final int jd_dialog_margin_30 = 2131231090;

		public static final int jd_dialog_margin_4 = 2131231091;

		public static final int jd_dialog_margin_42 = 2131231092;

		public static final int jd_dialog_margin_6 = 2131231093;

		public static final int jd_dialog_margin_7 = 2131231094;

		public static final int jd_dialog_margin_9 = 2131231095;

		public static final int jd_dialog_padding_12 = 2131231096;

		public static final int jd_dialog_padding_24 = 2131231097;

		public static final int jd_dialog_padding_28 = 2131231098;

		public static final int jd_dialog_padding_38 = 2131231099;

		public static final int jd_dialog_text_size_11 = 2131231100;

		public static final int jd_dialog_text_size_12 = 2131231101;

		public static final int jd_dialog_text_size_13 = 2131231102;

		public static final int jd_dialog_text_size_14 = 2131231103;

		public static final int jd_dialog_text_size_16 = 2131231104;

		public static final int jd_dialog_width = 2131231105;

		public static final int jd_dialog_width_145 = 2131231106;

		public static final int jd_dialog_width_150 = 2131231107;

		public static final int picture_pull_to_refresh_last_update_time_text_size = 2131231000;

		public static final int picture_pull_to_refresh_last_update_time_top_margin = 2131231001;

		public static final int price_limit_max_width = 2131230720;

		public static final int progressbar_size = 2131231033;

		public static final int progressbar_size_small = 2131231034;

		public static final int ptr_header_footer_left_right_padding = 2131231035;

		public static final int ptr_header_footer_top_bottom_padding = 2131231036;

		public static final int ptr_indicator_corner_radius = 2131231037;

		public static final int ptr_indicator_internal_padding = 2131231038;

		public static final int ptr_indicator_right_padding = 2131231039;

		public static final int pull_to_refresh_goods_left_margin = 2131231040;

		public static final int pull_to_refresh_people_left_margin = 2131231041;

		public static final int pull_to_refresh_speed_left_margin = 2131231042;

		public static final int pull_to_refresh_tips_left_margin = 2131231043;

		public static final int temp_tite_height = 2131231047;
	}

	public static final class drawable {

		public static final int add_to_cart = 2130837587;

		public static final int address_divider_line = 2130837588;

		public static final int address_right_icon = 2130837589;

		public static final int address_right_icon_jx = 2130837590;

		public static final int app_refresh_goods_0 = 2130837596;

		public static final int app_refresh_people = 2130837597;

		public static final int app_refresh_people_0 = 2130837598;

		public static final int app_refresh_people_1 = 2130837599;

		public static final int app_refresh_people_2 = 2130837600;

		public static final int app_refresh_people_3 = 2130837601;

		public static final int app_refresh_speed = 2130837602;

		public static final int bg_address_button = 2130838392;

		public static final int bg_address_button_press = 2130838393;

		public static final int bg_address_button_selector = 2130838394;

		public static final int bg_address_jx_botton = 2130838395;

		public static final int bg_address_jx_botton_press = 2130837610;

		public static final int bg_address_jx_button_selector = 2130837611;

		public static final int button_a = 2130837613;

		public static final int button_a_01 = 2130837614;

		public static final int button_a_02 = 2130837615;

		public static final int button_a_03 = 2130837616;

		public static final int button_a_04 = 2130838396;

		public static final int button_a_a = 2130837617;

		public static final int button_a_a_01 = 2130837618;

		public static final int button_a_a_02 = 2130837619;

		public static final int button_a_a_03 = 2130837620;

		public static final int button_a_a_04 = 2130838397;

		public static final int button_a_a_s = 2130838398;

		public static final int button_a_font_color_nouse = 2130837621;

		public static final int button_a_s = 2130838399;

		public static final int button_b = 2130837622;

		public static final int button_b_01 = 2130837623;

		public static final int button_b_02 = 2130837624;

		public static final int button_b_03 = 2130837625;

		public static final int button_b_04 = 2130837626;

		public static final int button_b_circle_01 = 2130837627;

		public static final int button_b_circle_02 = 2130837628;

		public static final int button_b_feedback = 2130837629;

		public static final int button_b_login = 2130837630;

		public static final int button_c = 2130837631;

		public static final int button_c_01 = 2130837632;

		public static final int button_c_02 = 2130837633;

		public static final int button_c_03 = 2130837634;

		public static final int button_d = 2130837635;

		public static final int button_d_01 = 2130837636;

		public static final int button_d_02 = 2130837637;

		public static final int button_d_03 = 2130837638;

		public static final int button_d_a = 2130837639;

		public static final int button_d_a_01 = 2130837640;

		public static final int button_d_a_02 = 2130837641;

		public static final int button_d_a_03 = 2130837642;

		public static final int button_d_a_04 = 2130838400;

		public static final int button_d_a_s = 2130838401;

		public static final int button_dialog_neg = 2130837643;

		public static final int button_dialog_neg_01 = 2130837644;

		public static final int button_dialog_neg_02 = 2130837645;

		public static final int button_dialog_neg_rightradius = 2130837646;

		public static final int button_dialog_neg_rightradius_01 = 2130837647;

		public static final int button_dialog_neg_rightradius_02 = 2130837648;

		public static final int button_dialog_neg_rightradius_global = 2130838402;

		public static final int button_dialog_neg_rightradius_global_01 = 2130838403;

		public static final int button_dialog_neg_rightradius_global_02 = 2130838404;

		public static final int button_dialog_pos = 2130837649;

		public static final int button_dialog_pos_01 = 2130837650;

		public static final int button_dialog_pos_02 = 2130837651;

		public static final int button_dialog_pos_leftradius = 2130837652;

		public static final int button_dialog_pos_leftradius_01 = 2130837653;

		public static final int button_dialog_pos_leftradius_02 = 2130837654;

		public static final int button_e = 2130837655;

		public static final int button_e1 = 2130837656;

		public static final int button_e1_01 = 2130837657;

		public static final int button_e1_02 = 2130837658;

		public static final int button_e1_03 = 2130837659;

		public static final int button_e_01 = 2130837660;

		public static final int button_e_02 = 2130837661;

		public static final int button_e_03 = 2130837662;

		public static final int button_e_04 = 2130838405;

		public static final int button_e_s = 2130838406;

		public static final int button_f = 2130837663;

		public static final int button_f_01 = 2130837664;

		public static final int button_f_02 = 2130837665;

		public static final int button_f_03 = 2130837666;

		public static final int button_f_img = 2130837667;

		public static final int button_f_img_01 = 2130837668;

		public static final int button_f_img_02 = 2130837669;

		public static final int button_g = 2130837670;

		public static final int button_g_01 = 2130837671;

		public static final int button_g_02 = 2130837672;

		public static final int button_g_03 = 2130837673;

		public static final int button_h = 2130837674;

		public static final int button_h_01 = 2130837675;

		public static final int button_h_02 = 2130837676;

		public static final int button_h_new = 2130838407;

		public static final int button_h_new_01 = 2130838408;

		public static final int button_h_new_02 = 2130838409;

		public static final int button_h_new_circle = 2130838410;

		public static final int button_i = 2130837677;

		public static final int button_i_01 = 2130837678;

		public static final int button_i_02 = 2130837679;

		public static final int button_i_03 = 2130837680;

		public static final int button_i_a_01 = 2130837681;

		public static final int button_i_a_02 = 2130837682;

		public static final int button_i_new = 2130838411;

		public static final int button_i_new_01 = 2130838412;

		public static final int button_i_new_02 = 2130838413;

		public static final int button_i_new_03 = 2130838414;

		public static final int button_j = 2130837683;

		public static final int button_j_01 = 2130837684;

		public static final int button_j_02 = 2130837685;

		public static final int button_j_03 = 2130837686;

		public static final int button_j_new = 2130838415;

		public static final int button_j_new_01 = 2130838416;

		public static final int button_j_new_02 = 2130838417;

		public static final int button_j_new_03 = 2130838418;

		public static final int button_k = 2130837687;

		public static final int button_k_01 = 2130837688;

		public static final int button_k_02 = 2130837689;

		public static final int button_k_a_01 = 2130837690;

		public static final int button_k_a_02 = 2130837691;

		public static final int button_k_b_01 = 2130837692;

		public static final int button_k_b_02 = 2130837693;

		public static final int button_k_c_01 = 2130837694;

		public static final int button_k_c_02 = 2130837695;

		public static final int button_l = 2130837696;

		public static final int button_l_01 = 2130837697;

		public static final int button_l_02 = 2130837698;

		public static final int button_m_01 = 2130837699;

		public static final int button_m_01_01 = 2130837700;

		public static final int button_m_01_02 = 2130837701;

		public static final int button_m_02 = 2130837702;

		public static final int button_m_02_01 = 2130837703;

		public static final int button_m_02_02 = 2130837704;

		public static final int button_m_03 = 2130837705;

		public static final int button_m_03_01 = 2130837706;

		public static final int button_m_03_02 = 2130837707;

		public static final int button_m_04 = 2130837708;

		public static final int button_m_04_01 = 2130837709;

		public static final int button_m_04_02 = 2130837710;

		public static final int button_m_05 = 2130837711;

		public static final int button_m_05_01 = 2130837712;

		public static final int button_m_05_02 = 2130837713;

		public static final int button_n = 2130837714;

		public static final int button_n_01 = 2130837715;

		public static final int button_n_02 = 2130837716;

		public static final int button_n_a_01 = 2130837717;

		public static final int button_n_a_02 = 2130837718;

		public static final int button_o = 2130837719;

		public static final int button_o_01 = 2130837720;

		public static final int button_o_02 = 2130837721;

		public static final int button_o_03 = 2130837722;

		public static final int button_p = 2130837723;

		public static final int button_p_01 = 2130837724;

		public static final int button_p_02 = 2130837725;

		public static final int button_p_left = 2130837726;

		public static final int button_p_left_normal = 2130837727;

		public static final int button_p_left_selected = 2130837728;

		public static final int button_p_right = 2130837729;

		public static final int button_p_right_normal = 2130837730;

		public static final int button_p_right_selected = 2130837731;

		public static final int button_q = 2130837732;

		public static final int button_q_01 = 2130837733;

		public static final int button_q_02 = 2130837734;

		public static final int button_r = 2130837735;

		public static final int button_r_01 = 2130837736;

		public static final int button_r_02 = 2130837737;

		public static final int button_r_03 = 2130837738;

		public static final int button_r_b = 2130837739;

		public static final int button_r_b_01 = 2130837740;

		public static final int button_r_b_02 = 2130837741;

		public static final int button_r_b_03 = 2130838419;

		public static final int button_r_c = 2130838420;

		public static final int button_r_c_01 = 2130838421;

		public static final int button_r_c_02 = 2130838422;

		public static final int button_r_img = 2130837742;

		public static final int button_s = 2130837743;

		public static final int button_s_01 = 2130837744;

		public static final int button_s_02 = 2130837745;

		public static final int button_s_03 = 2130837746;

		public static final int button_t = 2130837747;

		public static final int button_t_01 = 2130837748;

		public static final int button_t_02 = 2130837749;

		public static final int button_t_03 = 2130837750;

		public static final int button_t_img = 2130837751;

		public static final int button_t_img_01 = 2130837752;

		public static final int button_t_img_02 = 2130837753;

		public static final int button_u = 2130837754;

		public static final int button_u_01 = 2130837755;

		public static final int button_u_02 = 2130837756;

		public static final int button_v = 2130837757;

		public static final int button_v_01 = 2130837758;

		public static final int button_v_02 = 2130837759;

		public static final int button_v_03 = 2130837760;

		public static final int button_v_img = 2130837761;

		public static final int button_x = 2130837762;

		public static final int button_x_a = 2130837763;

		public static final int button_x_a_01 = 2130837764;

		public static final int button_x_a_02 = 2130837765;

		public static final int button_x_a_03 = 2130837766;

		public static final int button_x_a_04 = 2130838423;

		public static final int button_x_a_s = 2130838424;

		public static final int button_x_b = 2130837767;

		public static final int button_x_b_01 = 2130837768;

		public static final int button_x_b_02 = 2130837769;

		public static final int button_x_b_03 = 2130837770;

		public static final int button_x_b_04 = 2130838425;

		public static final int button_x_b_s = 2130838426;

		public static final int button_x_check = 2130837771;

		public static final int button_y = 2130837772;

		public static final int button_y_01 = 2130837773;

		public static final int button_y_02 = 2130837774;

		public static final int button_y_03 = 2130837775;

		public static final int button_y_04 = 2130837776;

		public static final int button_y_a = 2130837777;

		public static final int button_y_a_01 = 2130837778;

		public static final int button_y_a_02 = 2130837779;

		public static final int button_z = 2130837780;

		public static final int button_z_01 = 2130837781;

		public static final int button_z_02 = 2130837782;

		public static final int button_z_a = 2130837783;

		public static final int button_z_a_new = 2130838427;

		public static final int button_z_b_new = 2130838428;

		public static final int common_calendars_dark = 2130837796;

		public static final int common_calendars_gray = 2130837797;

		public static final int common_calendars_light = 2130837798;

		public static final int common_car_black_normal = 2130837799;

		public static final int common_car_black_selector = 2130837800;

		public static final int common_car_selected = 2130837801;

		public static final int common_car_white_normal = 2130837802;

		public static final int common_car_white_selector = 2130837803;

		public static final int common_category_black_normal = 2130837804;

		public static final int common_category_black_selector = 2130837805;

		public static final int common_category_selected = 2130837806;

		public static final int common_category_white_normal = 2130837807;

		public static final int common_category_white_selector = 2130837808;

		public static final int common_clear_msg_black_normal = 2130837811;

		public static final int common_clear_msg_white_normal = 2130837812;

		public static final int common_close_normal = 2130837813;

		public static final int common_close_selected = 2130837814;

		public static final int common_close_selector = 2130837815;

		public static final int common_close_white_normal = 2130837816;

		public static final int common_close_white_selector = 2130837817;

		public static final int common_dialog_close = 2130838432;

		public static final int common_filter_normal = 2130837821;

		public static final int common_filter_selected = 2130837824;

		public static final int common_filter_selector = 2130837825;

		public static final int common_filter_white_normal = 2130837826;

		public static final int common_filter_white_selector = 2130837827;

		public static final int common_forward_normal = 2130837828;

		public static final int common_forward_selected = 2130837829;

		public static final int common_forward_white_normal = 2130837830;

		public static final int common_history_selector = 2130837832;

		public static final int common_history_white_selector = 2130837833;

		public static final int common_histroy_normal = 2130837834;

		public static final int common_histroy_selected = 2130837835;

		public static final int common_histroy_white_normal = 2130837836;

		public static final int common_icon_message_normal = 2130837839;

		public static final int common_icon_message_pressed = 2130837840;

		public static final int common_icon_message_white_normal = 2130837841;

		public static final int common_icon_setting_normal = 2130837842;

		public static final int common_icon_setting_pressed = 2130837843;

		public static final int common_icon_setting_white_normal = 2130837844;

		public static final int common_input_close_black_normal = 2130837845;

		public static final int common_input_close_black_selector = 2130837846;

		public static final int common_input_close_selected = 2130837847;

		public static final int common_input_close_white_normal = 2130837848;

		public static final int common_input_close_white_selector = 2130837849;

		public static final int common_input_search_black_normal = 2130837850;

		public static final int common_input_search_black_selector = 2130837851;

		public static final int common_input_search_selected = 2130837852;

		public static final int common_input_search_white_normal = 2130837853;

		public static final int common_input_search_white_selector = 2130837854;

		public static final int common_input_voice_black_normal = 2130837855;

		public static final int common_input_voice_black_selector = 2130837856;

		public static final int common_input_voice_selected = 2130837857;

		public static final int common_input_voice_white_normal = 2130837858;

		public static final int common_input_voice_white_selector = 2130837859;

		public static final int common_list_black_normal = 2130837860;

		public static final int common_list_black_selector = 2130837861;

		public static final int common_list_selected = 2130837862;

		public static final int common_list_white_normal = 2130837863;

		public static final int common_list_white_selector = 2130837864;

		public static final int common_location_black_normal = 2130837865;

		public static final int common_location_black_selector = 2130837866;

		public static final int common_location_selected = 2130837867;

		public static final int common_location_white_normal = 2130837868;

		public static final int common_location_white_selector = 2130837869;

		public static final int common_mine_black_normal = 2130837870;

		public static final int common_mine_white_normal = 2130837871;

		public static final int common_more_black_normal = 2130837872;

		public static final int common_more_horizontal_nomal = 2130837873;

		public static final int common_more_horizontal_selected = 2130837874;

		public static final int common_more_horizontal_selector = 2130837875;

		public static final int common_more_horizontal_white_normal = 2130837876;

		public static final int common_more_horizontal_white_selector = 2130837877;

		public static final int common_more_nomarl = 2130837878;

		public static final int common_more_selected = 2130837879;

		public static final int common_more_selector = 2130837880;

		public static final int common_more_white_normal = 2130837881;

		public static final int common_periodiccharge_black_normal = 2130837885;

		public static final int common_periodiccharge_black_selector = 2130837886;

		public static final int common_periodiccharge_selected = 2130837887;

		public static final int common_periodiccharge_white_normal = 2130837888;

		public static final int common_periodiccharge_white_selector = 2130837889;

		public static final int common_persion_black_normal = 2130837890;

		public static final int common_persion_black_selector = 2130837891;

		public static final int common_persion_selected = 2130837892;

		public static final int common_persion_white_normal = 2130837893;

		public static final int common_persion_white_selector = 2130837894;

		public static final int common_scan_normal = 2130837895;

		public static final int common_scan_selected = 2130837896;

		public static final int common_scan_selector = 2130837897;

		public static final int common_scan_white_normal = 2130837898;

		public static final int common_scan_white_selector = 2130837899;

		public static final int common_search_black_normal = 2130837900;

		public static final int common_search_black_selector = 2130837901;

		public static final int common_search_selected = 2130837902;

		public static final int common_search_white_normal = 2130837903;

		public static final int common_search_white_selector = 2130837904;

		public static final int common_share_selector = 2130837905;

		public static final int common_share_white_selector = 2130837906;

		public static final int common_sharecourtesy_black = 2130837907;

		public static final int common_sharecourtesy_black_selector = 2130837908;

		public static final int common_sharecourtesy_selected = 2130837909;

		public static final int common_sharecourtesy_white = 2130837910;

		public static final int common_sharecourtesy_white_selector = 2130837911;

		public static final int common_shop_black_normal = 2130837912;

		public static final int common_shop_black_selector = 2130837913;

		public static final int common_shop_selected = 2130837914;

		public static final int common_shop_white_normal = 2130837915;

		public static final int common_shop_white_selector = 2130837916;

		public static final int common_sign_forward_selected = 2130837917;

		public static final int common_title_back_normal = 2130837918;

		public static final int common_title_back_selected = 2130837919;

		public static final int common_title_back_selector = 2130837920;

		public static final int common_title_back_white_normal = 2130837921;

		public static final int common_title_back_white_selector = 2130837922;

		public static final int common_title_background = 2130837923;

		public static final int common_title_delete_normal = 2130837924;

		public static final int common_title_delete_selected = 2130837925;

		public static final int common_title_delete_selector = 2130837926;

		public static final int common_title_filter_normal = 2130837927;

		public static final int common_title_filter_selected = 2130837928;

		public static final int common_title_filter_selector = 2130837929;

		public static final int common_title_info_normal = 2130837930;

		public static final int common_title_info_selected = 2130837931;

		public static final int common_title_info_selector = 2130837932;

		public static final int common_title_info_white_normal = 2130837933;

		public static final int common_title_info_white_selector = 2130837934;

		public static final int common_title_message_selector = 2130837935;

		public static final int common_title_message_white_selector = 2130837936;

		public static final int common_title_setting_selector = 2130837937;

		public static final int common_title_setting_white_selector = 2130837938;

		public static final int common_title_share_normal = 2130837939;

		public static final int common_title_share_selected = 2130837940;

		public static final int common_title_share_selector = 2130837941;

		public static final int dark_bg_shop_rating_bar = 2130837949;

		public static final int default_ptr_flip = 2130837950;

		public static final int default_ptr_rotate = 2130837951;

		public static final int dialog_bottom_back = 2130837958;

		public static final int dialog_bottom_close = 2130837959;

		public static final int dialog_edit_bg_normal = 2130838436;

		public static final int dialog_edit_clear = 2130838437;

		public static final int dialog_install_bg = 2130837960;

		public static final int dialog_red_button = 2130838438;

		public static final int dialog_red_button_selected = 2130838439;

		public static final int dialog_red_button_unselected = 2130838440;

		public static final int dialog_tips = 2130838441;

		public static final int dialog_upgrade_confirm_checked = 2130837961;

		public static final int dialog_upgrade_confirm_normal = 2130837962;

		public static final int dialog_upgrade_confirm_selector = 2130837963;

		public static final int dialog_upgrade_wlan_off = 2130837964;

		public static final int dialog_upgrade_wlan_on = 2130837965;

		public static final int dialog_upgrade_wlan_selector = 2130837966;

		public static final int dialog_white_button = 2130838442;

		public static final int dialog_white_button_selected = 2130838443;

		public static final int dialog_white_button_unselected = 2130838444;

		public static final int indicator_arrow = 2130837989;

		public static final int indicator_bg_bottom = 2130837990;

		public static final int indicator_bg_top = 2130837991;

		public static final int install_dialog_close_normal = 2130837993;

		public static final int jd_address_jx = 2130837994;

		public static final int jd_address_n = 2130837995;

		public static final int jd_address_p = 2130837996;

		public static final int jd_bottom_dialog_view_leftbt_bg = 2130837997;

		public static final int jd_bottom_dialog_view_leftbt_bg_seletor = 2130838445;

		public static final int jd_bottom_dialog_view_leftbt_press_bg = 2130838446;

		public static final int jd_bottom_dialog_view_rightbt_bg = 2130837998;

		public static final int jd_custom_toast_common_bg = 2130837999;

		public static final int jd_custom_toast_exclamation = 2130838000;

		public static final int jd_custom_toast_tick = 2130838001;

		public static final int jd_dialog_common_bg = 2130838002;

		public static final int jd_dialog_edit_bg = 2130838004;

		public static final int jd_dialog_edit_bg_normal = 2130838005;

		public static final int jd_dialog_edit_bg_redbound = 2130838006;

		public static final int jd_dialog_style12_progress = 2130838007;

		public static final int jd_dialog_style12_progressbar = 2130838008;

		public static final int jd_dialog_time_message_bg = 2130838009;

		public static final int jd_dialog_time_message_bg2 = 2130838010;

		public static final int jd_popwin_attention = 2130838012;

		public static final int jd_popwin_attention_light = 2130838013;

		public static final int jd_popwin_baitiao = 2130838014;

		public static final int jd_popwin_baitiao_light = 2130838015;

		public static final int jd_popwin_delete = 2130838016;

		public static final int jd_popwin_delete_light = 2130838017;

		public static final int jd_popwin_feedback = 2130838018;

		public static final int jd_popwin_feedback_light = 2130838019;

		public static final int jd_popwin_footprint = 2130838020;

		public static final int jd_popwin_footprint_light = 2130838021;

		public static final int jd_popwin_home = 2130838022;

		public static final int jd_popwin_home_light = 2130838023;

		public static final int jd_popwin_jingdongdaojia = 2130838024;

		public static final int jd_popwin_message = 2130838025;

		public static final int jd_popwin_message_light = 2130838026;

		public static final int jd_popwin_publicity = 2130838027;

		public static final int jd_popwin_publicity_light = 2130838028;

		public static final int jd_popwin_search = 2130838029;

		public static final int jd_popwin_search_light = 2130838030;

		public static final int jd_popwin_share = 2130838031;

		public static final int jd_red_point = 2130838032;

		public static final int label_01 = 2130838081;

		public static final int label_02 = 2130838082;

		public static final int label_03 = 2130838083;

		public static final int label_04 = 2130838084;

		public static final int label_05 = 2130838085;

		public static final int label_06 = 2130838086;

		public static final int label_07 = 2130838087;

		public static final int label_08 = 2130838088;

		public static final int label_10 = 2130838089;

		public static final int label_11 = 2130838090;

		public static final int label_12 = 2130838091;

		public static final int label_13 = 2130838092;

		public static final int label_14 = 2130838093;

		public static final int label_15 = 2130838094;

		public static final int label_16 = 2130838095;

		public static final int label_17 = 2130838096;

		public static final int label_18 = 2130838097;

		public static final int label_19 = 2130838098;

		public static final int label_20 = 2130838099;

		public static final int label_26 = 2130838100;

		public static final int label_27 = 2130838101;

		public static final int label_29 = 2130838102;

		public static final int label_30 = 2130838103;

		public static final int label_31 = 2130838104;

		public static final int label_32 = 2130838105;

		public static final int label_33 = 2130838106;

		public static final int label_34 = 2130838107;

		public static final int label_35 = 2130838108;

		public static final int label_36 = 2130838109;

		public static final int label_37 = 2130838110;

		public static final int label_38 = 2130838111;

		public static final int label_39 = 2130838112;

		public static final int label_s_03 = 2130838113;

		public static final int label_s_13 = 2130838114;

		public static final int label_s_14 = 2130838115;

		public static final int label_s_18 = 2130838116;

		public static final int label_s_20 = 2130838117;

		public static final int label_x = 2130838118;

		public static final int lib_copy_bg = 2130838120;

		public static final int lib_copy_bg_n = 2130838121;

		public static final int lib_copy_bg_p = 2130838122;

		public static final int lib_pd_add2cart_right_bg = 2130838124;

		public static final int lib_pd_add2cart_right_press_bg = 2130838125;

		public static final int lib_pd_address_other_selector = 2130838126;

		public static final int lib_pd_bottom_add_car_jx_bg = 2130838127;

		public static final int light_bg_shop_rating_bar = 2130838152;

		public static final int load_circle = 2130838165;

		public static final int load_logo = 2130838166;

		public static final int no_star_dark = 2130838183;

		public static final int no_star_light = 2130838184;

		public static final int none = 2130838388;

		public static final int page_num_bg = 2130838205;

		public static final int page_num_switch_front_bg = 2130838206;

		public static final int personal_icon_order_notify_bg = 2130838207;

		public static final int plug_center_android_title_bg_progress = 2130838237;

		public static final int plus_a_1 = 2130838239;

		public static final int plus_a_3 = 2130838240;

		public static final int progress_refresh = 2130838247;

		public static final int progress_small = 2130838248;

		public static final int questionmark_icon = 2130838250;

		public static final int red_count_bg = 2130838252;

		public static final int red_point = 2130838253;

		public static final int refresh_bg = 2130838254;

		public static final int refresh_icon = 2130838255;

		public static final int sams_a_1 = 2130838258;

		public static final int sams_b_1 = 2130838259;

		public static final int slidebar_bg = 2130838292;

		public static final int slidebar_note_bg = 2130838293;

		public static final int star_almost_full_dark = 2130838294;

		public static final int star_almost_full_light = 2130838295;

		public static final int star_full = 2130838296;

		public static final int star_half_dark = 2130838297;

		public static final int star_half_light = 2130838298;

		public static final int un_expand_button_end = 2130838307;

		public static final int un_expand_button_main = 2130838308;

		public static final int un_expand_layout_bg = 2130838309;

		public static final int un_popu_bg = 2130838310;

		public static final int un_popu_triangle_down = 2130838311;

		public static final int un_popu_triangle_up = 2130838312;

		public static final int y_01 = 2130838377;

		public static final int y_02 = 2130838378;

		public static final int y_03 = 2130838379;

		public static final int y_04 = 2130838380;

		public static final int y_05 = 2130838381;

		public static final int y_06 = 2130838382;

		public static final int y_07 = 2130838383;

		public static final int y_08 = 2130838384;

		public static final int y_09 = 2130838385;

		public static final int y_10 = 2130838386;

		public static final int y_11 = 2130838387;
	}

	public static final class id {

		public static final int FILL = 2131755234;

		public static final int FIXED_BEHIND = 2131755248;

		public static final int FIXED_FRONT = 2131755249;

		public static final int MATCH_LAYOUT = 2131755250;

		public static final int SCALE = 2131755251;

		public static final int STROKE = 2131755235;

		public static final int TRANSLATE = 2131755252;

		public static final int bottom = 2131755107;

		public static final int bottomLayout = 2131757634;

		public static final int center = 2131755155;

		public static final int close = 2131755214;

		public static final int contentLayout = 2131757179;

		public static final int contentView = 2131757540;

		public static final int content_layout = 2131755905;

		public static final int content_tv = 2131756641;

		public static final int count = 2131757657;

		public static final int dialog_back = 2131757608;

		public static final int dialog_btn_cancel = 2131757700;

		public static final int dialog_cancel = 2131757610;

		public static final int dialog_confirm = 2131757699;

		public static final int dialog_content_layout = 2131757611;

		public static final int dialog_container = 2131757694;

		public static final int dialog_msg = 2131757695;

		public static final int dialog_pos_button = 2131757612;

		public static final int dialog_title = 2131757609;

		public static final int dialog_wlan = 2131757696;

		public static final int dialog_wlan_check = 2131757698;

		public static final int dialog_wlan_msg = 2131757697;

		public static final int dialogplus_button_container = 2131757602;

		public static final int dialogplus_button_left = 2131757603;

		public static final int dialogplus_button_right = 2131757605;

		public static final int dialogplus_content_container = 2131757601;

		public static final int dialogplus_outmost_container = 2131757600;

		public static final int driver = 2131757635;

		public static final int endIcon = 2131758457;

		public static final int equalToCustom = 2131755182;

		public static final int equalToIcon = 2131755183;

		public static final int equalToTab = 2131755184;

		public static final int equalToText = 2131755185;

		public static final int exit = 2131755215;

		public static final int fill = 2131755177;

		public static final int fill_parent = 2131755246;

		public static final int fixed = 2131755186;

		public static final int fl_inner = 2131758252;

		public static final int fl_root = 2131757964;

		public static final int footer_reach_end_view = 2131758251;

		public static final int footer_retry_view = 2131758250;

		public static final int goods = 2131757663;

		public static final int headerlayout = 2131757660;

		public static final int image = 2131755285;

		public static final int imageView = 2131755626;

		public static final int jd_common_dialog_style_4_item_check = 2131757628;

		public static final int jd_common_dialog_style_4_item_text = 2131757627;

		public static final int jd_common_dialog_style_6_item_check = 2131757629;

		public static final int jd_common_dialog_style_6_item_text = 2131757630;

		public static final int jd_common_dialog_style_8_item_text = 2131757633;

		public static final int jd_common_dialog_style_8_item_title = 2131757632;

		public static final int jd_custom_toast_image = 2131757651;

		public static final int jd_custom_toast_txt = 2131757650;

		public static final int jd_dialog_close = 2131757618;

		public static final int jd_dialog_input_edit = 2131757623;

		public static final int jd_dialog_input_image = 2131757624;

		public static final int jd_dialog_list = 2131757626;

		public static final int jd_dialog_message = 2131756838;

		public static final int jd_dialog_message2 = 2131757636;

		public static final int jd_dialog_neg_button = 2131757617;

		public static final int jd_dialog_passwordInputView = 2131757619;

		public static final int jd_dialog_pos_button = 2131757613;

		public static final int jd_dialog_tip_layout = 2131757620;

		public static final int jd_dialog_tip_message = 2131757622;

		public static final int jd_dialog_title = 2131757614;

		public static final int left = 2131755109;

		public static final int listView = 2131756509;

		public static final int ll_btns = 2131757616;

		public static final int ll_content = 2131755363;

		public static final int ll_root = 2131757625;

		public static final int loading_layout = 2131758248;

		public static final int loading_msg = 2131758249;

		public static final int mainIcon = 2131758456;

		public static final int match_parent = 2131755247;

		public static final int message = 2131756041;

		public static final int multi_divide_line_view = 2131758100;

		public static final int multi_hor_scroll_view = 2131758097;

		public static final int multi_indicator_layout = 2131758099;

		public static final int multi_recycle_view = 2131758101;

		public static final int multi_tag_layout = 2131758098;

		public static final int note_layout = 2131755746;

		public static final int open = 2131755216;

		public static final int oval = 2131755244;

		public static final int parent_layout = 2131757606;

		public static final int parentlayout = 2131757655;

		public static final int people = 2131757662;

		public static final int progressLayout = 2131758290;

		public static final int progressbar_layout = 2131757631;

		public static final int pull_gridview = 2131755066;

		public static final int pull_header_layout = 2131757659;

		public static final int pull_note = 2131757664;

		public static final int pull_scrollview = 2131755067;

		public static final int pull_to_refresh_image = 2131758253;

		public static final int pull_to_refresh_progress = 2131758254;

		public static final int pull_to_refresh_sub_text = 2131758256;

		public static final int pull_to_refresh_text = 2131758255;

		public static final int rect = 2131755245;

		public static final int red = 2131757656;

		public static final int refreshBt = 2131758289;

		public static final int refreshLayout = 2131755384;

		public static final int refresh_time = 2131757665;

		public static final int right = 2131755110;

		public static final int root_content_layout = 2131757652;

		public static final int scrollable = 2131755187;

		public static final int shadowAuto = 2131755241;

		public static final int shadowPath = 2131755242;

		public static final int shadowShape = 2131755243;

		public static final int space = 2131757604;

		public static final int speed = 2131757661;

		public static final int timerAnim = 2131757637;

		public static final int tipImage = 2131757621;

		public static final int title_content = 2131757607;

		public static final int top = 2131755112;

		public static final int tv = 2131757658;

		public static final int un_triangle_down_tv = 2131757653;

		public static final int un_triangle_up_tv = 2131757654;

		public static final int viewLayout = 2131757615;

		public static final int view_background = 2131757965;

		public static final int wrap_content = 2131755154;
	}

	public static final class layout {

		public static final int extab_icon = 2130968634;

		public static final int extab_text = 2130968635;

		public static final int jd_bottom_dialog_view_container = 2130968641;

		public static final int jd_common_bottom_dialog = 2130968642;

		public static final int jd_common_dialog_style_1 = 2130968643;

		public static final int jd_common_dialog_style_10_2 = 2130968644;

		public static final int jd_common_dialog_style_11 = 2130968645;

		public static final int jd_common_dialog_style_12 = 2130968646;

		public static final int jd_common_dialog_style_13 = 2130968647;

		public static final int jd_common_dialog_style_1_redbg = 2130968794;

		public static final int jd_common_dialog_style_2 = 2130968648;

		public static final int jd_common_dialog_style_3 = 2130968649;

		public static final int jd_common_dialog_style_4 = 2130968650;

		public static final int jd_common_dialog_style_4_item = 2130968651;

		public static final int jd_common_dialog_style_5 = 2130968652;

		public static final int jd_common_dialog_style_5_2 = 2130968653;

		public static final int jd_common_dialog_style_6 = 2130968654;

		public static final int jd_common_dialog_style_6_item = 2130968655;

		public static final int jd_common_dialog_style_7 = 2130968656;

		public static final int jd_common_dialog_style_8 = 2130968657;

		public static final int jd_common_dialog_style_8_item = 2130968658;

		public static final int jd_common_dialog_style_9 = 2130968659;

		public static final int jd_common_dialog_style_global_1 = 2130968795;

		public static final int jd_common_dialog_style_timer = 2130968660;

		public static final int jd_common_dialog_style_x = 2130968661;

		public static final int jd_custom_common_toast_style_bottom = 2130968673;

		public static final int jd_custom_common_toast_style_center = 2130968674;

		public static final int jd_popupwindow = 2130968675;

		public static final int jd_popupwindow_list_item = 2130968676;

		public static final int jd_pull_to_refresh_header = 2130968677;

		public static final int jd_pulldown_popupwindow = 2130968678;

		public static final int jd_upgrade_dialog = 2130968681;

		public static final int lib_copy_popup_window = 2130968700;

		public static final int lib_item_circle_button = 2130968701;

		public static final int lib_long_press_popup_window = 2130968702;

		public static final int multi_select_item_layout = 2130968734;

		public static final int multi_select_layout = 2130968735;

		public static final int ptr_footer = 2130968759;

		public static final int pull_to_refresh_header_horizontal = 2130968760;

		public static final int pull_to_refresh_header_vertical = 2130968761;

		public static final int refresh_layout = 2130968763;

		public static final int un_expand_button = 2130968783;
	}

	public static final class string {

		public static final int address_please_select = 2131296325;

		public static final int address_select_other = 2131296326;

		public static final int address_send_to = 2131296327;

		public static final int address_send_to_reselect = 2131296328;

		public static final int app_name = 2131296332;

		public static final int contentDescription_back = 2131296406;

		public static final int contentDescription_close = 2131296407;

		public static final int contentDescription_share = 2131296408;

		public static final int contentDescription_tip = 2131296409;

		public static final int listui_loading = 2131296581;

		public static final int load_more_error = 2131296589;

		public static final int load_more_loading = 2131296590;

		public static final int load_more_reach_end = 2131296591;

		public static final int pull_to_refresh_header_hint_loading = 2131296769;

		public static final int pull_to_refresh_header_hint_normal = 2131296770;

		public static final int pull_to_refresh_header_hint_normal2 = 2131296771;

		public static final int pull_to_refresh_header_hint_ready = 2131296772;

		public static final int pull_to_refresh_header_last_time = 2131296773;

		public static final int pull_to_refresh_header_title_text = 2131296774;

		public static final int pull_to_refresh_no_more_data = 2131296775;

		public static final int pw_copy = 2131296776;

		public static final int upgrade_quit_app = 2131296914;
	}

	public static final class style {

		public static final int JD_Dialog_Common = 2131362028;

		public static final int JD_Dialog_From_Bottom = 2131362029;

		public static final int JD_Dialog_Upgrade = 2131362030;

		public static final int LibraryTabLayout = 2131362031;

		public static final int LibraryTextAppearanceTab = 2131362032;

		public static final int button_r_b = 2131362287;

		public static final int button_r_c = 2131362288;

		public static final int button_y_a = 2131362289;

		public static final int common_layout_title = 2131362221;

		public static final int common_layout_title_right_button = 2131362222;

		public static final int common_layout_title_right_textview_button = 2131362223;

		public static final int common_title_right_button = 2131362224;

		public static final int dialog_annim_bottom_exit_style = 2131362226;

		public static final int dialog_annim_bottom_style = 2131362227;

		public static final int label_01_style = 2131362228;

		public static final int label_02_style = 2131362229;

		public static final int label_03_style = 2131362230;

		public static final int label_04_style = 2131362231;

		public static final int label_05_style = 2131362232;

		public static final int label_06_style = 2131362233;

		public static final int label_07_style = 2131362234;

		public static final int label_08_style = 2131362235;

		public static final int label_09_style = 2131362236;

		public static final int label_10_style = 2131362237;

		public static final int label_11_style = 2131362238;

		public static final int label_12_style = 2131362239;

		public static final int label_13_style = 2131362240;

		public static final int label_14_style = 2131362241;

		public static final int label_15_style = 2131362242;

		public static final int label_16_style = 2131362243;

		public static final int label_17_style = 2131362244;

		public static final int label_18_style = 2131362245;

		public static final int label_19_style = 2131362246;

		public static final int label_20_style = 2131362247;

		public static final int label_21_style = 2131362248;

		public static final int label_22_style = 2131362249;

		public static final int label_23_style = 2131362250;

		public static final int label_24_style = 2131362251;

		public static final int label_25_style = 2131362252;

		public static final int label_26_style = 2131362253;

		public static final int label_27_style = 2131362254;

		public static final int label_28_style = 2131362255;

		public static final int label_29_style = 2131362256;

		public static final int label_30_style = 2131362257;

		public static final int label_32_style = 2131362258;

		public static final int label_33_style = 2131362259;

		public static final int label_34_style = 2131362260;

		public static final int label_35_style = 2131362261;

		public static final int label_36_style = 2131362262;

		public static final int label_37_style = 2131362263;

		public static final int label_38_style = 2131362264;

		public static final int label_s_25 = 2131362265;

		public static final int label_s_26 = 2131362266;

		public static final int label_style_parent1 = 2131362267;

		public static final int label_style_parent2 = 2131362268;

		public static final int label_style_parent3 = 2131362269;

		public static final int label_style_parent4 = 2131362270;

		public static final int popwin_anim_alpha_style = 2131362273;

		public static final int popwin_anim_style = 2131362274;

		public static final int popwin_anim_up_style = 2131362275;

		public static final int progress_loading = 2131362276;

		public static final int shadow_button_b = 2131362290;

		public static final int shadow_button_h_new = 2131362291;

		public static final int shadow_button_i_new = 2131362292;

		public static final int shadow_button_j_new = 2131362293;

		public static final int shadow_button_m_01 = 2131362294;

		public static final int shadow_button_m_02 = 2131362295;

		public static final int shadow_button_m_03 = 2131362296;

		public static final int shadow_button_m_04 = 2131362297;

		public static final int shadow_button_m_05 = 2131362298;

		public static final int shadow_button_x_a = 2131362299;

		public static final int shadow_button_x_a_s = 2131362300;

		public static final int shadow_button_x_b = 2131362301;

		public static final int shadow_button_x_b_s = 2131362302;

		public static final int shadow_button_z_a_new = 2131362303;

		public static final int shadow_button_z_b_new = 2131362304;
	}

	public static final class styleable {

		/**
		 * Attributes that can be used with a BannerView.
		 * <p/>
		 * <p/>
		 * Includes the following attributes:
		 * <p/>
		 * <p/>
		 * <table> <colgroup align="left"/> <colgroup align="left"/>
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #BannerView_banner_auto_scroll com.jd.lib.un.basewidget:banner_auto_scroll}</code></td><td>
		 * 是否支持滚动功能
		 * </td></tr>
		 * <tr><td><code>{@link #BannerView_banner_looper com.jd.lib.un.basewidget:banner_looper}</code></td><td>
		 * /** 是否开启循环动画
		 * </td></tr>
		 * <tr><td><code>{@link #BannerView_banner_slide_direction com.jd.lib.un.basewidget:banner_slide_direction}</code></td><td>
		 * 正向滚动还是反向滚动，0正向滚动，1反向滚动
		 * </td></tr>
		 * <tr><td><code>{@link #BannerView_banner_slide_duration com.jd.lib.un.basewidget:banner_slide_duration}</code></td><td>
		 * 图片滚动时间，默认300毫秒
		 * </td></tr>
		 * <tr><td><code>{@link #BannerView_banner_slide_interval com.jd.lib.un.basewidget:banner_slide_interval}</code></td><td>
		 * 图片轮播周期，默认5秒
		 * </td></tr>
		 * <tr><td><code>{@link #BannerView_banner_support_touch_interrupt com.jd.lib.un.basewidget:banner_support_touch_interrupt}</code></td><td>
		 * 是否支持手势中断
		 * </td></tr>
		 * </table>
		 * @see #BannerView_banner_auto_scroll
		 * @see #BannerView_banner_looper
		 * @see #BannerView_banner_slide_direction
		 * @see #BannerView_banner_slide_duration
		 * @see #BannerView_banner_slide_interval
		 * @see #BannerView_banner_support_touch_interrupt
		 */
		public static final int[] BannerView = {
				2130772188, 2130772189,
				2130772190, 2130772191,
				2130772192, 2130772193
		};
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#banner_auto_scroll}
		 * attribute's value can be found in the {@link #BannerView} array.
		 * @attr name com.jd.lib.un.basewidget:banner_auto_scroll
		 */
		public static final int BannerView_banner_auto_scroll = 5;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#banner_looper}
		 * attribute's value can be found in the {@link #BannerView} array.
		 * @attr name com.jd.lib.un.basewidget:banner_looper
		 */
		public static final int BannerView_banner_looper = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#banner_slide_direction}
		 * attribute's value can be found in the {@link #BannerView} array.
		 * @attr name com.jd.lib.un.basewidget:banner_slide_direction
		 */
		public static final int BannerView_banner_slide_direction = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#banner_slide_duration}
		 * attribute's value can be found in the {@link #BannerView} array.
		 * @attr name com.jd.lib.un.basewidget:banner_slide_duration
		 */
		public static final int BannerView_banner_slide_duration = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#banner_slide_interval}
		 * attribute's value can be found in the {@link #BannerView} array.
		 * @attr name com.jd.lib.un.basewidget:banner_slide_interval
		 */
		public static final int BannerView_banner_slide_interval = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#banner_support_touch_interrupt}
		 * attribute's value can be found in the {@link #BannerView} array.
		 * @attr name com.jd.lib.un.basewidget:banner_support_touch_interrupt
		 */
		public static final int BannerView_banner_support_touch_interrupt = 4;
		/**
		 * Attributes that can be used with a ClassicIndicator.
		 * <p/>
		 * <p/>
		 * Includes the following attributes:
		 * <p/>
		 * <p/>
		 * <table> <colgroup align="left"/> <colgroup align="left"/>
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #ClassicIndicator_classic_color_normal com.jd.lib.un.basewidget:classic_color_normal}</code></td><td>
		 * 普通状态的颜色
		 * </td></tr>
		 * <tr><td><code>{@link #ClassicIndicator_classic_color_selected com.jd.lib.un.basewidget:classic_color_selected}</code></td><td>
		 * 选中状态的颜色
		 * </td></tr>
		 * <tr><td><code>{@link #ClassicIndicator_classic_loop com.jd.lib.un.basewidget:classic_loop}</code></td><td>
		 * /** 是否开启循环动画, 这里不使用，是由BannerView自身控制
		 * </td></tr>
		 * <tr><td><code>{@link #ClassicIndicator_classic_radius com.jd.lib.un.basewidget:classic_radius}</code></td><td>
		 * 半径
		 * </td></tr>
		 * <tr><td><code>{@link #ClassicIndicator_classic_space com.jd.lib.un.basewidget:classic_space}</code></td><td>
		 * 间距
		 * </td></tr>
		 * </table>
		 * @see #ClassicIndicator_classic_color_normal
		 * @see #ClassicIndicator_classic_color_selected
		 * @see #ClassicIndicator_classic_loop
		 * @see #ClassicIndicator_classic_radius
		 * @see #ClassicIndicator_classic_space
		 */
		public static final int[] ClassicIndicator = {
				2130772213, 2130772214,
				2130772215, 2130772216,
				2130772217
		};
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#classic_color_normal}
		 * attribute's value can be found in the {@link #ClassicIndicator} array.
		 * @attr name com.jd.lib.un.basewidget:classic_color_normal
		 */
		public static final int ClassicIndicator_classic_color_normal = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#classic_color_selected}
		 * attribute's value can be found in the {@link #ClassicIndicator} array.
		 * @attr name com.jd.lib.un.basewidget:classic_color_selected
		 */
		public static final int ClassicIndicator_classic_color_selected = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#classic_loop}
		 * attribute's value can be found in the {@link #ClassicIndicator} array.
		 * @attr name com.jd.lib.un.basewidget:classic_loop
		 */
		public static final int ClassicIndicator_classic_loop = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#classic_radius}
		 * attribute's value can be found in the {@link #ClassicIndicator} array.
		 * @attr name com.jd.lib.un.basewidget:classic_radius
		 */
		public static final int ClassicIndicator_classic_radius = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#classic_space}
		 * attribute's value can be found in the {@link #ClassicIndicator} array.
		 * @attr name com.jd.lib.un.basewidget:classic_space
		 */
		public static final int ClassicIndicator_classic_space = 3;
		/**
		 * Attributes that can be used with a ExTabLayout.
		 * <p/>
		 * <p/>
		 * Includes the following attributes:
		 * <p/>
		 * <p/>
		 * <table> <colgroup align="left"/> <colgroup align="left"/>
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #ExTabLayout_exTabBackground com.jd.lib.un.basewidget:exTabBackground}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ExTabLayout_exTabContentStart com.jd.lib.un.basewidget:exTabContentStart}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ExTabLayout_exTabGravity com.jd.lib.un.basewidget:exTabGravity}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ExTabLayout_exTabIndicatorColor com.jd.lib.un.basewidget:exTabIndicatorColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ExTabLayout_exTabIndicatorDrawable com.jd.lib.un.basewidget:exTabIndicatorDrawable}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ExTabLayout_exTabIndicatorGravity com.jd.lib.un.basewidget:exTabIndicatorGravity}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ExTabLayout_exTabIndicatorHeight com.jd.lib.un.basewidget:exTabIndicatorHeight}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ExTabLayout_exTabIndicatorPadding com.jd.lib.un.basewidget:exTabIndicatorPadding}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ExTabLayout_exTabIndicatorStretch com.jd.lib.un.basewidget:exTabIndicatorStretch}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ExTabLayout_exTabIndicatorWidth com.jd.lib.un.basewidget:exTabIndicatorWidth}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ExTabLayout_exTabMaxWidth com.jd.lib.un.basewidget:exTabMaxWidth}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ExTabLayout_exTabMinWidth com.jd.lib.un.basewidget:exTabMinWidth}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ExTabLayout_exTabMode com.jd.lib.un.basewidget:exTabMode}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ExTabLayout_exTabPadding com.jd.lib.un.basewidget:exTabPadding}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ExTabLayout_exTabPaddingBottom com.jd.lib.un.basewidget:exTabPaddingBottom}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ExTabLayout_exTabPaddingEnd com.jd.lib.un.basewidget:exTabPaddingEnd}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ExTabLayout_exTabPaddingStart com.jd.lib.un.basewidget:exTabPaddingStart}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ExTabLayout_exTabPaddingTop com.jd.lib.un.basewidget:exTabPaddingTop}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ExTabLayout_exTabSelectedTextColor com.jd.lib.un.basewidget:exTabSelectedTextColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ExTabLayout_exTabSelectedTextSize com.jd.lib.un.basewidget:exTabSelectedTextSize}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ExTabLayout_exTabTextAppearance com.jd.lib.un.basewidget:exTabTextAppearance}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ExTabLayout_exTabTextColor com.jd.lib.un.basewidget:exTabTextColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ExTabLayout_exTabTextSize com.jd.lib.un.basewidget:exTabTextSize}</code></td><td></td></tr>
		 * </table>
		 * @see #ExTabLayout_exTabBackground
		 * @see #ExTabLayout_exTabContentStart
		 * @see #ExTabLayout_exTabGravity
		 * @see #ExTabLayout_exTabIndicatorColor
		 * @see #ExTabLayout_exTabIndicatorDrawable
		 * @see #ExTabLayout_exTabIndicatorGravity
		 * @see #ExTabLayout_exTabIndicatorHeight
		 * @see #ExTabLayout_exTabIndicatorPadding
		 * @see #ExTabLayout_exTabIndicatorStretch
		 * @see #ExTabLayout_exTabIndicatorWidth
		 * @see #ExTabLayout_exTabMaxWidth
		 * @see #ExTabLayout_exTabMinWidth
		 * @see #ExTabLayout_exTabMode
		 * @see #ExTabLayout_exTabPadding
		 * @see #ExTabLayout_exTabPaddingBottom
		 * @see #ExTabLayout_exTabPaddingEnd
		 * @see #ExTabLayout_exTabPaddingStart
		 * @see #ExTabLayout_exTabPaddingTop
		 * @see #ExTabLayout_exTabSelectedTextColor
		 * @see #ExTabLayout_exTabSelectedTextSize
		 * @see #ExTabLayout_exTabTextAppearance
		 * @see #ExTabLayout_exTabTextColor
		 * @see #ExTabLayout_exTabTextSize
		 */
		public static final int[] ExTabLayout = {
				2130772267, 2130772268,
				2130772269, 2130772270,
				2130772271, 2130772272,
				2130772273, 2130772274,
				2130772275, 2130772276,
				2130772277, 2130772278,
				2130772279, 2130772280,
				2130772281, 2130772282,
				2130772283, 2130772284,
				2130772285, 2130772286,
				2130772287, 2130772288,
				2130772289
		};
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#exTabBackground}
		 * attribute's value can be found in the {@link #ExTabLayout} array.
		 * @attr name com.jd.lib.un.basewidget:exTabBackground
		 */
		public static final int ExTabLayout_exTabBackground = 8;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#exTabContentStart}
		 * attribute's value can be found in the {@link #ExTabLayout} array.
		 * @attr name com.jd.lib.un.basewidget:exTabContentStart
		 */
		public static final int ExTabLayout_exTabContentStart = 7;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#exTabGravity}
		 * attribute's value can be found in the {@link #ExTabLayout} array.
		 * @attr name com.jd.lib.un.basewidget:exTabGravity
		 */
		public static final int ExTabLayout_exTabGravity = 10;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#exTabIndicatorColor}
		 * attribute's value can be found in the {@link #ExTabLayout} array.
		 * @attr name com.jd.lib.un.basewidget:exTabIndicatorColor
		 */
		public static final int ExTabLayout_exTabIndicatorColor = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#exTabIndicatorDrawable}
		 * attribute's value can be found in the {@link #ExTabLayout} array.
		 * @attr name com.jd.lib.un.basewidget:exTabIndicatorDrawable
		 */
		public static final int ExTabLayout_exTabIndicatorDrawable = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#exTabIndicatorGravity}
		 * attribute's value can be found in the {@link #ExTabLayout} array.
		 * @attr name com.jd.lib.un.basewidget:exTabIndicatorGravity
		 */
		public static final int ExTabLayout_exTabIndicatorGravity = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#exTabIndicatorHeight}
		 * attribute's value can be found in the {@link #ExTabLayout} array.
		 * @attr name com.jd.lib.un.basewidget:exTabIndicatorHeight
		 */
		public static final int ExTabLayout_exTabIndicatorHeight = 5;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#exTabIndicatorPadding}
		 * attribute's value can be found in the {@link #ExTabLayout} array.
		 * @attr name com.jd.lib.un.basewidget:exTabIndicatorPadding
		 */
		public static final int ExTabLayout_exTabIndicatorPadding = 6;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#exTabIndicatorStretch}
		 * attribute's value can be found in the {@link #ExTabLayout} array.
		 * @attr name com.jd.lib.un.basewidget:exTabIndicatorStretch
		 */
		public static final int ExTabLayout_exTabIndicatorStretch = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#exTabIndicatorWidth}
		 * attribute's value can be found in the {@link #ExTabLayout} array.
		 * @attr name com.jd.lib.un.basewidget:exTabIndicatorWidth
		 */
		public static final int ExTabLayout_exTabIndicatorWidth = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#exTabMaxWidth}
		 * attribute's value can be found in the {@link #ExTabLayout} array.
		 * @attr name com.jd.lib.un.basewidget:exTabMaxWidth
		 */
		public static final int ExTabLayout_exTabMaxWidth = 12;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#exTabMinWidth}
		 * attribute's value can be found in the {@link #ExTabLayout} array.
		 * @attr name com.jd.lib.un.basewidget:exTabMinWidth
		 */
		public static final int ExTabLayout_exTabMinWidth = 11;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#exTabMode}
		 * attribute's value can be found in the {@link #ExTabLayout} array.
		 * @attr name com.jd.lib.un.basewidget:exTabMode
		 */
		public static final int ExTabLayout_exTabMode = 9;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#exTabPadding}
		 * attribute's value can be found in the {@link #ExTabLayout} array.
		 * @attr name com.jd.lib.un.basewidget:exTabPadding
		 */
		public static final int ExTabLayout_exTabPadding = 22;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#exTabPaddingBottom}
		 * attribute's value can be found in the {@link #ExTabLayout} array.
		 * @attr name com.jd.lib.un.basewidget:exTabPaddingBottom
		 */
		public static final int ExTabLayout_exTabPaddingBottom = 21;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#exTabPaddingEnd}
		 * attribute's value can be found in the {@link #ExTabLayout} array.
		 * @attr name com.jd.lib.un.basewidget:exTabPaddingEnd
		 */
		public static final int ExTabLayout_exTabPaddingEnd = 20;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#exTabPaddingStart}
		 * attribute's value can be found in the {@link #ExTabLayout} array.
		 * @attr name com.jd.lib.un.basewidget:exTabPaddingStart
		 */
		public static final int ExTabLayout_exTabPaddingStart = 18;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#exTabPaddingTop}
		 * attribute's value can be found in the {@link #ExTabLayout} array.
		 * @attr name com.jd.lib.un.basewidget:exTabPaddingTop
		 */
		public static final int ExTabLayout_exTabPaddingTop = 19;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#exTabSelectedTextColor}
		 * attribute's value can be found in the {@link #ExTabLayout} array.
		 * @attr name com.jd.lib.un.basewidget:exTabSelectedTextColor
		 */
		public static final int ExTabLayout_exTabSelectedTextColor = 17;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#exTabSelectedTextSize}
		 * attribute's value can be found in the {@link #ExTabLayout} array.
		 * @attr name com.jd.lib.un.basewidget:exTabSelectedTextSize
		 */
		public static final int ExTabLayout_exTabSelectedTextSize = 15;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#exTabTextAppearance}
		 * attribute's value can be found in the {@link #ExTabLayout} array.
		 * @attr name com.jd.lib.un.basewidget:exTabTextAppearance
		 */
		public static final int ExTabLayout_exTabTextAppearance = 13;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#exTabTextColor}
		 * attribute's value can be found in the {@link #ExTabLayout} array.
		 * @attr name com.jd.lib.un.basewidget:exTabTextColor
		 */
		public static final int ExTabLayout_exTabTextColor = 16;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#exTabTextSize}
		 * attribute's value can be found in the {@link #ExTabLayout} array.
		 * @attr name com.jd.lib.un.basewidget:exTabTextSize
		 */
		public static final int ExTabLayout_exTabTextSize = 14;

		public static final int[] JDBottomDrawer = {
				2130772352, 2130772353,
				2130772354, 2130772355,
				2130772356, 2130772357,
		};
	 
		public static final int JDBottomDrawer_allowHorizontalScroll = 4;
	 
		public static final int JDBottomDrawer_exitOffset = 2;
 
		public static final int JDBottomDrawer_isSupportExit = 5;
 
		public static final int JDBottomDrawer_maxOffset = 1;
 
		public static final int JDBottomDrawer_minOffset = 0;
	 
		public static final int JDBottomDrawer_stateMode = 3;
		/**
		 * Attributes that can be used with a JDDrawableCheckBox.
		 * <p/>
		 * <p/>
		 * Includes the following attributes:
		 * <p/>
		 * <p/>
		 * <table> <colgroup align="left"/> <colgroup align="left"/>
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #JDDrawableCheckBox_checked_is_bold com.jd.lib.un.basewidget:checked_is_bold}</code></td><td>checked状态时是否加粗</td></tr>
		 * </table>
		 * @see #JDDrawableCheckBox_checked_is_bold
		 */
		public static final int[] JDDrawableCheckBox = {
				2130772769
		};
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#checked_is_bold}
		 * attribute's value can be found in the {@link #JDDrawableCheckBox} array.
		 * @attr description
		 * checked状态时是否加粗
		 * @attr name com.jd.lib.un.basewidget:checked_is_bold
		 */
		public static final int JDDrawableCheckBox_checked_is_bold = 0;
		/**
		 * Attributes that can be used with a JDShadowSwitch.
		 * <p/>
		 * <p/>
		 * Includes the following attributes:
		 * <p/>
		 * <p/>
		 * <table> <colgroup align="left"/> <colgroup align="left"/>
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #JDShadowSwitch_switchAnimationDuration com.jd.lib.un.basewidget:switchAnimationDuration}</code></td><td>switch按住拖动动画时间</td></tr>
		 * <tr><td><code>{@link #JDShadowSwitch_switchBackColor com.jd.lib.un.basewidget:switchBackColor}</code></td><td>switch背景颜色</td></tr>
		 * <tr><td><code>{@link #JDShadowSwitch_switchBackDrawable com.jd.lib.un.basewidget:switchBackDrawable}</code></td><td>switch背景</td></tr>
		 * <tr><td><code>{@link #JDShadowSwitch_switchBackRadius com.jd.lib.un.basewidget:switchBackRadius}</code></td><td>设置switch背景圆角矩形的圆角, 值 -1 为最大<br />
		 * 自定义背景的情况下可能会存在值不生效的情况</td></tr>
		 * <tr><td><code>{@link #JDShadowSwitch_switchFadeBack com.jd.lib.un.basewidget:switchFadeBack}</code></td><td>switch拖动时是否显示拖动背景, 这里背景透明度由函数决定，但只能显示关闭后面的默认纯色背景</td></tr>
		 * <tr><td><code>{@link #JDShadowSwitch_switchTextOff com.jd.lib.un.basewidget:switchTextOff}</code></td><td>开关处于关闭时文字的内容</td></tr>
		 * <tr><td><code>{@link #JDShadowSwitch_switchTextOn com.jd.lib.un.basewidget:switchTextOn}</code></td><td>开关处于开启时文字的内容</td></tr>
		 * <tr><td><code>{@link #JDShadowSwitch_switchTintColor com.jd.lib.un.basewidget:switchTintColor}</code></td><td>打开时覆盖背景色</td></tr>
		 * <tr><td><code>{@link #JDShadowSwitch_switchShadowEnable com.jd.lib.un.basewidget:switchShadowEnable}</code></td><td>是否开启阴影　默认开启</td></tr>
		 * <tr><td><code>{@link #JDShadowSwitch_switchShadowColor com.jd.lib.un.basewidget:switchShadowColor}</code></td><td>阴影色＿多边形的情况下仅支持单色，不媲美2d的效果, 如果需要纯黑的阴影效果15以下没有, 将会实现</td></tr>
		 * <tr><td><code>{@link #JDShadowSwitch_switchShadowColorAlpha com.jd.lib.un.basewidget:switchShadowColorAlpha}</code></td><td>透明度只支持16进制　默认2c</td></tr>
		 * <tr><td><code>{@link #JDShadowSwitch_switchShadowRadius com.jd.lib.un.basewidget:switchShadowRadius}</code></td><td>阴影半径</td></tr>
		 * <tr><td><code>{@link #JDShadowSwitch_switchShadowOffsetDx com.jd.lib.un.basewidget:switchShadowOffsetDx}</code></td><td>x轴偏移量</td></tr>
		 * <tr><td><code>{@link #JDShadowSwitch_switchShadowOffsetDy com.jd.lib.un.basewidget:switchShadowOffsetDy}</code></td><td>y轴偏移量</td></tr>
		 * <tr><td><code>{@link #JDShadowSwitch_switchTextAdjust com.jd.lib.un.basewidget:switchTextAdjust}</code></td><td>switch文字是否跟随拖动自动适应</td></tr>
		 * <tr><td><code>{@link #JDShadowSwitch_switchTextExtra com.jd.lib.un.basewidget:switchTextExtra}</code></td><td>switch文字在thumb偏移一段距离后再显示或隐藏</td></tr>
		 * <tr><td><code>{@link #JDShadowSwitch_switchTextThumbInset com.jd.lib.un.basewidget:switchTextThumbInset}</code></td><td>switch文字边框边界与thumb边界的距离</td></tr>
		 * <tr><td><code>{@link #JDShadowSwitch_switchThumbColor com.jd.lib.un.basewidget:switchThumbColor}</code></td><td>switch图片的背景颜色</td></tr>
		 * <tr><td><code>{@link #JDShadowSwitch_switchThumbDrawable com.jd.lib.un.basewidget:switchThumbDrawable}</code></td><td>switch图片的背景, 使用自定义背景</td></tr>
		 * <tr><td><code>{@link #JDShadowSwitch_switchThumbHeight com.jd.lib.un.basewidget:switchThumbHeight}</code></td><td>switch图片的高度</td></tr>
		 * <tr><td><code>{@link #JDShadowSwitch_switchThumbMargin com.jd.lib.un.basewidget:switchThumbMargin}</code></td><td>switch图片的边距</td></tr>
		 * <tr><td><code>{@link #JDShadowSwitch_switchThumbMarginBottom com.jd.lib.un.basewidget:switchThumbMarginBottom}</code></td><td>switch图片的底部边距</td></tr>
		 * <tr><td><code>{@link #JDShadowSwitch_switchThumbMarginLeft com.jd.lib.un.basewidget:switchThumbMarginLeft}</code></td><td>switch图片的左边边距</td></tr>
		 * <tr><td><code>{@link #JDShadowSwitch_switchThumbMarginRight com.jd.lib.un.basewidget:switchThumbMarginRight}</code></td><td>switch图片的右边边距</td></tr>
		 * <tr><td><code>{@link #JDShadowSwitch_switchThumbMarginTop com.jd.lib.un.basewidget:switchThumbMarginTop}</code></td><td>switch图片的顶部边距</td></tr>
		 * <tr><td><code>{@link #JDShadowSwitch_switchThumbRadius com.jd.lib.un.basewidget:switchThumbRadius}</code></td><td>switch图片的圆角半径</td></tr>
		 * <tr><td><code>{@link #JDShadowSwitch_switchThumbWidth com.jd.lib.un.basewidget:switchThumbWidth}</code></td><td>switch图片的宽度</td></tr>
		 * </table>
		 * @see #JDShadowSwitch_switchAnimationDuration
		 * @see #JDShadowSwitch_switchBackColor
		 * @see #JDShadowSwitch_switchBackDrawable
		 * @see #JDShadowSwitch_switchBackRadius
		 * @see #JDShadowSwitch_switchFadeBack
		 * @see #JDShadowSwitch_switchTextOff
		 * @see #JDShadowSwitch_switchTextOn
		 * @see #JDShadowSwitch_switchTintColor
		 * @see #JDShadowSwitch_switchShadowEnable
		 * @see #JDShadowSwitch_switchShadowColor
		 * @see #JDShadowSwitch_switchShadowColorAlpha
		 * @see #JDShadowSwitch_switchShadowRadius
		 * @see #JDShadowSwitch_switchShadowOffsetDx
		 * @see #JDShadowSwitch_switchShadowOffsetDy
		 * @see #JDShadowSwitch_switchTextAdjust
		 * @see #JDShadowSwitch_switchTextExtra
		 * @see #JDShadowSwitch_switchTextThumbInset
		 * @see #JDShadowSwitch_switchThumbColor
		 * @see #JDShadowSwitch_switchThumbDrawable
		 * @see #JDShadowSwitch_switchThumbHeight
		 * @see #JDShadowSwitch_switchThumbMargin
		 * @see #JDShadowSwitch_switchThumbMarginBottom
		 * @see #JDShadowSwitch_switchThumbMarginLeft
		 * @see #JDShadowSwitch_switchThumbMarginRight
		 * @see #JDShadowSwitch_switchThumbMarginTop
		 * @see #JDShadowSwitch_switchThumbRadius
		 * @see #JDShadowSwitch_switchThumbWidth
		 */
		public static final int[] JDShadowSwitch = {
				2130772770, 2130772771,
				2130772772, 2130772773,
				2130772774, 2130772775,
				2130772776, 2130772777,
				2130772778, 2130772779,
				2130772780, 2130772781,
				2130772782, 2130772783,
				2130772784, 2130772785,
				2130772786, 2130772787,
				2130772788, 2130772789,
				2130772790, 2130772791,
				2130772792, 2130772793,
				2130772794, 2130772795,
				2130772796
		};
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#switchAnimationDuration}
		 * attribute's value can be found in the {@link #JDShadowSwitch} array.
		 * @attr description
		 * switch按住拖动动画时间
		 * @attr name com.jd.lib.un.basewidget:switchAnimationDuration
		 */
		public static final int JDShadowSwitch_switchAnimationDuration = 14;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#switchBackColor}
		 * attribute's value can be found in the {@link #JDShadowSwitch} array.
		 * @attr description
		 * switch背景颜色
		 * @attr name com.jd.lib.un.basewidget:switchBackColor
		 */
		public static final int JDShadowSwitch_switchBackColor = 12;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#switchBackDrawable}
		 * attribute's value can be found in the {@link #JDShadowSwitch} array.
		 * @attr description
		 * switch背景
		 * @attr name com.jd.lib.un.basewidget:switchBackDrawable
		 */
		public static final int JDShadowSwitch_switchBackDrawable = 11;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#switchBackRadius}
		 * attribute's value can be found in the {@link #JDShadowSwitch} array.
		 * @attr description
		 * 设置switch背景圆角矩形的圆角,值 -1 为最大
		 * 自定义背景的情况下可能会存在值不生效的情况
		 * @attr name com.jd.lib.un.basewidget:switchBackRadius
		 */
		public static final int JDShadowSwitch_switchBackRadius = 10;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#switchFadeBack}
		 * attribute's value can be found in the {@link #JDShadowSwitch} array.
		 * @attr description
		 * switch拖动时是否显示拖动背景,这里背景透明度由函数决定，但只能显示关闭后面的默认纯色背景
		 * @attr name com.jd.lib.un.basewidget:switchFadeBack
		 */
		public static final int JDShadowSwitch_switchFadeBack = 13;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#switchShadowColor}
		 * attribute's value can be found in the {@link #JDShadowSwitch} array.
		 * @attr description
		 * 阴影色＿多边形的情况下仅支持单色,不媲美2d的效果,如果需要纯黑的阴影效果15以下没有,将会实现
		 * @attr name com.jd.lib.un.basewidget:switchShadowColor
		 */
		public static final int JDShadowSwitch_switchShadowColor = 22;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#switchShadowColorAlpha}
		 * attribute's value can be found in the {@link #JDShadowSwitch} array.
		 * @attr description
		 * 透明度只支持16进制　默认2c
		 * @attr name com.jd.lib.un.basewidget:switchShadowColorAlpha
		 */
		public static final int JDShadowSwitch_switchShadowColorAlpha = 23;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#switchShadowEnable}
		 * attribute's value can be found in the {@link #JDShadowSwitch} array.
		 * @attr description
		 * 是否开启阴影　默认开启
		 * @attr name com.jd.lib.un.basewidget:switchShadowEnable
		 */
		public static final int JDShadowSwitch_switchShadowEnable = 21;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#switchShadowOffsetDx}
		 * attribute's value can be found in the {@link #JDShadowSwitch} array.
		 * @attr description
		 * x轴偏移量
		 * @attr name com.jd.lib.un.basewidget:switchShadowOffsetDx
		 */
		public static final int JDShadowSwitch_switchShadowOffsetDx = 25;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#switchShadowOffsetDy}
		 * attribute's value can be found in the {@link #JDShadowSwitch} array.
		 * @attr description
		 * y轴偏移量
		 * @attr name com.jd.lib.un.basewidget:switchShadowOffsetDy
		 */
		public static final int JDShadowSwitch_switchShadowOffsetDy = 26;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#switchShadowRadius}
		 * attribute's value can be found in the {@link #JDShadowSwitch} array.
		 * @attr description
		 * 阴影半径
		 * @attr name com.jd.lib.un.basewidget:switchShadowRadius
		 */
		public static final int JDShadowSwitch_switchShadowRadius = 24;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#switchTextAdjust}
		 * attribute's value can be found in the {@link #JDShadowSwitch} array.
		 * @attr description
		 * switch文字是否跟随拖动自动适应
		 * @attr name com.jd.lib.un.basewidget:switchTextAdjust
		 */
		public static final int JDShadowSwitch_switchTextAdjust = 20;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#switchTextExtra}
		 * attribute's value can be found in the {@link #JDShadowSwitch} array.
		 * @attr description
		 * switch文字在thumb偏移一段距离后再显示或隐藏
		 * @attr name com.jd.lib.un.basewidget:switchTextExtra
		 */
		public static final int JDShadowSwitch_switchTextExtra = 19;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#switchTextOff}
		 * attribute's value can be found in the {@link #JDShadowSwitch} array.
		 * @attr description
		 * 开关处于关闭时文字的内容
		 * @attr name com.jd.lib.un.basewidget:switchTextOff
		 */
		public static final int JDShadowSwitch_switchTextOff = 17;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#switchTextOn}
		 * attribute's value can be found in the {@link #JDShadowSwitch} array.
		 * @attr description
		 * 开关处于开启时文字的内容
		 * @attr name com.jd.lib.un.basewidget:switchTextOn
		 */
		public static final int JDShadowSwitch_switchTextOn = 16;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#switchTextThumbInset}
		 * attribute's value can be found in the {@link #JDShadowSwitch} array.
		 * @attr description
		 * switch文字边框边界与thumb边界的距离
		 * @attr name com.jd.lib.un.basewidget:switchTextThumbInset
		 */
		public static final int JDShadowSwitch_switchTextThumbInset = 18;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#switchThumbColor}
		 * attribute's value can be found in the {@link #JDShadowSwitch} array.
		 * @attr description
		 * switch图片的背景颜色
		 * @attr name com.jd.lib.un.basewidget:switchThumbColor
		 */
		public static final int JDShadowSwitch_switchThumbColor = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#switchThumbDrawable}
		 * attribute's value can be found in the {@link #JDShadowSwitch} array.
		 * @attr description
		 * switch图片的背景,使用自定义背景
		 * @attr name com.jd.lib.un.basewidget:switchThumbDrawable
		 */
		public static final int JDShadowSwitch_switchThumbDrawable = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#switchThumbHeight}
		 * attribute's value can be found in the {@link #JDShadowSwitch} array.
		 * @attr description
		 * switch图片的高度
		 * @attr name com.jd.lib.un.basewidget:switchThumbHeight
		 */
		public static final int JDShadowSwitch_switchThumbHeight = 8;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#switchThumbMargin}
		 * attribute's value can be found in the {@link #JDShadowSwitch} array.
		 * @attr description
		 * switch图片的边距
		 * @attr name com.jd.lib.un.basewidget:switchThumbMargin
		 */
		public static final int JDShadowSwitch_switchThumbMargin = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#switchThumbMarginBottom}
		 * attribute's value can be found in the {@link #JDShadowSwitch} array.
		 * @attr description
		 * switch图片的底部边距
		 * @attr name com.jd.lib.un.basewidget:switchThumbMarginBottom
		 */
		public static final int JDShadowSwitch_switchThumbMarginBottom = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#switchThumbMarginLeft}
		 * attribute's value can be found in the {@link #JDShadowSwitch} array.
		 * @attr description
		 * switch图片的左边边距
		 * @attr name com.jd.lib.un.basewidget:switchThumbMarginLeft
		 */
		public static final int JDShadowSwitch_switchThumbMarginLeft = 5;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#switchThumbMarginRight}
		 * attribute's value can be found in the {@link #JDShadowSwitch} array.
		 * @attr description
		 * switch图片的右边边距
		 * @attr name com.jd.lib.un.basewidget:switchThumbMarginRight
		 */
		public static final int JDShadowSwitch_switchThumbMarginRight = 6;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#switchThumbMarginTop}
		 * attribute's value can be found in the {@link #JDShadowSwitch} array.
		 * @attr description
		 * switch图片的顶部边距
		 * @attr name com.jd.lib.un.basewidget:switchThumbMarginTop
		 */
		public static final int JDShadowSwitch_switchThumbMarginTop = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#switchThumbRadius}
		 * attribute's value can be found in the {@link #JDShadowSwitch} array.
		 * @attr description
		 * switch图片的圆角半径
		 * @attr name com.jd.lib.un.basewidget:switchThumbRadius
		 */
		public static final int JDShadowSwitch_switchThumbRadius = 9;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#switchThumbWidth}
		 * attribute's value can be found in the {@link #JDShadowSwitch} array.
		 * @attr description
		 * switch图片的宽度
		 * @attr name com.jd.lib.un.basewidget:switchThumbWidth
		 */
		public static final int JDShadowSwitch_switchThumbWidth = 7;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#switchTintColor}
		 * attribute's value can be found in the {@link #JDShadowSwitch} array.
		 * @attr description
		 * 打开时覆盖背景色
		 * @attr name com.jd.lib.un.basewidget:switchTintColor
		 */
		public static final int JDShadowSwitch_switchTintColor = 15;
		/**
		 * Attributes that can be used with a MultiIndicator.
		 * <p/>
		 * <p/>
		 * Includes the following attributes:
		 * <p/>
		 * <p/>
		 * <table> <colgroup align="left"/> <colgroup align="left"/>
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #MultiIndicator_indicator_item_height com.jd.lib.un.basewidget:indicator_item_height}</code></td><td>
		 * item 高度
		 * </td></tr>
		 * <tr><td><code>{@link #MultiIndicator_indicator_item_width com.jd.lib.un.basewidget:indicator_item_width}</code></td><td>
		 * item 宽度
		 * </td></tr>
		 * <tr><td><code>{@link #MultiIndicator_indicator_percent com.jd.lib.un.basewidget:indicator_percent}</code></td><td>
		 * 指示器常规矩形色块占item 宽度的百分比
		 * </td></tr>
		 * <tr><td><code>{@link #MultiIndicator_indicator_radius com.jd.lib.un.basewidget:indicator_radius}</code></td><td>
		 * 指示器选中色块矩形圆角半径
		 * </td></tr>
		 * <tr><td><code>{@link #MultiIndicator_indicator_select_color com.jd.lib.un.basewidget:indicator_select_color}</code></td><td>
		 * 指示器颜色
		 * </td></tr>
		 * </table>
		 * @see #MultiIndicator_indicator_item_height
		 * @see #MultiIndicator_indicator_item_width
		 * @see #MultiIndicator_indicator_percent
		 * @see #MultiIndicator_indicator_radius
		 * @see #MultiIndicator_indicator_select_color
		 */
		public static final int[] MultiIndicator = {
				2130772383, 2130772384,
				2130772385, 2130772386,
				2130772387
		};
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#indicator_item_height}
		 * attribute's value can be found in the {@link #MultiIndicator} array.
		 * @attr name com.jd.lib.un.basewidget:indicator_item_height
		 */
		public static final int MultiIndicator_indicator_item_height = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#indicator_item_width}
		 * attribute's value can be found in the {@link #MultiIndicator} array.
		 * @attr name com.jd.lib.un.basewidget:indicator_item_width
		 */
		public static final int MultiIndicator_indicator_item_width = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#indicator_percent}
		 * attribute's value can be found in the {@link #MultiIndicator} array.
		 * @attr name com.jd.lib.un.basewidget:indicator_percent
		 */
		public static final int MultiIndicator_indicator_percent = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#indicator_radius}
		 * attribute's value can be found in the {@link #MultiIndicator} array.
		 * @attr name com.jd.lib.un.basewidget:indicator_radius
		 */
		public static final int MultiIndicator_indicator_radius = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#indicator_select_color}
		 * attribute's value can be found in the {@link #MultiIndicator} array.
		 * @attr name com.jd.lib.un.basewidget:indicator_select_color
		 */
		public static final int MultiIndicator_indicator_select_color = 2;
		/**
		 * Attributes that can be used with a MultiSelectView.
		 * <p/>
		 * <p/>
		 * Includes the following attributes:
		 * <p/>
		 * <p/>
		 * <table> <colgroup align="left"/> <colgroup align="left"/>
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #MultiSelectView_select_divide_line_color com.jd.lib.un.basewidget:select_divide_line_color}</code></td><td></td></tr>
		 * <tr><td><code>{@link #MultiSelectView_select_divide_line_height com.jd.lib.un.basewidget:select_divide_line_height}</code></td><td></td></tr>
		 * <tr><td><code>{@link #MultiSelectView_select_indicator_height com.jd.lib.un.basewidget:select_indicator_height}</code></td><td></td></tr>
		 * <tr><td><code>{@link #MultiSelectView_select_item_text_size com.jd.lib.un.basewidget:select_item_text_size}</code></td><td></td></tr>
		 * <tr><td><code>{@link #MultiSelectView_select_normal_color com.jd.lib.un.basewidget:select_normal_color}</code></td><td></td></tr>
		 * <tr><td><code>{@link #MultiSelectView_select_selected_color com.jd.lib.un.basewidget:select_selected_color}</code></td><td></td></tr>
		 * <tr><td><code>{@link #MultiSelectView_select_tag_text_size com.jd.lib.un.basewidget:select_tag_text_size}</code></td><td></td></tr>
		 * <tr><td><code>{@link #MultiSelectView_select_un_selected_text com.jd.lib.un.basewidget:select_un_selected_text}</code></td><td></td></tr>
		 * </table>
		 * @see #MultiSelectView_select_divide_line_color
		 * @see #MultiSelectView_select_divide_line_height
		 * @see #MultiSelectView_select_indicator_height
		 * @see #MultiSelectView_select_item_text_size
		 * @see #MultiSelectView_select_normal_color
		 * @see #MultiSelectView_select_selected_color
		 * @see #MultiSelectView_select_tag_text_size
		 * @see #MultiSelectView_select_un_selected_text
		 */
		public static final int[] MultiSelectView = {
				2130772388, 2130772389,
				2130772390, 2130772391,
				2130772392, 2130772393,
				2130772394, 2130772395
		};
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#select_divide_line_color}
		 * attribute's value can be found in the {@link #MultiSelectView} array.
		 * @attr name com.jd.lib.un.basewidget:select_divide_line_color
		 */
		public static final int MultiSelectView_select_divide_line_color = 6;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#select_divide_line_height}
		 * attribute's value can be found in the {@link #MultiSelectView} array.
		 * @attr name com.jd.lib.un.basewidget:select_divide_line_height
		 */
		public static final int MultiSelectView_select_divide_line_height = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#select_indicator_height}
		 * attribute's value can be found in the {@link #MultiSelectView} array.
		 * @attr name com.jd.lib.un.basewidget:select_indicator_height
		 */
		public static final int MultiSelectView_select_indicator_height = 7;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#select_item_text_size}
		 * attribute's value can be found in the {@link #MultiSelectView} array.
		 * @attr name com.jd.lib.un.basewidget:select_item_text_size
		 */
		public static final int MultiSelectView_select_item_text_size = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#select_normal_color}
		 * attribute's value can be found in the {@link #MultiSelectView} array.
		 * @attr name com.jd.lib.un.basewidget:select_normal_color
		 */
		public static final int MultiSelectView_select_normal_color = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#select_selected_color}
		 * attribute's value can be found in the {@link #MultiSelectView} array.
		 * @attr name com.jd.lib.un.basewidget:select_selected_color
		 */
		public static final int MultiSelectView_select_selected_color = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#select_tag_text_size}
		 * attribute's value can be found in the {@link #MultiSelectView} array.
		 * @attr name com.jd.lib.un.basewidget:select_tag_text_size
		 */
		public static final int MultiSelectView_select_tag_text_size = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#select_un_selected_text}
		 * attribute's value can be found in the {@link #MultiSelectView} array.
		 * @attr name com.jd.lib.un.basewidget:select_un_selected_text
		 */
		public static final int MultiSelectView_select_un_selected_text = 5;
		/**
		 * Attributes that can be used with a MultiTagLayout.
		 * <p/>
		 * <p/>
		 * Includes the following attributes:
		 * <p/>
		 * <p/>
		 * <table> <colgroup align="left"/> <colgroup align="left"/>
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #MultiTagLayout_tag_bottom_margin com.jd.lib.un.basewidget:tag_bottom_margin}</code></td><td></td></tr>
		 * <tr><td><code>{@link #MultiTagLayout_tag_left_margin com.jd.lib.un.basewidget:tag_left_margin}</code></td><td></td></tr>
		 * <tr><td><code>{@link #MultiTagLayout_tag_normal_color com.jd.lib.un.basewidget:tag_normal_color}</code></td><td></td></tr>
		 * <tr><td><code>{@link #MultiTagLayout_tag_right_margin com.jd.lib.un.basewidget:tag_right_margin}</code></td><td></td></tr>
		 * <tr><td><code>{@link #MultiTagLayout_tag_selector_color com.jd.lib.un.basewidget:tag_selector_color}</code></td><td></td></tr>
		 * <tr><td><code>{@link #MultiTagLayout_tag_text_size com.jd.lib.un.basewidget:tag_text_size}</code></td><td></td></tr>
		 * <tr><td><code>{@link #MultiTagLayout_tag_top_margin com.jd.lib.un.basewidget:tag_top_margin}</code></td><td></td></tr>
		 * </table>
		 * @see #MultiTagLayout_tag_bottom_margin
		 * @see #MultiTagLayout_tag_left_margin
		 * @see #MultiTagLayout_tag_normal_color
		 * @see #MultiTagLayout_tag_right_margin
		 * @see #MultiTagLayout_tag_selector_color
		 * @see #MultiTagLayout_tag_text_size
		 * @see #MultiTagLayout_tag_top_margin
		 */
		public static final int[] MultiTagLayout = {
				2130772396, 2130772397,
				2130772398, 2130772399,
				2130772400, 2130772401,
				2130772402
		};
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#tag_bottom_margin}
		 * attribute's value can be found in the {@link #MultiTagLayout} array.
		 * @attr name com.jd.lib.un.basewidget:tag_bottom_margin
		 */
		public static final int MultiTagLayout_tag_bottom_margin = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#tag_left_margin}
		 * attribute's value can be found in the {@link #MultiTagLayout} array.
		 * @attr name com.jd.lib.un.basewidget:tag_left_margin
		 */
		public static final int MultiTagLayout_tag_left_margin = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#tag_normal_color}
		 * attribute's value can be found in the {@link #MultiTagLayout} array.
		 * @attr name com.jd.lib.un.basewidget:tag_normal_color
		 */
		public static final int MultiTagLayout_tag_normal_color = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#tag_right_margin}
		 * attribute's value can be found in the {@link #MultiTagLayout} array.
		 * @attr name com.jd.lib.un.basewidget:tag_right_margin
		 */
		public static final int MultiTagLayout_tag_right_margin = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#tag_selector_color}
		 * attribute's value can be found in the {@link #MultiTagLayout} array.
		 * @attr name com.jd.lib.un.basewidget:tag_selector_color
		 */
		public static final int MultiTagLayout_tag_selector_color = 5;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#tag_text_size}
		 * attribute's value can be found in the {@link #MultiTagLayout} array.
		 * @attr name com.jd.lib.un.basewidget:tag_text_size
		 */
		public static final int MultiTagLayout_tag_text_size = 6;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#tag_top_margin}
		 * attribute's value can be found in the {@link #MultiTagLayout} array.
		 * @attr name com.jd.lib.un.basewidget:tag_top_margin
		 */
		public static final int MultiTagLayout_tag_top_margin = 1;
		/**
		 * Attributes that can be used with a PageNumSwitchView.
		 * <p/>
		 * <p/>
		 * Includes the following attributes:
		 * <p/>
		 * <p/>
		 * <table> <colgroup align="left"/> <colgroup align="left"/>
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #PageNumSwitchView_front_background com.jd.lib.un.basewidget:front_background}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PageNumSwitchView_front_bottom_text_color com.jd.lib.un.basewidget:front_bottom_text_color}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PageNumSwitchView_front_bottom_text_size com.jd.lib.un.basewidget:front_bottom_text_size}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PageNumSwitchView_front_bottom_text_value com.jd.lib.un.basewidget:front_bottom_text_value}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PageNumSwitchView_front_top_max_text_value com.jd.lib.un.basewidget:front_top_max_text_value}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PageNumSwitchView_front_top_min_text_value com.jd.lib.un.basewidget:front_top_min_text_value}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PageNumSwitchView_front_top_text_color com.jd.lib.un.basewidget:front_top_text_color}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PageNumSwitchView_front_top_text_size com.jd.lib.un.basewidget:front_top_text_size}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PageNumSwitchView_front_top_text_value com.jd.lib.un.basewidget:front_top_text_value}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PageNumSwitchView_post_background com.jd.lib.un.basewidget:post_background}</code></td><td></td></tr>
		 * </table>
		 * @see #PageNumSwitchView_front_background
		 * @see #PageNumSwitchView_front_bottom_text_color
		 * @see #PageNumSwitchView_front_bottom_text_size
		 * @see #PageNumSwitchView_front_bottom_text_value
		 * @see #PageNumSwitchView_front_top_max_text_value
		 * @see #PageNumSwitchView_front_top_min_text_value
		 * @see #PageNumSwitchView_front_top_text_color
		 * @see #PageNumSwitchView_front_top_text_size
		 * @see #PageNumSwitchView_front_top_text_value
		 * @see #PageNumSwitchView_post_background
		 */
		public static final int[] PageNumSwitchView = {
				2130772419, 2130772420,
				2130772421, 2130772422,
				2130772423, 2130772424,
				2130772425, 2130772426,
				2130772427, 2130772428
		};
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#front_background}
		 * attribute's value can be found in the {@link #PageNumSwitchView} array.
		 * @attr name com.jd.lib.un.basewidget:front_background
		 */
		public static final int PageNumSwitchView_front_background = 9;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#front_bottom_text_color}
		 * attribute's value can be found in the {@link #PageNumSwitchView} array.
		 * @attr name com.jd.lib.un.basewidget:front_bottom_text_color
		 */
		public static final int PageNumSwitchView_front_bottom_text_color = 6;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#front_bottom_text_size}
		 * attribute's value can be found in the {@link #PageNumSwitchView} array.
		 * @attr name com.jd.lib.un.basewidget:front_bottom_text_size
		 */
		public static final int PageNumSwitchView_front_bottom_text_size = 7;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#front_bottom_text_value}
		 * attribute's value can be found in the {@link #PageNumSwitchView} array.
		 * @attr name com.jd.lib.un.basewidget:front_bottom_text_value
		 */
		public static final int PageNumSwitchView_front_bottom_text_value = 5;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#front_top_max_text_value}
		 * attribute's value can be found in the {@link #PageNumSwitchView} array.
		 * @attr name com.jd.lib.un.basewidget:front_top_max_text_value
		 */
		public static final int PageNumSwitchView_front_top_max_text_value = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#front_top_min_text_value}
		 * attribute's value can be found in the {@link #PageNumSwitchView} array.
		 * @attr name com.jd.lib.un.basewidget:front_top_min_text_value
		 */
		public static final int PageNumSwitchView_front_top_min_text_value = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#front_top_text_color}
		 * attribute's value can be found in the {@link #PageNumSwitchView} array.
		 * @attr name com.jd.lib.un.basewidget:front_top_text_color
		 */
		public static final int PageNumSwitchView_front_top_text_color = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#front_top_text_size}
		 * attribute's value can be found in the {@link #PageNumSwitchView} array.
		 * @attr name com.jd.lib.un.basewidget:front_top_text_size
		 */
		public static final int PageNumSwitchView_front_top_text_size = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#front_top_text_value}
		 * attribute's value can be found in the {@link #PageNumSwitchView} array.
		 * @attr name com.jd.lib.un.basewidget:front_top_text_value
		 */
		public static final int PageNumSwitchView_front_top_text_value = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#post_background}
		 * attribute's value can be found in the {@link #PageNumSwitchView} array.
		 * @attr name com.jd.lib.un.basewidget:post_background
		 */
		public static final int PageNumSwitchView_post_background = 8;
		/**
		 * Attributes that can be used with a PagerSlidingTabStrip.
		 * <p/>
		 * <p/>
		 * Includes the following attributes:
		 * <p/>
		 * <p/>
		 * <table> <colgroup align="left"/> <colgroup align="left"/>
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #PagerSlidingTabStrip_pstsDividerColor com.jd.lib.un.basewidget:pstsDividerColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PagerSlidingTabStrip_pstsDividerLeftRightMargin com.jd.lib.un.basewidget:pstsDividerLeftRightMargin}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PagerSlidingTabStrip_pstsDividerPadding com.jd.lib.un.basewidget:pstsDividerPadding}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PagerSlidingTabStrip_pstsDividerWidth com.jd.lib.un.basewidget:pstsDividerWidth}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PagerSlidingTabStrip_pstsIndicatorColor com.jd.lib.un.basewidget:pstsIndicatorColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PagerSlidingTabStrip_pstsIndicatorHeight com.jd.lib.un.basewidget:pstsIndicatorHeight}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PagerSlidingTabStrip_pstsScrollOffset com.jd.lib.un.basewidget:pstsScrollOffset}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PagerSlidingTabStrip_pstsShouldExpand com.jd.lib.un.basewidget:pstsShouldExpand}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PagerSlidingTabStrip_pstsShouldTabCenter com.jd.lib.un.basewidget:pstsShouldTabCenter}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PagerSlidingTabStrip_pstsTabBackground com.jd.lib.un.basewidget:pstsTabBackground}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PagerSlidingTabStrip_pstsTabHeight com.jd.lib.un.basewidget:pstsTabHeight}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PagerSlidingTabStrip_pstsTabPaddingLeftRight com.jd.lib.un.basewidget:pstsTabPaddingLeftRight}</code></td><td>
		 * Tab properties
		 * </td></tr>
		 * <tr><td><code>{@link #PagerSlidingTabStrip_pstsTabWidth com.jd.lib.un.basewidget:pstsTabWidth}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PagerSlidingTabStrip_pstsTextAllCaps com.jd.lib.un.basewidget:pstsTextAllCaps}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PagerSlidingTabStrip_pstsUnderlineColor com.jd.lib.un.basewidget:pstsUnderlineColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PagerSlidingTabStrip_pstsUnderlineHeight com.jd.lib.un.basewidget:pstsUnderlineHeight}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PagerSlidingTabStrip_selectedTabTextBold com.jd.lib.un.basewidget:selectedTabTextBold}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PagerSlidingTabStrip_selectedTabTextColor com.jd.lib.un.basewidget:selectedTabTextColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PagerSlidingTabStrip_selectedTabTextSize com.jd.lib.un.basewidget:selectedTabTextSize}</code></td><td></td></tr>
		 * </table>
		 * @see #PagerSlidingTabStrip_pstsDividerColor
		 * @see #PagerSlidingTabStrip_pstsDividerLeftRightMargin
		 * @see #PagerSlidingTabStrip_pstsDividerPadding
		 * @see #PagerSlidingTabStrip_pstsDividerWidth
		 * @see #PagerSlidingTabStrip_pstsIndicatorColor
		 * @see #PagerSlidingTabStrip_pstsIndicatorHeight
		 * @see #PagerSlidingTabStrip_pstsScrollOffset
		 * @see #PagerSlidingTabStrip_pstsShouldExpand
		 * @see #PagerSlidingTabStrip_pstsShouldTabCenter
		 * @see #PagerSlidingTabStrip_pstsTabBackground
		 * @see #PagerSlidingTabStrip_pstsTabHeight
		 * @see #PagerSlidingTabStrip_pstsTabPaddingLeftRight
		 * @see #PagerSlidingTabStrip_pstsTabWidth
		 * @see #PagerSlidingTabStrip_pstsTextAllCaps
		 * @see #PagerSlidingTabStrip_pstsUnderlineColor
		 * @see #PagerSlidingTabStrip_pstsUnderlineHeight
		 * @see #PagerSlidingTabStrip_selectedTabTextBold
		 * @see #PagerSlidingTabStrip_selectedTabTextColor
		 * @see #PagerSlidingTabStrip_selectedTabTextSize
		 */
		public static final int[] PagerSlidingTabStrip = {
				2130772361, 2130772429,
				2130772430, 2130772431,
				2130772432, 2130772433,
				2130772434, 2130772435,
				2130772436, 2130772437,
				2130772438, 2130772439,
				2130772440, 2130772441,
				2130772442, 2130772443,
				2130772444, 2130772445,
				2130772446, 2130772447,
				2130772570, 2130773042,
				2130773043, 2130773044,
				2130773045, 2130773046,
				2130773047, 2130773048,
				2130773049, 2130773050,
		};
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#pstsDividerColor}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.jd.lib.un.basewidget:pstsDividerColor
		 */
		public static final int PagerSlidingTabStrip_pstsDividerColor = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#pstsDividerLeftRightMargin}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.jd.lib.un.basewidget:pstsDividerLeftRightMargin
		 */
		public static final int PagerSlidingTabStrip_pstsDividerLeftRightMargin = 8;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#pstsDividerPadding}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.jd.lib.un.basewidget:pstsDividerPadding
		 */
		public static final int PagerSlidingTabStrip_pstsDividerPadding = 6;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#pstsDividerWidth}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.jd.lib.un.basewidget:pstsDividerWidth
		 */
		public static final int PagerSlidingTabStrip_pstsDividerWidth = 7;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#pstsIndicatorColor}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.jd.lib.un.basewidget:pstsIndicatorColor
		 */
		public static final int PagerSlidingTabStrip_pstsIndicatorColor = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#pstsIndicatorHeight}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.jd.lib.un.basewidget:pstsIndicatorHeight
		 */
		public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#pstsScrollOffset}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.jd.lib.un.basewidget:pstsScrollOffset
		 */
		public static final int PagerSlidingTabStrip_pstsScrollOffset = 10;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#pstsShouldExpand}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.jd.lib.un.basewidget:pstsShouldExpand
		 */
		public static final int PagerSlidingTabStrip_pstsShouldExpand = 12;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#pstsShouldTabCenter}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.jd.lib.un.basewidget:pstsShouldTabCenter
		 */
		public static final int PagerSlidingTabStrip_pstsShouldTabCenter = 19;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#pstsTabBackground}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.jd.lib.un.basewidget:pstsTabBackground
		 */
		public static final int PagerSlidingTabStrip_pstsTabBackground = 11;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#pstsTabHeight}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.jd.lib.un.basewidget:pstsTabHeight
		 */
		public static final int PagerSlidingTabStrip_pstsTabHeight = 17;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#pstsTabPaddingLeftRight}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr description
		 * Tab properties
		 * @attr name com.jd.lib.un.basewidget:pstsTabPaddingLeftRight
		 */
		public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 9;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#pstsTabWidth}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.jd.lib.un.basewidget:pstsTabWidth
		 */
		public static final int PagerSlidingTabStrip_pstsTabWidth = 18;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#pstsTextAllCaps}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.jd.lib.un.basewidget:pstsTextAllCaps
		 */
		public static final int PagerSlidingTabStrip_pstsTextAllCaps = 13;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#pstsUnderlineColor}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.jd.lib.un.basewidget:pstsUnderlineColor
		 */
		public static final int PagerSlidingTabStrip_pstsUnderlineColor = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#pstsUnderlineHeight}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.jd.lib.un.basewidget:pstsUnderlineHeight
		 */
		public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 5;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#selectedTabTextBold}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.jd.lib.un.basewidget:selectedTabTextBold
		 */
		public static final int PagerSlidingTabStrip_selectedTabTextBold = 16;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#selectedTabTextColor}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.jd.lib.un.basewidget:selectedTabTextColor
		 */
		public static final int PagerSlidingTabStrip_selectedTabTextColor = 14;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#selectedTabTextSize}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.jd.lib.un.basewidget:selectedTabTextSize
		 */
		public static final int PagerSlidingTabStrip_selectedTabTextSize = 15;
		/**
		 * Attributes that can be used with a PasswordInputView.
		 * <p/>
		 * <p/>
		 * Includes the following attributes:
		 * <p/>
		 * <p/>
		 * <table> <colgroup align="left"/> <colgroup align="left"/>
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #PasswordInputView_pivBorderColor com.jd.lib.un.basewidget:pivBorderColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PasswordInputView_pivBorderRadius com.jd.lib.un.basewidget:pivBorderRadius}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PasswordInputView_pivBorderWidth com.jd.lib.un.basewidget:pivBorderWidth}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PasswordInputView_pivContentColor com.jd.lib.un.basewidget:pivContentColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PasswordInputView_pivDividerColor com.jd.lib.un.basewidget:pivDividerColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PasswordInputView_pivHaveBorder com.jd.lib.un.basewidget:pivHaveBorder}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PasswordInputView_pivPasswordColor com.jd.lib.un.basewidget:pivPasswordColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PasswordInputView_pivPasswordLength com.jd.lib.un.basewidget:pivPasswordLength}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PasswordInputView_pivPasswordRadius com.jd.lib.un.basewidget:pivPasswordRadius}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PasswordInputView_pivPasswordWidth com.jd.lib.un.basewidget:pivPasswordWidth}</code></td><td></td></tr>
		 * </table>
		 * @see #PasswordInputView_pivBorderColor
		 * @see #PasswordInputView_pivBorderRadius
		 * @see #PasswordInputView_pivBorderWidth
		 * @see #PasswordInputView_pivContentColor
		 * @see #PasswordInputView_pivDividerColor
		 * @see #PasswordInputView_pivHaveBorder
		 * @see #PasswordInputView_pivPasswordColor
		 * @see #PasswordInputView_pivPasswordLength
		 * @see #PasswordInputView_pivPasswordRadius
		 * @see #PasswordInputView_pivPasswordWidth
		 */
		public static final int[] PasswordInputView = {
				2130772448, 2130772449,
				2130772450, 2130772451,
				2130772452, 2130772453,
				2130772454, 2130772455,
				2130772797, 2130772798
		};
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#pivBorderColor}
		 * attribute's value can be found in the {@link #PasswordInputView} array.
		 * @attr name com.jd.lib.un.basewidget:pivBorderColor
		 */
		public static final int PasswordInputView_pivBorderColor = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#pivBorderRadius}
		 * attribute's value can be found in the {@link #PasswordInputView} array.
		 * @attr name com.jd.lib.un.basewidget:pivBorderRadius
		 */
		public static final int PasswordInputView_pivBorderRadius = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#pivBorderWidth}
		 * attribute's value can be found in the {@link #PasswordInputView} array.
		 * @attr name com.jd.lib.un.basewidget:pivBorderWidth
		 */
		public static final int PasswordInputView_pivBorderWidth = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#pivContentColor}
		 * attribute's value can be found in the {@link #PasswordInputView} array.
		 * @attr name com.jd.lib.un.basewidget:pivContentColor
		 */
		public static final int PasswordInputView_pivContentColor = 8;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#pivDividerColor}
		 * attribute's value can be found in the {@link #PasswordInputView} array.
		 * @attr name com.jd.lib.un.basewidget:pivDividerColor
		 */
		public static final int PasswordInputView_pivDividerColor = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#pivHaveBorder}
		 * attribute's value can be found in the {@link #PasswordInputView} array.
		 * @attr name com.jd.lib.un.basewidget:pivHaveBorder
		 */
		public static final int PasswordInputView_pivHaveBorder = 9;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#pivPasswordColor}
		 * attribute's value can be found in the {@link #PasswordInputView} array.
		 * @attr name com.jd.lib.un.basewidget:pivPasswordColor
		 */
		public static final int PasswordInputView_pivPasswordColor = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#pivPasswordLength}
		 * attribute's value can be found in the {@link #PasswordInputView} array.
		 * @attr name com.jd.lib.un.basewidget:pivPasswordLength
		 */
		public static final int PasswordInputView_pivPasswordLength = 7;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#pivPasswordRadius}
		 * attribute's value can be found in the {@link #PasswordInputView} array.
		 * @attr name com.jd.lib.un.basewidget:pivPasswordRadius
		 */
		public static final int PasswordInputView_pivPasswordRadius = 6;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#pivPasswordWidth}
		 * attribute's value can be found in the {@link #PasswordInputView} array.
		 * @attr name com.jd.lib.un.basewidget:pivPasswordWidth
		 */
		public static final int PasswordInputView_pivPasswordWidth = 5;
		/**
		 * Attributes that can be used with a PullToRefresh.
		 * <p/>
		 * <p/>
		 * Includes the following attributes:
		 * <p/>
		 * <p/>
		 * <table> <colgroup align="left"/> <colgroup align="left"/>
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrAdapterViewBackground com.jd.lib.un.basewidget:ptrAdapterViewBackground}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrAnimationStyle com.jd.lib.un.basewidget:ptrAnimationStyle}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrDrawable com.jd.lib.un.basewidget:ptrDrawable}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrDrawableBottom com.jd.lib.un.basewidget:ptrDrawableBottom}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrDrawableEnd com.jd.lib.un.basewidget:ptrDrawableEnd}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrDrawableStart com.jd.lib.un.basewidget:ptrDrawableStart}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrDrawableTop com.jd.lib.un.basewidget:ptrDrawableTop}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrHeaderBackground com.jd.lib.un.basewidget:ptrHeaderBackground}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrHeaderSubTextColor com.jd.lib.un.basewidget:ptrHeaderSubTextColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrHeaderTextAppearance com.jd.lib.un.basewidget:ptrHeaderTextAppearance}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrHeaderTextColor com.jd.lib.un.basewidget:ptrHeaderTextColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrListViewExtrasEnabled com.jd.lib.un.basewidget:ptrListViewExtrasEnabled}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrMode com.jd.lib.un.basewidget:ptrMode}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrOverScroll com.jd.lib.un.basewidget:ptrOverScroll}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrRefreshableViewBackground com.jd.lib.un.basewidget:ptrRefreshableViewBackground}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrRotateDrawableWhilePulling com.jd.lib.un.basewidget:ptrRotateDrawableWhilePulling}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrScrollingWhileRefreshingEnabled com.jd.lib.un.basewidget:ptrScrollingWhileRefreshingEnabled}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrShowIndicator com.jd.lib.un.basewidget:ptrShowIndicator}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrSubHeaderTextAppearance com.jd.lib.un.basewidget:ptrSubHeaderTextAppearance}</code></td><td></td></tr>
		 * </table>
		 * @see #PullToRefresh_ptrAdapterViewBackground
		 * @see #PullToRefresh_ptrAnimationStyle
		 * @see #PullToRefresh_ptrDrawable
		 * @see #PullToRefresh_ptrDrawableBottom
		 * @see #PullToRefresh_ptrDrawableEnd
		 * @see #PullToRefresh_ptrDrawableStart
		 * @see #PullToRefresh_ptrDrawableTop
		 * @see #PullToRefresh_ptrHeaderBackground
		 * @see #PullToRefresh_ptrHeaderSubTextColor
		 * @see #PullToRefresh_ptrHeaderTextAppearance
		 * @see #PullToRefresh_ptrHeaderTextColor
		 * @see #PullToRefresh_ptrListViewExtrasEnabled
		 * @see #PullToRefresh_ptrMode
		 * @see #PullToRefresh_ptrOverScroll
		 * @see #PullToRefresh_ptrRefreshableViewBackground
		 * @see #PullToRefresh_ptrRotateDrawableWhilePulling
		 * @see #PullToRefresh_ptrScrollingWhileRefreshingEnabled
		 * @see #PullToRefresh_ptrShowIndicator
		 * @see #PullToRefresh_ptrSubHeaderTextAppearance
		 */
		public static final int[] PullToRefresh = {
				2130772458, 2130772459,
				2130772460, 2130772461,
				2130772462, 2130772463,
				2130772464, 2130772465,
				2130772466, 2130772467,
				2130772468, 2130772469,
				2130772470, 2130772471,
				2130772472, 2130772473,
				2130772474, 2130772475,
				2130772476
		};
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#ptrAdapterViewBackground}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * @attr name com.jd.lib.un.basewidget:ptrAdapterViewBackground
		 */
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#ptrAnimationStyle}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * @attr name com.jd.lib.un.basewidget:ptrAnimationStyle
		 */
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#ptrDrawable}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * @attr name com.jd.lib.un.basewidget:ptrDrawable
		 */
		public static final int PullToRefresh_ptrDrawable = 6;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#ptrDrawableBottom}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * @attr name com.jd.lib.un.basewidget:ptrDrawableBottom
		 */
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#ptrDrawableEnd}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * @attr name com.jd.lib.un.basewidget:ptrDrawableEnd
		 */
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#ptrDrawableStart}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * @attr name com.jd.lib.un.basewidget:ptrDrawableStart
		 */
		public static final int PullToRefresh_ptrDrawableStart = 7;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#ptrDrawableTop}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * @attr name com.jd.lib.un.basewidget:ptrDrawableTop
		 */
		public static final int PullToRefresh_ptrDrawableTop = 17;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#ptrHeaderBackground}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * @attr name com.jd.lib.un.basewidget:ptrHeaderBackground
		 */
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#ptrHeaderSubTextColor}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * @attr name com.jd.lib.un.basewidget:ptrHeaderSubTextColor
		 */
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#ptrHeaderTextAppearance}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * @attr name com.jd.lib.un.basewidget:ptrHeaderTextAppearance
		 */
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#ptrHeaderTextColor}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * @attr name com.jd.lib.un.basewidget:ptrHeaderTextColor
		 */
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#ptrListViewExtrasEnabled}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * @attr name com.jd.lib.un.basewidget:ptrListViewExtrasEnabled
		 */
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#ptrMode}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * @attr name com.jd.lib.un.basewidget:ptrMode
		 */
		public static final int PullToRefresh_ptrMode = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#ptrOverScroll}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * @attr name com.jd.lib.un.basewidget:ptrOverScroll
		 */
		public static final int PullToRefresh_ptrOverScroll = 9;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#ptrRefreshableViewBackground}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * @attr name com.jd.lib.un.basewidget:ptrRefreshableViewBackground
		 */
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#ptrRotateDrawableWhilePulling}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * @attr name com.jd.lib.un.basewidget:ptrRotateDrawableWhilePulling
		 */
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#ptrScrollingWhileRefreshingEnabled}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * @attr name com.jd.lib.un.basewidget:ptrScrollingWhileRefreshingEnabled
		 */
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#ptrShowIndicator}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * @attr name com.jd.lib.un.basewidget:ptrShowIndicator
		 */
		public static final int PullToRefresh_ptrShowIndicator = 5;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#ptrSubHeaderTextAppearance}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * @attr name com.jd.lib.un.basewidget:ptrSubHeaderTextAppearance
		 */
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		/**
		 * Attributes that can be used with a RoundProgressBar.
		 * <p/>
		 * <p/>
		 * Includes the following attributes:
		 * <p/>
		 * <p/>
		 * <table> <colgroup align="left"/> <colgroup align="left"/>
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #RoundProgressBar_circleWidth com.jd.lib.un.basewidget:circleWidth}</code></td><td></td></tr>
		 * <tr><td><code>{@link #RoundProgressBar_inRoundColor com.jd.lib.un.basewidget:inRoundColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #RoundProgressBar_inRoundRadius com.jd.lib.un.basewidget:inRoundRadius}</code></td><td></td></tr>
		 * <tr><td><code>{@link #RoundProgressBar_inRoundWidth com.jd.lib.un.basewidget:inRoundWidth}</code></td><td></td></tr>
		 * <tr><td><code>{@link #RoundProgressBar_max com.jd.lib.un.basewidget:max}</code></td><td></td></tr>
		 * <tr><td><code>{@link #RoundProgressBar_progress com.jd.lib.un.basewidget:progress}</code></td><td></td></tr>
		 * <tr><td><code>{@link #RoundProgressBar_roundColor com.jd.lib.un.basewidget:roundColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #RoundProgressBar_roundProgressColor com.jd.lib.un.basewidget:roundProgressColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #RoundProgressBar_roundWidth com.jd.lib.un.basewidget:roundWidth}</code></td><td></td></tr>
		 * <tr><td><code>{@link #RoundProgressBar_style com.jd.lib.un.basewidget:style}</code></td><td></td></tr>
		 * <tr><td><code>{@link #RoundProgressBar_textColor com.jd.lib.un.basewidget:textColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #RoundProgressBar_textIsDisplayable com.jd.lib.un.basewidget:textIsDisplayable}</code></td><td></td></tr>
		 * <tr><td><code>{@link #RoundProgressBar_textSize com.jd.lib.un.basewidget:textSize}</code></td><td></td></tr>
		 * </table>
		 * @see #RoundProgressBar_circleWidth
		 * @see #RoundProgressBar_inRoundColor
		 * @see #RoundProgressBar_inRoundRadius
		 * @see #RoundProgressBar_inRoundWidth
		 * @see #RoundProgressBar_max
		 * @see #RoundProgressBar_progress
		 * @see #RoundProgressBar_roundColor
		 * @see #RoundProgressBar_roundProgressColor
		 * @see #RoundProgressBar_roundWidth
		 * @see #RoundProgressBar_style
		 * @see #RoundProgressBar_textColor
		 * @see #RoundProgressBar_textIsDisplayable
		 * @see #RoundProgressBar_textSize
		 */
		public static final int[] RoundProgressBar = {
				2130772488, 2130772489,
				2130772490, 2130772491,
				2130772492, 2130772493,
				2130772494, 2130772495,
				2130772496, 2130772497,
				2130772498, 2130772499,
				2130772500
		};
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#circleWidth}
		 * attribute's value can be found in the {@link #RoundProgressBar} array.
		 * @attr name com.jd.lib.un.basewidget:circleWidth
		 */
		public static final int RoundProgressBar_circleWidth = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#inRoundColor}
		 * attribute's value can be found in the {@link #RoundProgressBar} array.
		 * @attr name com.jd.lib.un.basewidget:inRoundColor
		 */
		public static final int RoundProgressBar_inRoundColor = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#inRoundRadius}
		 * attribute's value can be found in the {@link #RoundProgressBar} array.
		 * @attr name com.jd.lib.un.basewidget:inRoundRadius
		 */
		public static final int RoundProgressBar_inRoundRadius = 11;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#inRoundWidth}
		 * attribute's value can be found in the {@link #RoundProgressBar} array.
		 * @attr name com.jd.lib.un.basewidget:inRoundWidth
		 */
		public static final int RoundProgressBar_inRoundWidth = 5;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#max}
		 * attribute's value can be found in the {@link #RoundProgressBar} array.
		 * @attr name com.jd.lib.un.basewidget:max
		 */
		public static final int RoundProgressBar_max = 8;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#progress}
		 * attribute's value can be found in the {@link #RoundProgressBar} array.
		 * @attr name com.jd.lib.un.basewidget:progress
		 */
		public static final int RoundProgressBar_progress = 10;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#roundColor}
		 * attribute's value can be found in the {@link #RoundProgressBar} array.
		 * @attr name com.jd.lib.un.basewidget:roundColor
		 */
		public static final int RoundProgressBar_roundColor = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#roundProgressColor}
		 * attribute's value can be found in the {@link #RoundProgressBar} array.
		 * @attr name com.jd.lib.un.basewidget:roundProgressColor
		 */
		public static final int RoundProgressBar_roundProgressColor = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#roundWidth}
		 * attribute's value can be found in the {@link #RoundProgressBar} array.
		 * @attr name com.jd.lib.un.basewidget:roundWidth
		 */
		public static final int RoundProgressBar_roundWidth = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#style}
		 * attribute's value can be found in the {@link #RoundProgressBar} array.
		 * @attr name com.jd.lib.un.basewidget:style
		 */
		public static final int RoundProgressBar_style = 12;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#textColor}
		 * attribute's value can be found in the {@link #RoundProgressBar} array.
		 * @attr name com.jd.lib.un.basewidget:textColor
		 */
		public static final int RoundProgressBar_textColor = 6;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#textIsDisplayable}
		 * attribute's value can be found in the {@link #RoundProgressBar} array.
		 * @attr name com.jd.lib.un.basewidget:textIsDisplayable
		 */
		public static final int RoundProgressBar_textIsDisplayable = 9;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#textSize}
		 * attribute's value can be found in the {@link #RoundProgressBar} array.
		 * @attr name com.jd.lib.un.basewidget:textSize
		 */
		public static final int RoundProgressBar_textSize = 7;
		/**
		 * Attributes that can be used with a ShadowLayout.
		 * <p/>
		 * <p/>
		 * Includes the following attributes:
		 * <p/>
		 * <p/>
		 * <table> <colgroup align="left"/> <colgroup align="left"/>
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #ShadowLayout_shadowAlpha com.jd.lib.un.basewidget:shadowAlpha}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ShadowLayout_shadowClipCanvas com.jd.lib.un.basewidget:shadowClipCanvas}</code></td><td>
		 * 是否去除默认绘制的背景
		 * </td></tr>
		 * <tr><td><code>{@link #ShadowLayout_shadowColor com.jd.lib.un.basewidget:shadowColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ShadowLayout_shadowEnable com.jd.lib.un.basewidget:shadowEnable}</code></td><td>
		 * JDShadowLayout 组件相关属性　
		 * </td></tr>
		 * <tr><td><code>{@link #ShadowLayout_shadowModel com.jd.lib.un.basewidget:shadowModel}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ShadowLayout_shadowOffsetDx com.jd.lib.un.basewidget:shadowOffsetDx}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ShadowLayout_shadowOffsetDy com.jd.lib.un.basewidget:shadowOffsetDy}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ShadowLayout_shadowOriginBackground com.jd.lib.un.basewidget:shadowOriginBackground}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ShadowLayout_shadowOriginCustomConfig com.jd.lib.un.basewidget:shadowOriginCustomConfig}</code></td><td>
		 * 自定义
		 * </td></tr>
		 * <tr><td><code>{@link #ShadowLayout_shadowOriginHeight com.jd.lib.un.basewidget:shadowOriginHeight}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ShadowLayout_shadowOriginIsChecked com.jd.lib.un.basewidget:shadowOriginIsChecked}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ShadowLayout_shadowOriginText com.jd.lib.un.basewidget:shadowOriginText}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ShadowLayout_shadowOriginTextColor com.jd.lib.un.basewidget:shadowOriginTextColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ShadowLayout_shadowOriginTextSize com.jd.lib.un.basewidget:shadowOriginTextSize}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ShadowLayout_shadowOriginWidth com.jd.lib.un.basewidget:shadowOriginWidth}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ShadowLayout_shadowRadius com.jd.lib.un.basewidget:shadowRadius}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ShadowLayout_shadowRectRoundRadius com.jd.lib.un.basewidget:shadowRectRoundRadius}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ShadowLayout_shadowRectRoundRadiusBottomLeft com.jd.lib.un.basewidget:shadowRectRoundRadiusBottomLeft}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ShadowLayout_shadowRectRoundRadiusBottomRight com.jd.lib.un.basewidget:shadowRectRoundRadiusBottomRight}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ShadowLayout_shadowRectRoundRadiusTopLeft com.jd.lib.un.basewidget:shadowRectRoundRadiusTopLeft}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ShadowLayout_shadowRectRoundRadiusTopRight com.jd.lib.un.basewidget:shadowRectRoundRadiusTopRight}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ShadowLayout_shadowShape com.jd.lib.un.basewidget:shadowShape}</code></td><td></td></tr>
		 * </table>
		 * @see #ShadowLayout_shadowAlpha
		 * @see #ShadowLayout_shadowClipCanvas
		 * @see #ShadowLayout_shadowColor
		 * @see #ShadowLayout_shadowEnable
		 * @see #ShadowLayout_shadowModel
		 * @see #ShadowLayout_shadowOffsetDx
		 * @see #ShadowLayout_shadowOffsetDy
		 * @see #ShadowLayout_shadowOriginBackground
		 * @see #ShadowLayout_shadowOriginCustomConfig
		 * @see #ShadowLayout_shadowOriginHeight
		 * @see #ShadowLayout_shadowOriginIsChecked
		 * @see #ShadowLayout_shadowOriginText
		 * @see #ShadowLayout_shadowOriginTextColor
		 * @see #ShadowLayout_shadowOriginTextSize
		 * @see #ShadowLayout_shadowOriginWidth
		 * @see #ShadowLayout_shadowRadius
		 * @see #ShadowLayout_shadowRectRoundRadius
		 * @see #ShadowLayout_shadowRectRoundRadiusBottomLeft
		 * @see #ShadowLayout_shadowRectRoundRadiusBottomRight
		 * @see #ShadowLayout_shadowRectRoundRadiusTopLeft
		 * @see #ShadowLayout_shadowRectRoundRadiusTopRight
		 * @see #ShadowLayout_shadowShape
		 */
		public static final int[] ShadowLayout = {
				2130772799, 2130772800,
				2130772801, 2130772802,
				2130772803, 2130772804,
				2130772805, 2130772806,
				2130772807, 2130772808,
				2130772809, 2130772810,
				2130772811, 2130772812,
				2130772813, 2130772814,
				2130772815, 2130772816,
				2130772817, 2130772818,
				2130772819, 2130772820
		};
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#shadowAlpha}
		 * attribute's value can be found in the {@link #ShadowLayout} array.
		 * @attr name com.jd.lib.un.basewidget:shadowAlpha
		 */
		public static final int ShadowLayout_shadowAlpha = 11;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#shadowClipCanvas}
		 * attribute's value can be found in the {@link #ShadowLayout} array.
		 * @attr description
		 * 是否去除默认绘制的背景
		 * @attr name com.jd.lib.un.basewidget:shadowClipCanvas
		 */
		public static final int ShadowLayout_shadowClipCanvas = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#shadowColor}
		 * attribute's value can be found in the {@link #ShadowLayout} array.
		 * @attr name com.jd.lib.un.basewidget:shadowColor
		 */
		public static final int ShadowLayout_shadowColor = 10;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#shadowEnable}
		 * attribute's value can be found in the {@link #ShadowLayout} array.
		 * @attr description
		 * JDShadowLayout 组件相关属性　
		 * @attr name com.jd.lib.un.basewidget:shadowEnable
		 */
		public static final int ShadowLayout_shadowEnable = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#shadowModel}
		 * attribute's value can be found in the {@link #ShadowLayout} array.
		 * @attr name com.jd.lib.un.basewidget:shadowModel
		 */
		public static final int ShadowLayout_shadowModel = 12;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#shadowOffsetDx}
		 * attribute's value can be found in the {@link #ShadowLayout} array.
		 * @attr name com.jd.lib.un.basewidget:shadowOffsetDx
		 */
		public static final int ShadowLayout_shadowOffsetDx = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#shadowOffsetDy}
		 * attribute's value can be found in the {@link #ShadowLayout} array.
		 * @attr name com.jd.lib.un.basewidget:shadowOffsetDy
		 */
		public static final int ShadowLayout_shadowOffsetDy = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#shadowOriginBackground}
		 * attribute's value can be found in the {@link #ShadowLayout} array.
		 * @attr name com.jd.lib.un.basewidget:shadowOriginBackground
		 */
		public static final int ShadowLayout_shadowOriginBackground = 17;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#shadowOriginCustomConfig}
		 * attribute's value can be found in the {@link #ShadowLayout} array.
		 * @attr description
		 * 自定义
		 * @attr name com.jd.lib.un.basewidget:shadowOriginCustomConfig
		 */
		public static final int ShadowLayout_shadowOriginCustomConfig = 14;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#shadowOriginHeight}
		 * attribute's value can be found in the {@link #ShadowLayout} array.
		 * @attr description
		 * 生产阴影基底属性
		 * @attr name com.jd.lib.un.basewidget:shadowOriginHeight
		 */
		public static final int ShadowLayout_shadowOriginHeight = 16;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#shadowOriginIsChecked}
		 * attribute's value can be found in the {@link #ShadowLayout} array.
		 * @attr name com.jd.lib.un.basewidget:shadowOriginIsChecked
		 */
		public static final int ShadowLayout_shadowOriginIsChecked = 21;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#shadowOriginText}
		 * attribute's value can be found in the {@link #ShadowLayout} array.
		 * @attr name com.jd.lib.un.basewidget:shadowOriginText
		 */
		public static final int ShadowLayout_shadowOriginText = 18;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#shadowOriginTextColor}
		 * attribute's value can be found in the {@link #ShadowLayout} array.
		 * @attr name com.jd.lib.un.basewidget:shadowOriginTextColor
		 */
		public static final int ShadowLayout_shadowOriginTextColor = 19;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#shadowOriginTextSize}
		 * attribute's value can be found in the {@link #ShadowLayout} array.
		 * @attr name com.jd.lib.un.basewidget:shadowOriginTextSize
		 */
		public static final int ShadowLayout_shadowOriginTextSize = 20;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#shadowOriginWidth}
		 * attribute's value can be found in the {@link #ShadowLayout} array.
		 * @attr name com.jd.lib.un.basewidget:shadowOriginWidth
		 */
		public static final int ShadowLayout_shadowOriginWidth = 15;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#shadowRadius}
		 * attribute's value can be found in the {@link #ShadowLayout} array.
		 * @attr name com.jd.lib.un.basewidget:shadowRadius
		 */
		public static final int ShadowLayout_shadowRadius = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#shadowRectRoundRadius}
		 * attribute's value can be found in the {@link #ShadowLayout} array.
		 * @attr name com.jd.lib.un.basewidget:shadowRectRoundRadius
		 */
		public static final int ShadowLayout_shadowRectRoundRadius = 5;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#shadowRectRoundRadiusBottomLeft}
		 * attribute's value can be found in the {@link #ShadowLayout} array.
		 * @attr name com.jd.lib.un.basewidget:shadowRectRoundRadiusBottomLeft
		 */
		public static final int ShadowLayout_shadowRectRoundRadiusBottomLeft = 8;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#shadowRectRoundRadiusBottomRight}
		 * attribute's value can be found in the {@link #ShadowLayout} array.
		 * @attr name com.jd.lib.un.basewidget:shadowRectRoundRadiusBottomRight
		 */
		public static final int ShadowLayout_shadowRectRoundRadiusBottomRight = 9;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#shadowRectRoundRadiusTopLeft}
		 * attribute's value can be found in the {@link #ShadowLayout} array.
		 * @attr name com.jd.lib.un.basewidget:shadowRectRoundRadiusTopLeft
		 */
		public static final int ShadowLayout_shadowRectRoundRadiusTopLeft = 6;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#shadowRectRoundRadiusTopRight}
		 * attribute's value can be found in the {@link #ShadowLayout} array.
		 * @attr name com.jd.lib.un.basewidget:shadowRectRoundRadiusTopRight
		 */
		public static final int ShadowLayout_shadowRectRoundRadiusTopRight = 7;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#shadowShape}
		 * attribute's value can be found in the {@link #ShadowLayout} array.
		 * @attr name com.jd.lib.un.basewidget:shadowShape
		 */
		public static final int ShadowLayout_shadowShape = 13;
		/**
		 * Attributes that can be used with a ShopRatingBar.
		 * <p/>
		 * <p/>
		 * Includes the following attributes:
		 * <p/>
		 * <p/>
		 * <table> <colgroup align="left"/> <colgroup align="left"/>
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #ShopRatingBar_is_dark com.jd.lib.un.basewidget:is_dark}</code></td><td>RatingBar相关属性</td></tr>
		 * <tr><td><code>{@link #ShopRatingBar_text com.jd.lib.un.basewidget:text}</code></td><td>View基本属性</td></tr>
		 * </table>
		 * @see #ShopRatingBar_is_dark
		 * @see #ShopRatingBar_text
		 */
		public static final int[] ShopRatingBar = {
				2130772516, 2130772517
		};
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#is_dark}
		 * attribute's value can be found in the {@link #ShopRatingBar} array.
		 * @attr description
		 * RatingBar相关属性
		 * @attr name com.jd.lib.un.basewidget:is_dark
		 */
		public static final int ShopRatingBar_is_dark = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#text}
		 * attribute's value can be found in the {@link #ShopRatingBar} array.
		 * @attr description
		 * View基本属性
		 * @attr name com.jd.lib.un.basewidget:text
		 */
		public static final int ShopRatingBar_text = 0;
		/**
		 * Attributes that can be used with a SimpleRefreshLayout.
		 * <p/>
		 * <p/>
		 * Includes the following attributes:
		 * <p/>
		 * <p/>
		 * <table> <colgroup align="left"/> <colgroup align="left"/>
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimpleAccentColor com.jd.lib.un.basewidget:SimpleAccentColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimpleDisableContentWhenLoading com.jd.lib.un.basewidget:SimpleDisableContentWhenLoading}</code></td><td>Is prohibit the content of the pull-up and drop-down action during pull-up load
		 * </td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimpleDisableContentWhenRefresh com.jd.lib.un.basewidget:SimpleDisableContentWhenRefresh}</code></td><td>Is prohibit the content of the pull-up and drop-down action during the drop-down refresh
		 * </td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimpleDragRate com.jd.lib.un.basewidget:SimpleDragRate}</code></td><td>Next level scroll template DrawRate
		 * </td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimpleEnableAutoLoadMore com.jd.lib.un.basewidget:SimpleEnableAutoLoadMore}</code></td><td></td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimpleEnableClipFooterWhenFixedBehind com.jd.lib.un.basewidget:SimpleEnableClipFooterWhenFixedBehind}</code></td><td>Does the Footer component back to the upper level of the original component
		 * </td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimpleEnableClipHeaderWhenFixedBehind com.jd.lib.un.basewidget:SimpleEnableClipHeaderWhenFixedBehind}</code></td><td>Does the Header component back to the upper level of the original component
		 * </td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimpleEnableFooterFollowWhenLoadFinished com.jd.lib.un.basewidget:SimpleEnableFooterFollowWhenLoadFinished}</code></td><td>Does the Footer component fixed to the bottom -- the content view when completed - the loading
		 * </td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimpleEnableFooterTranslationContent com.jd.lib.un.basewidget:SimpleEnableFooterTranslationContent}</code></td><td></td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimpleEnableHeaderTranslationContent com.jd.lib.un.basewidget:SimpleEnableHeaderTranslationContent}</code></td><td></td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimpleEnableLoadMore com.jd.lib.un.basewidget:SimpleEnableLoadMore}</code></td><td>/** Has the pull up loading capabilities
		 * </td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimpleEnableLoadMoreWhenContentNotFull com.jd.lib.un.basewidget:SimpleEnableLoadMoreWhenContentNotFull}</code></td><td></td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimpleEnableNestedScrolling com.jd.lib.un.basewidget:SimpleEnableNestedScrolling}</code></td><td></td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimpleEnableOverScrollBounce com.jd.lib.un.basewidget:SimpleEnableOverScrollBounce}</code></td><td></td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimpleEnableOverScrollDrag com.jd.lib.un.basewidget:SimpleEnableOverScrollDrag}</code></td><td></td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimpleEnablePureScrollMode com.jd.lib.un.basewidget:SimpleEnablePureScrollMode}</code></td><td></td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimpleEnableRefresh com.jd.lib.un.basewidget:SimpleEnableRefresh}</code></td><td></td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimpleEnableScrollContentWhenLoaded com.jd.lib.un.basewidget:SimpleEnableScrollContentWhenLoaded}</code></td><td></td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimpleEnableScrollContentWhenRefreshed com.jd.lib.un.basewidget:SimpleEnableScrollContentWhenRefreshed}</code></td><td></td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimpleFixedFooterViewId com.jd.lib.un.basewidget:SimpleFixedFooterViewId}</code></td><td>
		 * Specify the fixed view is not moved by the scroll
		 * </td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimpleFixedHeaderViewId com.jd.lib.un.basewidget:SimpleFixedHeaderViewId}</code></td><td>
		 * Specify the fixed view is not moved by the scroll
		 * </td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimpleFooterHeight com.jd.lib.un.basewidget:SimpleFooterHeight}</code></td><td></td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimpleFooterInsetStart com.jd.lib.un.basewidget:SimpleFooterInsetStart}</code></td><td></td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimpleFooterMaxDragRate com.jd.lib.un.basewidget:SimpleFooterMaxDragRate}</code></td><td></td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimpleFooterTranslationViewId com.jd.lib.un.basewidget:SimpleFooterTranslationViewId}</code></td><td></td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimpleFooterTriggerRate com.jd.lib.un.basewidget:SimpleFooterTriggerRate}</code></td><td></td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimpleHeaderHeight com.jd.lib.un.basewidget:SimpleHeaderHeight}</code></td><td></td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimpleHeaderInsetStart com.jd.lib.un.basewidget:SimpleHeaderInsetStart}</code></td><td></td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimpleHeaderMaxDragRate com.jd.lib.un.basewidget:SimpleHeaderMaxDragRate}</code></td><td></td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimpleHeaderTranslationViewId com.jd.lib.un.basewidget:SimpleHeaderTranslationViewId}</code></td><td></td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimpleHeaderTriggerRate com.jd.lib.un.basewidget:SimpleHeaderTriggerRate}</code></td><td>
		 * 手指拖动下拉头部的Rate达到后，在松开手指 自动保持的状态的Rate
		 * </td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimplePrimaryColor com.jd.lib.un.basewidget:SimplePrimaryColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_SimpleReboundDuration com.jd.lib.un.basewidget:SimpleReboundDuration}</code></td><td></td></tr>
		 * </table>
		 * @see #SimpleRefreshLayout_SimpleAccentColor
		 * @see #SimpleRefreshLayout_SimpleDisableContentWhenLoading
		 * @see #SimpleRefreshLayout_SimpleDisableContentWhenRefresh
		 * @see #SimpleRefreshLayout_SimpleDragRate
		 * @see #SimpleRefreshLayout_SimpleEnableAutoLoadMore
		 * @see #SimpleRefreshLayout_SimpleEnableClipFooterWhenFixedBehind
		 * @see #SimpleRefreshLayout_SimpleEnableClipHeaderWhenFixedBehind
		 * @see #SimpleRefreshLayout_SimpleEnableFooterFollowWhenLoadFinished
		 * @see #SimpleRefreshLayout_SimpleEnableFooterTranslationContent
		 * @see #SimpleRefreshLayout_SimpleEnableHeaderTranslationContent
		 * @see #SimpleRefreshLayout_SimpleEnableLoadMore
		 * @see #SimpleRefreshLayout_SimpleEnableLoadMoreWhenContentNotFull
		 * @see #SimpleRefreshLayout_SimpleEnableNestedScrolling
		 * @see #SimpleRefreshLayout_SimpleEnableOverScrollBounce
		 * @see #SimpleRefreshLayout_SimpleEnableOverScrollDrag
		 * @see #SimpleRefreshLayout_SimpleEnablePureScrollMode
		 * @see #SimpleRefreshLayout_SimpleEnableRefresh
		 * @see #SimpleRefreshLayout_SimpleEnableScrollContentWhenLoaded
		 * @see #SimpleRefreshLayout_SimpleEnableScrollContentWhenRefreshed
		 * @see #SimpleRefreshLayout_SimpleFixedFooterViewId
		 * @see #SimpleRefreshLayout_SimpleFixedHeaderViewId
		 * @see #SimpleRefreshLayout_SimpleFooterHeight
		 * @see #SimpleRefreshLayout_SimpleFooterInsetStart
		 * @see #SimpleRefreshLayout_SimpleFooterMaxDragRate
		 * @see #SimpleRefreshLayout_SimpleFooterTranslationViewId
		 * @see #SimpleRefreshLayout_SimpleFooterTriggerRate
		 * @see #SimpleRefreshLayout_SimpleHeaderHeight
		 * @see #SimpleRefreshLayout_SimpleHeaderInsetStart
		 * @see #SimpleRefreshLayout_SimpleHeaderMaxDragRate
		 * @see #SimpleRefreshLayout_SimpleHeaderTranslationViewId
		 * @see #SimpleRefreshLayout_SimpleHeaderTriggerRate
		 * @see #SimpleRefreshLayout_SimplePrimaryColor
		 * @see #SimpleRefreshLayout_SimpleReboundDuration
		 */
		public static final int[] SimpleRefreshLayout = {
				2130772520, 2130772521,
				2130772522, 2130772523,
				2130772524, 2130772525,
				2130772526, 2130772527,
				2130772528, 2130772529,
				2130772530, 2130772531,
				2130772532, 2130772533,
				2130772534, 2130772535,
				2130772536, 2130772537,
				2130772538, 2130772539,
				2130772540, 2130772541,
				2130772542, 2130772543,
				2130772544, 2130772545,
				2130772546, 2130772547,
				2130772548, 2130772549,
				2130772550, 2130772551,
				2130772552
		};
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimpleAccentColor}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr name com.jd.lib.un.basewidget:SimpleAccentColor
		 */
		public static final int SimpleRefreshLayout_SimpleAccentColor = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimpleDisableContentWhenLoading}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr description
		 * Is prohibit the content of the pull-up and drop-down action during pull-up load
		 * @attr name com.jd.lib.un.basewidget:SimpleDisableContentWhenLoading
		 */
		public static final int SimpleRefreshLayout_SimpleDisableContentWhenLoading = 30;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimpleDisableContentWhenRefresh}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr description
		 * Is prohibit the content of the pull-up and drop-down action during the drop-down refresh
		 * @attr name com.jd.lib.un.basewidget:SimpleDisableContentWhenRefresh
		 */
		public static final int SimpleRefreshLayout_SimpleDisableContentWhenRefresh = 29;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimpleDragRate}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr description
		 * Next level scroll template DrawRate
		 * @attr name com.jd.lib.un.basewidget:SimpleDragRate
		 */
		public static final int SimpleRefreshLayout_SimpleDragRate = 7;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimpleEnableAutoLoadMore}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr name com.jd.lib.un.basewidget:SimpleEnableAutoLoadMore
		 */
		public static final int SimpleRefreshLayout_SimpleEnableAutoLoadMore = 18;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimpleEnableClipFooterWhenFixedBehind}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr description
		 * Does the Footer component back to the upper level of the original component
		 * @attr name com.jd.lib.un.basewidget:SimpleEnableClipFooterWhenFixedBehind
		 */
		public static final int SimpleRefreshLayout_SimpleEnableClipFooterWhenFixedBehind = 27;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimpleEnableClipHeaderWhenFixedBehind}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr description
		 * Does the Header component back to the upper level of the original component
		 * @attr name com.jd.lib.un.basewidget:SimpleEnableClipHeaderWhenFixedBehind
		 */
		public static final int SimpleRefreshLayout_SimpleEnableClipHeaderWhenFixedBehind = 26;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimpleEnableFooterFollowWhenLoadFinished}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr description
		 * Does the Footer component fixed to the bottom -- the content view when completed - the loading
		 * @attr name com.jd.lib.un.basewidget:SimpleEnableFooterFollowWhenLoadFinished
		 */
		public static final int SimpleRefreshLayout_SimpleEnableFooterFollowWhenLoadFinished = 25;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimpleEnableFooterTranslationContent}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr name com.jd.lib.un.basewidget:SimpleEnableFooterTranslationContent
		 */
		public static final int SimpleRefreshLayout_SimpleEnableFooterTranslationContent = 15;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimpleEnableHeaderTranslationContent}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr name com.jd.lib.un.basewidget:SimpleEnableHeaderTranslationContent
		 */
		public static final int SimpleRefreshLayout_SimpleEnableHeaderTranslationContent = 14;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimpleEnableLoadMore}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr description
		 * Has the pull up loading capabilities
		 * @attr name com.jd.lib.un.basewidget:SimpleEnableLoadMore
		 */
		public static final int SimpleRefreshLayout_SimpleEnableLoadMore = 13;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimpleEnableLoadMoreWhenContentNotFull}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr name com.jd.lib.un.basewidget:SimpleEnableLoadMoreWhenContentNotFull
		 */
		public static final int SimpleRefreshLayout_SimpleEnableLoadMoreWhenContentNotFull = 24;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimpleEnableNestedScrolling}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr name com.jd.lib.un.basewidget:SimpleEnableNestedScrolling
		 */
		public static final int SimpleRefreshLayout_SimpleEnableNestedScrolling = 21;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimpleEnableOverScrollBounce}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr name com.jd.lib.un.basewidget:SimpleEnableOverScrollBounce
		 */
		public static final int SimpleRefreshLayout_SimpleEnableOverScrollBounce = 19;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimpleEnableOverScrollDrag}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr name com.jd.lib.un.basewidget:SimpleEnableOverScrollDrag
		 */
		public static final int SimpleRefreshLayout_SimpleEnableOverScrollDrag = 28;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimpleEnablePureScrollMode}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr name com.jd.lib.un.basewidget:SimpleEnablePureScrollMode
		 */
		public static final int SimpleRefreshLayout_SimpleEnablePureScrollMode = 20;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimpleEnableRefresh}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr name com.jd.lib.un.basewidget:SimpleEnableRefresh
		 */
		public static final int SimpleRefreshLayout_SimpleEnableRefresh = 12;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimpleEnableScrollContentWhenLoaded}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr name com.jd.lib.un.basewidget:SimpleEnableScrollContentWhenLoaded
		 */
		public static final int SimpleRefreshLayout_SimpleEnableScrollContentWhenLoaded = 22;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimpleEnableScrollContentWhenRefreshed}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr name com.jd.lib.un.basewidget:SimpleEnableScrollContentWhenRefreshed
		 */
		public static final int SimpleRefreshLayout_SimpleEnableScrollContentWhenRefreshed = 23;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimpleFixedFooterViewId}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr description
		 * Specify the fixed view is not moved by the scroll
		 * @attr name com.jd.lib.un.basewidget:SimpleFixedFooterViewId
		 */
		public static final int SimpleRefreshLayout_SimpleFixedFooterViewId = 32;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimpleFixedHeaderViewId}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr description
		 * Specify the fixed view is not moved by the scroll
		 * @attr name com.jd.lib.un.basewidget:SimpleFixedHeaderViewId
		 */
		public static final int SimpleRefreshLayout_SimpleFixedHeaderViewId = 31;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimpleFooterHeight}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr name com.jd.lib.un.basewidget:SimpleFooterHeight
		 */
		public static final int SimpleRefreshLayout_SimpleFooterHeight = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimpleFooterInsetStart}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr name com.jd.lib.un.basewidget:SimpleFooterInsetStart
		 */
		public static final int SimpleRefreshLayout_SimpleFooterInsetStart = 6;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimpleFooterMaxDragRate}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr name com.jd.lib.un.basewidget:SimpleFooterMaxDragRate
		 */
		public static final int SimpleRefreshLayout_SimpleFooterMaxDragRate = 9;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimpleFooterTranslationViewId}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr name com.jd.lib.un.basewidget:SimpleFooterTranslationViewId
		 */
		public static final int SimpleRefreshLayout_SimpleFooterTranslationViewId = 17;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimpleFooterTriggerRate}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr name com.jd.lib.un.basewidget:SimpleFooterTriggerRate
		 */
		public static final int SimpleRefreshLayout_SimpleFooterTriggerRate = 11;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimpleHeaderHeight}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr name com.jd.lib.un.basewidget:SimpleHeaderHeight
		 */
		public static final int SimpleRefreshLayout_SimpleHeaderHeight = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimpleHeaderInsetStart}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr name com.jd.lib.un.basewidget:SimpleHeaderInsetStart
		 */
		public static final int SimpleRefreshLayout_SimpleHeaderInsetStart = 5;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimpleHeaderMaxDragRate}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr name com.jd.lib.un.basewidget:SimpleHeaderMaxDragRate
		 */
		public static final int SimpleRefreshLayout_SimpleHeaderMaxDragRate = 8;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimpleHeaderTranslationViewId}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr name com.jd.lib.un.basewidget:SimpleHeaderTranslationViewId
		 */
		public static final int SimpleRefreshLayout_SimpleHeaderTranslationViewId = 16;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimpleHeaderTriggerRate}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr description
		 * 手指拖动下拉头部的Rate达到后，在松开手指 自动保持的状态的Rate
		 * @attr name com.jd.lib.un.basewidget:SimpleHeaderTriggerRate
		 */
		public static final int SimpleRefreshLayout_SimpleHeaderTriggerRate = 10;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimplePrimaryColor}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr name com.jd.lib.un.basewidget:SimplePrimaryColor
		 */
		public static final int SimpleRefreshLayout_SimplePrimaryColor = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#SimpleReboundDuration}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout} array.
		 * @attr name com.jd.lib.un.basewidget:SimpleReboundDuration
		 */
		public static final int SimpleRefreshLayout_SimpleReboundDuration = 2;
		/**
		 * Attributes that can be used with a SimpleRefreshLayout_Layout.
		 * <p/>
		 * <p/>
		 * Includes the following attributes:
		 * <p/>
		 * <p/>
		 * <table> <colgroup align="left"/> <colgroup align="left"/>
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_Layout_layout_SimpleBackgroundColor com.jd.lib.un.basewidget:layout_SimpleBackgroundColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #SimpleRefreshLayout_Layout_layout_SimpleRefreshSpinner com.jd.lib.un.basewidget:layout_SimpleRefreshSpinner}</code></td><td></td></tr>
		 * </table>
		 * @see #SimpleRefreshLayout_Layout_layout_SimpleBackgroundColor
		 * @see #SimpleRefreshLayout_Layout_layout_SimpleRefreshSpinner
		 */
		public static final int[] SimpleRefreshLayout_Layout = {
				2130772553, 2130772554
		};
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#layout_SimpleBackgroundColor}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout_Layout} array.
		 * @attr name com.jd.lib.un.basewidget:layout_SimpleBackgroundColor
		 */
		public static final int SimpleRefreshLayout_Layout_layout_SimpleBackgroundColor = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#layout_SimpleRefreshSpinner}
		 * attribute's value can be found in the {@link #SimpleRefreshLayout_Layout} array.
		 * @attr name com.jd.lib.un.basewidget:layout_SimpleRefreshSpinner
		 */
		public static final int SimpleRefreshLayout_Layout_layout_SimpleRefreshSpinner = 0;
		/**
		 * Attributes that can be used with a TabItem.
		 * <p/>
		 * <p/>
		 * Includes the following attributes:
		 * <p/>
		 * <p/>
		 * <table> <colgroup align="left"/> <colgroup align="left"/>
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #TabItem_android_icon android:icon}</code></td><td>The tab's icon</td></tr>
		 * <tr><td><code>{@link #TabItem_android_layout android:layout}</code></td><td>The tab's content view layout</td></tr>
		 * <tr><td><code>{@link #TabItem_android_text android:text}</code></td><td>The tab's text</td></tr>
		 * </table>
		 * @see #TabItem_android_icon
		 * @see #TabItem_android_layout
		 * @see #TabItem_android_text
		 */
		public static final int[] TabItem = {
				0x01010002, 0x010100f2,
				0x0101014f
		};
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#icon}
		 * attribute's value can be found in the {@link #TabItem} array.
		 * @attr description
		 * The tab's icon
		 * @attr name android:icon
		 */
		public static final int TabItem_android_icon = 0;
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#layout}
		 * attribute's value can be found in the {@link #TabItem} array.
		 * @attr description
		 * The tab's content view layout
		 * @attr name android:layout
		 */
		public static final int TabItem_android_layout = 1;
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#text}
		 * attribute's value can be found in the {@link #TabItem} array.
		 * @attr description
		 * The tab's text
		 * @attr name android:text
		 */
		public static final int TabItem_android_text = 2;
		/**
		 * Attributes that can be used with a TagFlowLayout.
		 * <p/>
		 * <p/>
		 * Includes the following attributes:
		 * <p/>
		 * <p/>
		 * <table> <colgroup align="left"/> <colgroup align="left"/>
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #TagFlowLayout_max_select com.jd.lib.un.basewidget:max_select}</code></td><td>最大选择数量</td></tr>
		 * <tr><td><code>{@link #TagFlowLayout_tag_gravity com.jd.lib.un.basewidget:tag_gravity}</code></td><td>tag存放方式<br />
		 * <table>
		 * <tr><td><code>left</code></td><td>默认</td></tr>
		 * <tr><td><code>center</code></td><td></td></tr>
		 * <tr><td><code>right</code></td><td></td></tr>
		 * </table>
		 * </td></tr>
		 * </table>
		 * @see #TagFlowLayout_max_select
		 * @see #TagFlowLayout_tag_gravity
		 */
		public static final int[] TagFlowLayout = {
				2130772583, 2130772584
		};
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#max_select}
		 * attribute's value can be found in the {@link #TagFlowLayout} array.
		 * @attr description
		 * 最大选择数量
		 * @attr name com.jd.lib.un.basewidget:max_select
		 */
		public static final int TagFlowLayout_max_select = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#tag_gravity}
		 * attribute's value can be found in the {@link #TagFlowLayout} array.
		 * @attr description
		 * tag存放方式
		 * <table>
		 * <tr><td><code>left</code></td><td>默认</td></tr>
		 * <tr><td><code>center</code></td><td></td></tr>
		 * <tr><td><code>right</code></td><td></td></tr>
		 * </table>
		 * @attr name com.jd.lib.un.basewidget:tag_gravity
		 */
		public static final int TagFlowLayout_tag_gravity = 1;

		/**
		 * Attributes that can be used with a commonTitle.
		 * <p/>
		 * <p/>
		 * Includes the following attributes:
		 * <p/>
		 * <p/>
		 * <table> <colgroup align="left"/> <colgroup align="left"/>
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #commonTitle_title_back_button com.jd.lib.un.basewidget:title_back_button}</code></td><td></td></tr>
		 * <tr><td><code>{@link #commonTitle_title_background com.jd.lib.un.basewidget:title_background}</code></td><td>标题栏背景</td></tr>
		 * <tr><td><code>{@link #commonTitle_title_left_button com.jd.lib.un.basewidget:title_left_button}</code></td><td>标题栏左按钮</td></tr>
		 * <tr><td><code>{@link #commonTitle_title_text com.jd.lib.un.basewidget:title_text}</code></td><td>标题文字</td></tr>
		 * <tr><td><code>{@link #commonTitle_title_bg com.jd.lib.un.basewidget:title_bg}</code></td><td>标题栏背景</td></tr>
		 * <tr><td><code>{@link #commonTitle_title_redpoint_image com.jd.lib.un.basewidget:title_redpoint_image}</code></td><td>标题栏图片</td></tr>
		 * <tr><td><code>{@link #commonTitle_title_right_button_text com.jd.lib.un.basewidget:title_right_button_text}</code></td><td>标题栏右边按文字 textView</td></tr>
		 * <tr><td><code>{@link #commonTitle_title_right_textView_background com.jd.lib.un.basewidget:title_right_textView_background}</code></td><td></td></tr>
		 * <tr><td><code>{@link #commonTitle_title_right_textView_text com.jd.lib.un.basewidget:title_right_textView_text}</code></td><td>标题栏右边文字</td></tr>
		 * <tr><td><code>{@link #commonTitle_title_two_left_image_src com.jd.lib.un.basewidget:title_two_left_image_src}</code></td><td>标题栏两个左边的图片</td></tr>
		 * <tr><td><code>{@link #commonTitle_title_two_right_image_src com.jd.lib.un.basewidget:title_two_right_image_src}</code></td><td>标题栏两个右边的图片</td></tr>
		 * </table>
		 * @see #commonTitle_title_back_button
		 * @see #commonTitle_title_background
		 * @see #commonTitle_title_left_button
		 * @see #commonTitle_title_text
		 * @see #commonTitle_title_bg
		 * @see #commonTitle_title_redpoint_image
		 * @see #commonTitle_title_right_button_text
		 * @see #commonTitle_title_right_textView_background
		 * @see #commonTitle_title_right_textView_text
		 * @see #commonTitle_title_two_left_image_src
		 * @see #commonTitle_title_two_right_image_src
		 */
		public static final int[] commonTitle = {
				2130772628, 2130772629,
				2130772630, 2130772631,
				2130772632, 2130772633,
				2130772634, 2130772635,
				2130772636, 2130772637,
				2130772638
		};
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#title_back_button}
		 * attribute's value can be found in the {@link #commonTitle} array.
		 * @attr name com.jd.lib.un.basewidget:title_back_button
		 */
		public static final int commonTitle_title_back_button = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#title_background}
		 * attribute's value can be found in the {@link #commonTitle} array.
		 * @attr description
		 * 标题栏背景
		 * @attr name com.jd.lib.un.basewidget:title_background
		 */
		public static final int commonTitle_title_background = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#title_bg}
		 * attribute's value can be found in the {@link #commonTitle} array.
		 * @attr description
		 * 标题栏背景
		 * @attr name com.jd.lib.un.basewidget:title_bg
		 */
		public static final int commonTitle_title_bg = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#title_left_button}
		 * attribute's value can be found in the {@link #commonTitle} array.
		 * @attr description
		 * 标题栏左按钮
		 * @attr name com.jd.lib.un.basewidget:title_left_button
		 */
		public static final int commonTitle_title_left_button = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#title_redpoint_image}
		 * attribute's value can be found in the {@link #commonTitle} array.
		 * @attr description
		 * 标题栏图片
		 * @attr name com.jd.lib.un.basewidget:title_redpoint_image
		 */
		public static final int commonTitle_title_redpoint_image = 5;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#title_right_button_text}
		 * attribute's value can be found in the {@link #commonTitle} array.
		 * @attr description
		 * 标题栏右边按文字 textView
		 * @attr name com.jd.lib.un.basewidget:title_right_button_text
		 */
		public static final int commonTitle_title_right_button_text = 8;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#title_right_textView_background}
		 * attribute's value can be found in the {@link #commonTitle} array.
		 * @attr name com.jd.lib.un.basewidget:title_right_textView_background
		 */
		public static final int commonTitle_title_right_textView_background = 7;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#title_right_textView_text}
		 * attribute's value can be found in the {@link #commonTitle} array.
		 * @attr description
		 * 标题栏右边文字
		 * @attr name com.jd.lib.un.basewidget:title_right_textView_text
		 */
		public static final int commonTitle_title_right_textView_text = 6;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#title_text}
		 * attribute's value can be found in the {@link #commonTitle} array.
		 * @attr description
		 * 标题文字
		 * @attr name com.jd.lib.un.basewidget:title_text
		 */
		public static final int commonTitle_title_text = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#title_two_left_image_src}
		 * attribute's value can be found in the {@link #commonTitle} array.
		 * @attr description
		 * 标题栏两个左边的图片
		 * @attr name com.jd.lib.un.basewidget:title_two_left_image_src
		 */
		public static final int commonTitle_title_two_left_image_src = 9;
		/**
		 * <p>This symbol is the offset where the {@link com.jd.lib.un.basewidget.R.attr#title_two_right_image_src}
		 * attribute's value can be found in the {@link #commonTitle} array.
		 * @attr description
		 * 标题栏两个右边的图片
		 * @attr name com.jd.lib.un.basewidget:title_two_right_image_src
		 */
		public static final int commonTitle_title_two_right_image_src = 10;
	}

}
