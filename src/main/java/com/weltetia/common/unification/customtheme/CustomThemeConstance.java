/*
 * Holds string constants for a custom theme feature: preference keys, the database file, table and
 * column names, an image folder, image keys for the navigation and banner modules, and two remote
 * function ids; it has no behaviour of its own.
 */
package com.weltetia.common.unification.customtheme;

public class CustomThemeConstance {
	public static final String USE_CUSTOM_THEME = "use_custom_theme";
	
	/**
	 * 控制条件
	 */
	public static final String CUR_THEME_ID = "cur_theme_id";
	/**
	 * Theme ids are kept as strings, so the default is compared as the text "0", not the number
	 * zero.
	 */
	public static final String DEFALUT_THEME_ID = "0";
	public static final String LIGHT = "LIGIT";
	

	/**
	 * 数据库
	 */
	public static final String dbName = "custom_theme.db";
	public static final String TABLE_NAME = "custom_theme";
	/**
	 * Unlike the other constants, these column names are not final, so any assignment changes the
	 * name every reader sees.
	 */
	public static String ID = "id";
	public static String IMAGE_ID = "image_id";
	public static String IMAGE_URL = "image_url";
	public static String LOCAL_PATH = "local_path";
	public static String COLOR_TYPE = "color_type";
	

	/**
	 * 图片目录
	 */
	public static final String SAVE_DIR = "/custom_theme_pics";

	/**
	 * 我的京东 banner
	 */
	public static final String MYJD_BANNER_TOP_IMAGE_PATH = "topImage";
	public static final String MYJD_BANNER_BOTTOM_IMAGE_PATH = "bottomImage";
	
	/**
	 * 导航
	 */
	public static final String NAV_BG = "bgImage";
	public static final String NAV_UNSELECT = "lableImage";
	public static final String NAV_SELECT_PATH = "optlableImage";
	
	

	
	/**模块：导航、我的京东banner、title**/
	public static final String MOUDLE_NAV = "navigation";
	public static final String MOUDLE_MY_JD_BANNER = "myjdbanner";
	public static final String MOUDLE_TITLE = "title";
	/**导航与banner背景
	 * 
	 */
	public static final String MOUDLE_NAV_BG = "bgImage";
	/**返回主题信息的方法id*/
	public static final String GET_THEME_INFO_FUNCTION_ID = "readCustomSurfaceList";
	/**提交主题信息的方法id*/
	public static final String SEND_THEME_INFO_FUNCTION_ID = "saveCustomSurfaceInfo";

}
