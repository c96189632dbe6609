/*
 * Gathers the fixed values the shop screens share: string keys such as body, shopInfo, coupons and
 * wareList, and integer codes for tabs, sort orders, sign-in states, floor and item types, and
 * request and result codes. Almost all of them are compile-time literals. The exceptions are the
 * twelve coupon-source and entry-source strings, which are read from string resources through the
 * SDK singleton's application context when the class initializes. That context must therefore
 * exist before any of those twelve fields is first read. Nothing is reassigned after
 * initialization, so the class holds no changing state.
 */
package com.weltetia.common.constant;

import com.weltetia.jdsdk.JdSdk;
import com.weltetia.sdk.lib.search.R;

/**
 * Every member is static. Reading a literal String or primitive constant is copied by the compiler
 * into the calling class and does not initialize JshopConst, so a changed literal reaches callers
 * only once they are recompiled. Reading any resource-backed field does run the static
 * initializer, which performs all twelve resource lookups together.
 */
public class JshopConst {
    
    
   
    // 内部页面标志
    public final static String PRODUCT_DETAIL = "ProductDetail";  //商品详情页
    
    /**
     * 店铺主页相关常量
     */
    
    public final static int JSHOP_TYPE_PRODUCT_LIST = 11001;

    //店铺主页warecategory
    public static final String JSHOP_CATE_ID = "cid";
    public static final String JSHOP_DESIGNER_ID = "designerId";
    /**
     * Spelled venderId, the same text as JSKEY_VENDERID, while the request key JSKEY_REQ_VENDORID
     * is vendorId with an o. A map or JSON lookup treats the two spellings as different keys, so
     * the one chosen must match the other side exactly.
     */
    public static final String JSHOP_VENDER_ID = "venderId";
    //参数
    public static final String JSHOP_PARAMS = "params";
    public static final String JSHOP_YU_SIGN_BOARD_URL = "signboardUrl";
    public static final String JSHOP_YU_SHOP_LOGO_URL = "logoUrl";

    public static final String JSKEY_NETWORK = "network";
    public static final String JSKEY_BATCH_ID = "batchId";

    public static final String JSKEY_PRODUCT_PROMOFLAG = "promotionFlag";

    public final static String JSKEY_VENDERID = "venderId";

    
    // 返回的常量key
    public final static String JSKEY_JSBODY = "body";
    public final static String JSKEY_SHOP_INFO = "shopInfo";
    public final static String JSKEY_SHOP_CATE = "shopCategories";
    public final static String JSKEY_LOGO_IMG = "logoUrl";
    public final static String JSKEY_IS_GLOBAL = "global"; //判断是否为国际购shop
    public final static String JSKEY_IS_DIAMOND = "diamond"; //判断是否为钻石商家
    public static final String JSKEY_SHOP_EXTEDN = "extend";
    public static final String JSKEY_M_URL = "murl";
    public static final String JSKEY_ACT_NUM = "shopActivityTotalNum";
    public static final String JSKEY_APPLI = "applicability";
    public static final String JSKEY_CONFIGS_TYPE = "configType";

    //店铺号
    public final static String JSKEY_SHOP_LCNAME = "shopname";
    
    /**
     * Holds shopname in lowercase, the same text as JSKEY_SHOP_LCNAME. It differs from
     * JSKEY_SHOP_NAME, which is shopName, and string keys compare case-sensitively.
     */
    public final static String BRAND_TXT = "shopname";
    /**
     * All lowercase logourl, unlike JSKEY_LOGO_IMG and JSHOP_YU_SHOP_LOGO_URL, which are both
     * logoUrl, so this key does not match those two.
     */
    public final static String LOGO_IMG = "logourl";
    public final static String FROM_JSHOP = "jshop";
    public final static String FROM_SEARCH = "search";
    /**
     * Same text as JSKEY_SEARCH_CATE, and FROM_JSHOP has the same text as JSHOP_DYNAMIC_JSHOP. A
     * value of category or jshop therefore compares equal whichever of these constants produced
     * it.
     */
    public final static String FROM_CATEGORY = "category";
    public final static String IS_OPEN_MEMBER = "openShopMember";
    public static final String JSKEY_RESP_CODE = "code";
    // 品牌街脚布常量
    public  final static String BRANDLIST_KEY = "cmsBrandStreetList";
    public final static String IS_FIRST_GUIDE = "is_first_guide";
   //cmsBrandStreetList跳转常量
    public final static String ITEM_IMGS = "itemPicUrl";
    /**
     * Three separate all-lowercase keys, one per image slot, unlike the camelCase itemPicUrl key
     * just above.
     */
    public final static String FIRST_IMG = "imageurlone";
    public final static String SECOND_IMG = "imageurltwo";
    public final static String THIRD_IMG = "imageurlthree";
    public final static String FIRST_TO_LIST = "firstToList";
    public static final String INTENT_BRAND_JSON = "brand.json";
    /**
     * Same string as JSHOP_CLICK_TYPE further down, so either constant reads or writes the same
     * entry.
     */
    public static final String INTENT_CLICK_TYPE = "clickType";
    public static final String INTENT_COUPONS_SOURCE = "cp.s";
    /**
     * The key isFollowed is a different key from JSKEY_FOLLOWED (followed) and JSKEY_FOLLOW
     * (follow), so the three are not interchangeable.
     */
    public static final String FOLLOWED_KEY = "isFollowed";
    // json参数
    public final static String JSKEY_SEARCH_CATE = "category";
    public final static String JSKEY_IMGPATHS = "imagePaths";
    public final static String JSKEY_PRODUCT_FLASHSALE = "flashSale";
    public final static String JSKEY_PRODUCT_WAREID = "wareId";
    public final static String JSKEY_PRODUCT_WARENAME = "wareName";
    /**
     * The JSKEY_PROMOFLAG_* values are Strings of digits, not ints. A flag held as a number must
     * be turned into text before an equals check against them, because the int 2 never equals "2".
     */
    public final static String JSKEY_PROMOFLAG_2 = "2";
    public final static String JSKEY_PROMOFLAG_JIANG = "1";
    public final static String JSKEY_PROMOFLAG_QUAN = "3";
    public final static String JSKEY_PROMOFLAG_DOU = "4";
    public final static String JSKEY_PROMOFLAG_ZENG = "5";
    public final static String JSKEY_PROMOFLAG_MIAO = "21";
    /**
     * The flags are "1" to "5", then "21" and "100", so they do not form a contiguous range. A
     * lookup by index or a numeric loop would not reach the last two.
     */
    public final static String JSKEY_PROMOFLAG_VIP = "100";
    //search参数
    public final static String JSKEY_USER_PIN = "pin";
    /**
     * Same text as JSHOP_SHOP_ID further down, and JSKEY_SHOP_NAME matches JSHOP_SHOP_NAME, so
     * each pair addresses one entry.
     */
    public final static String JSKEY_SHOP_ID = "shopId";
    public final static String JSKEY_SHOP_NAME = "shopName";
    public final static String JSKEY_SEARCH_SWITCH = "searchSwitch";
    public final static String JSKEY_PRODUCT_TITLE = "title";
    public final static String JSKEY_PRODUCT_PROMO = "promotion";
    public final static String JSKEY_IMAGE = "img";
    public final static String JSKEY_PRODUCT_MPRICE = "mPrice";
    public final static String JSKEY_PRODUCT_ISMORE = "isMore";
    public final static String JSKEY_PRODUCT_JDPRICE = "jdPrice";
    /**
     * The generic key name is shared by JSKEY_COUPON_NAME, JS_TOPIC_NAME and JSHOP_PROMOTION_NAME.
     * Which field it reads depends only on the object it is looked up in.
     */
    public final static String JSKEY_PROMOTION_NAME = "name";
    public final static String JSKEY_PROMOTION_NOTE = "note";
    public final static String JSKEY_PROMOTION_URL = "url";
    public final static String JSKEY_PROMOTION_HASURL = "hasUrl";
    public final static String JSKEY_PROMOTION_HASRULE = "hasRules";
    /**
     * Same text as JS_TOPIC_RULE, so both constants address the same ruleDetail entry.
     */
    public final static String JSKEY_PROMOTION_RULE = "ruleDetail";
    public final static String JSKEY_PROMOTION_NUM = "promotionNum";
    public final static String JSKEY_PROMOTION_STATUS = "status";
    /**
     * The key type is also the value of JSKEY_BRAND_TYPE.
     */
    public final static String JSKEY_COUPONTYPE = "type";
    /**
     * The two API selectors are the ints 0 and 1. They are separate from the String function names
     * searchWareInShop and searchWare further down.
     */
    public final static int JSKEY_SEARCHWARE_API = 0;//搜索词api，
    public final static int JSKEY_SEARCH_API = 1;//搜索商品api
    //download api
    public static final int JSHOP_NOT_DOWN = 0;//还未下来数据
    /**
     * Not-yet-loaded is 0, so an int field left at its Java default already equals JSHOP_NOT_DOWN.
     */
    public static final int JSHOP_DOWN = 1;//已经下来数据
    // download数据结束后，是否还有下一页
    public static final int JSHOP_NEXT_PAGE_LOADER_DYNAMIC = 1;
    /**
     * The loader codes start at 1, so an int left at its default 0 matches none of the three.
     */
    public static final int JSHOP_NEXT_PAGE_LOADER_HOT = 2;
    public static final int JSHOP_NEXT_PAGE_LOADER_OTHER = 3;

    /**
     * Together with JSKEY_POP_SHOP (0), gives two shop-type values, 1 and 0.
     */
    public final static int JSKEY_IS_JDSHOP = 1; //店铺类型

    public final static String JSKEY_HOT_NUM = "hotNum";
    public final static String JSKEY_NEW_NUM = "newNum";
    
    //跳转关键字
    public static final String JSKEY_MAIN_RANGE = "mainRang"; //跳转至主营
    public  static final String JSKEY_FIRST_BT = "first"; //跳转至热销
    public static final String JSKEY_SECOND_BT = "second"; //跳转至上新
    
    
    public static final int SUBS_LENGTH = 8; //一级菜单换行
    public static final int SAM_RIGTH_DRAWABLE = 56; //sam水平位置
    //店铺主页我的关注
    public static final String JSKEY_FOLLOWED = "followed";
    public static final String JSKEY_FOLLOW = "follow";

    public final static String JSKEY_JSHOP_ISSIGN = "isSign";
    /**
     * A String response key. It is distinct from the int JSHOP_CLOSED (0x230A), which sits in the
     * block of floor codes.
     */
    public static final String JSKEY_SHOP_CLOSED = "closed";

    public final static String JSKEY_SHOP_USER_INFO = "userInfo"; //会员
    public final static String JSKEY_MEMBERS = "jshopMember";
    public final static String JSHOP_MEM_STAT = "memberStatus";
    public final static String JSHOP_MEM_DESC = "memberDes";
    /**
     * The four member states run from -1 to 2. A status int that was never set is 0, so it reads
     * as not logged in rather than as not opened.
     */
    public final static int JSHOP_MEM_STATE_UNOPEN = -1;//未开通
    public final static int JSHOP_MEM_STATE_UNLOGIN = 0;//未登录
    public final static int JSHOP_MEM_STATE_OPEN = 1;//开通
    public final static int JSHOP_MEM_STATE_OK = 2;//是会员

    public final static String JSKEY_COUPONS = "coupons";
    public final static String JSKEY_COUPON_ID = "couponId";
    public final static String JSKEY_COUPON_NAME = "name";
    public final static String JSKEY_COUPON_ACT = "act";
    public final static String JSKEY_COUPON_QUOTA = "quota";
    public final static String JSKEY_COUPON_DIS = "discount";
    public final static String JSKEY_COUPON_REAIN = "remain";
    public final static String JSKEY_COUPON_TAKERULE = "takeRule";
    public final static String JSKEY_COUPON_BEGIN_TIME = "beginTime";
    public final static String JSKEY_COUPON_END_TIME = "endTime";
    public static final String JSKEY_COUPON_PLATFORM = "platformType";

    /**
     * The values 1 to 4 form two can/cannot pairs, special first and then coupon. Zero is none of
     * them.
     */
    public static final int CAN_USE_SPECIAL = 1;
    public static final int CANNOT_USE_SPECIAL = 2;
    public static final int CAN_USE_COUPON = 3;
    public static final int CANNOT_USE_COUPON = 4;

    /**
     * Same text as JSKEY_COUPONS, so both constants address the coupons entry.
     */
    public static final String JSHOP_KEY_COUPONS = "coupons";
    public static final String JSHOP_KEY_CRMCOUPONS = "crmCoupons";
    public static final String JSHOP_COUPON_IDS = "couponIds";
    public static final int JSHOP_COUPON_LIST = 2;
    public static final int JSHOP_VIP_COUPON_TYPE = 3;

    public final static int JSKEY_POP_SHOP = 0; //pop店
    //jshopActivity
    public final static String JS_TOPIC_NAME = "name";
    public final static String JS_TOPIC_ID = "id";
    public final static String JS_TOPIC_RULE = "ruleDetail";

    public final static String JSSEARCH_FUNCTION_ID = "searchWareInShop";
    
    //tab tag
    public static final int TAB_DYNAMIC = 2;
    
    public final static String SHOP_DETAIL_FOLLOW = "shop_detail_follow";
    public static final String JSKEY_HAS_SUB_CATE = "hassub";
    public static final String JSKEY_SUB_CATE = "subCategories";
    public static final String JSKEY_CATE_TITLE = "title";
    /**
     * Plain id, the same text as JS_TOPIC_ID. The shop-home category key JSHOP_CATE_ID is cid
     * instead, so the two category constants are not interchangeable.
     */
    public static final String JSKEY_CATE_ID = "id";
    //分类筛选相关
    public static final String JSKEY_CATE_OPEN = "open";
    
    //分类筛选js key
    public static final String JSKEY_BT_ELM = "configs";
    public static final String JSKEY_BT_NAME = "menuName";
    public static final String JSKEY_BT_SUB_CATE = "subMenu";
    /**
     * Same string as JSKEY_BT_NAME, so the two constants are interchangeable at a lookup. Only the
     * object being read from tells a top-level menu name from a sub-item name.
     */
    public static final String JSKEY_BT_SUB_ITEM = "menuName";

    //店铺评分js key
    public static final String JSKEY_SHOP_INFO_CONFIG = "config";
    public static final String JSKEY_WARE_SCORE = "wareScore";
    public static final String JSKEY_WARE_TREND = "wareScoreTrend";
    public static final String JSKEY_SER_SCORE = "serviceScore";
    public static final String JSKEY_SER_TREND = "serviceScoreTrend";
    public static final String JSKEY_EFF_SCORE = "efficiencyScore";
    public static final String JSKEY_EFF_TREND = "efficiencyScoreTrend";
    public static final String JSKEY_AGG_SCORE = "aggregateScore";
    public static final String JSKEY_FLW_COUNT = "followCount";
    public static final String JSKEY_GRADE_NAME = "curGradeName";
    public static final String JSKEY_MEMBER_SCORE = "memberScore";//达标信息

    public static final String JSKEY_TOTAL_NUM = "totalNum";
    public static final String JSKEY_WARE_LIST = "wareList";

    // 领券来源文案，取自资源
    public static final String INTENT_COUPONS_FROM_CART = JdSdk.getInstance().getApplicationContext()
            .getString(R.string.jshop_sale_cart);
    /**
     * Like the field just above, this is evaluated once in the static initializer. If
     * getApplicationContext() or getString throws at that point, initialization fails with
     * ExceptionInInitializerError. Any later access that needs the class initialized then raises
     * NoClassDefFoundError.
     */
    public static final String INTENT_COUPONS_FROM_PD = JdSdk.getInstance().getApplicationContext()
            .getString(R.string.jshop_product_detail);
    public static final String INTENT_COUPONS_FROM_BING = JdSdk.getInstance().getApplicationContext()
            .getString(R.string.jshop_xiao_bing);
    public static final String INTENT_COUPONS_FROM_CL = JdSdk.getInstance().getApplicationContext()
            .getString(R.string.jshop_coupon_list);
    public static final String INTENT_COUPONS_FROM_FAVO = JdSdk.getInstance().getApplicationContext()
            .getString(R.string.jshop_mine_follow);
    public static final String INTENT_COUPONS_FROM_BRAND = JdSdk.getInstance().getApplicationContext()
            .getString(R.string.jshop_shop_street);
    public static final String INTENT_COUPONS_FROM_JSHOP = JdSdk.getInstance().getApplicationContext()
            .getString(R.string.jshop_shop_main);
    public static final String INTENT_COUPONS_FROM_DYNAMIC = JdSdk.getInstance().getApplicationContext()
            .getString(R.string.jshop_shop_dynamic);
    
    /**
     * Initialized the same way as the coupon-source strings above. Each text is captured once, in
     * the language active when the class loads, so a later locale change does not update these
     * fields.
     */
    public static final String JSHOP_FROM_FAXIAN = JdSdk.getInstance().getApplicationContext()
            .getString(R.string.jshop_app_find);
    public static final String JSHOP_FROM_MAIN = JdSdk.getInstance().getApplicationContext()
            .getString(R.string.jshop_app_main);
    public static final String JSHOP_FROM_CONCERN = JdSdk.getInstance().getApplicationContext()
            .getString(R.string.jshop_app_follow);
    public static final String JSHOP_FROM_OTHER = JdSdk.getInstance().getApplicationContext()
            .getString(R.string.jshop_app_other);
    
    public final static String JS_SHOP_HOT_TYPE = "hot"; //热销商品
    public final static String JS_SHOP_NEW_TYPE = "new"; //上新
    public final static String JS_SHOP_PROMO_TYPE = "promo"; //促销
    public final static String JS_SHOP_MORE_TYPE = "more"; //更多
    
    // 格式化的常量
    public static final int JSHOP_PRICE_SIZE = 12;
    // 格式化JSON的返回码
    public static final int JSHOP_REQUEST_INIT = 0;
    /**
     * Zero is the initial code, so an int result field that was never assigned equals
     * JSHOP_REQUEST_INIT. Failure, -1, is the only negative code.
     */
    public static final int JSHOP_REQUEST_SUCCESS = 1;
    public static final int JSHOP_REQUEST_FAIL = -1;
    
    //未关注态常量值
    public static final int JSHOP_FOLLOW_NORMAL = -1;
    public static final String JSHOP_IS_FIRST_FOLLOW_GIFT = "jshop_is_first_follow_gift";

    //分享相关
    public final static String JSKEY_SHARE_URL = "shareLink";
    public final static String JSKEY_QRCODE_URL = "qrCode";

    public static final int JSHOP_ITEM_NUM = 3;
    public static final int JSHOP_NEW = 1;
    public static final int JSHOP_SPECIAL = 3;
    
    //相关宽度常量
    public static final double JSHOP_ITEM_WIDTH = 0.30000000000000004;
    /**
     * A float, while JSHOP_SIGN_RATE and JSHOP_ITEM_WIDTH are doubles. Multiplying an int by RATE
     * gives a float, and mixing it with either double promotes the result to double.
     */
    public static final float RATE = 0.35F;
    
    //商品控件类型
    public static final int ITEM_TYPE_LABEL = 0; //有标签的商品
    public static final int ITEM_TYPE_NORMAL = 1; //无标签的商品
    
    // 店铺主页请求参数
    public final static String JSKEY_REQ_VENDORID = "vendorId";
    
    /**
     * 0x0b is 11 in decimal.
     */
    public static final int JSHOP_TAKE_COUPON_REQ_CODE = 0x0b;
    public static final int SHOW_QUAN_COUNT = 10;
    
    public static final String JSHOP_SERACH_FUNCTION = "searchWare";
    /**
     * Fully qualified class names held as plain strings, differing only in package. Renaming or
     * moving either class is not caught by the compiler, so these strings must be edited by hand.
     */
    public static final String JSHOP_SEARCH_LIST_FRGAMENT = "com.weltetia.common.sample.jshop.fragment.JshopSearchListFragment";
    public static final String JSHOP_GLOBAL_SEARCH_LIST_FRGAMENT = "com.weltetia.global.app.jshop.fragment.JshopSearchListFragment";
    /**
     * Capital M in M_sourceFrom, against lowercase m in m_param. Each key matches only as written.
     */
    public static final String JSHOP_M_SOURCE_FROM = "M_sourceFrom";
    public static final String JSHOP_M_PARAM = "m_param";
  //通用固定值
    public final static String MIAO_SHA_BRAND_INNER_ACTIVITY = "MiaoShaBrandInnerActivity";//秒杀内页
    /**
     * Holds ProductDetailActivity, a different string from PRODUCT_DETAIL (ProductDetail), so
     * equals checks against one never match the other.
     */
    public static final String PRODUCT_DETAIL_ACTIVITY = "ProductDetailActivity";//商品详情页
    

    //收藏加购上报
    public static final String SOURCE_ENTITY_GOOD_SHOP = "goodShop"; //优品店铺
    public static final String SOURCE_ENTITY_RANK_LIST = "rankList"; //店铺榜单
    public static final String SOURCE_ENTITY_SHOP_DYNAMIC = "shopDynamic";
    public final static String SOURCE_ENTITY_SHOP_SIGN_NEW = "myprize";//签到成功的入口类型

    public static final String KEY_PAGE_ID = "page_id";
    public static final String KEY_TEST_ID = "test_id";
    

    public static final int SORT_RELATIVE = 0;
    public static final int SORT_QUANTITY = 1;
    public static final int SORT_PRICE_DOWN = 2;
    public static final int SORT_PRICE_UP = 3;
    public static final int SORT_COMMENT_GOOD = 4;
    /**
     * The values are not in declaration order: SORT_TIME is 5 and SORT_COMMENT_COUNT is 6.
     * SORT_COMPOSITE is -2 and -1 is unused, so these codes cannot index an array directly.
     */
    public static final int SORT_COMMENT_COUNT = 6;
    public static final int SORT_TIME = 5;
    public static final int SORT_COMPOSITE= -2;

    public static final String JSKEY_SCORES = "scores";
    public static final String JSKEY_VENDORS = "vendors";


    //店铺主页三合一搜索栏文案
    public static final String JSHOP_SEARCH_WARE_TYPE_ALL_PRODUCT = "3";//全店商品
    /**
     * Text digits "3" to "5" across the three search types, so a type held as a number must be
     * turned into text before an equals check.
     */
    public static final String JSHOP_SEARCH_WARE_TYPE_SHOP_SEARCH = "4";//店内搜
    public static final String JSHOP_SEARCH_WARE_CATE_SEARCH = "5";//分类筛选
    public static final String JSKEY_PRODUCT_PRODUCTS = "products";

    //店铺主页其他常量
    public static final String JSKEY_SHOP_PROM_SWITCH = "promSwitch";
    
    public static final String JSKEY_JDSHOP = "venderType";
    
    /**
     * Same text as JSKEY_PRODUCT_PROMO, so both address the promotion entry.
     */
    public static final String JSKEY_PROMOTION = "promotion";
    
    public static final int SHOP_DETAIL_REQUEST_CODE = 1002;
    public static final int SHOP_DETAIL_RESULT_CODE = 9002;

    public static final int FOLLOW_SHOP_REQUEST_CODE = 10010;
    /**
     * 0x2329 is 9001 in decimal, one below SHOP_DETAIL_RESULT_CODE (9002), so the two result codes
     * stay distinct when compared with each other.
     */
    public static final int FOLLOW_SHOP_RESULT_CODE = 0x2329;

    public static final int REQUEST_SEARCH_CODE = 1027;
    public static final int REQUEST_CATE_ACTIVITY = 1028;

    public static final int JUMP_TO_PRODUCT = 1;
    public static final int JUMP_TO_JSHOP = 2;

    public static final int PRICE_PLUS = 1;
    public static final int PRICE_SAM = 2;
    /**
     * Held as text. Comparing it with a price needs a parse first, because as Strings "10000"
     * sorts before "9999".
     */
    public static final String JSHOP_SAMS_MAX_PRICE = "9999";
    
    
    // 品牌街脚布常量
    public  final static String JSKEY_BRAND_JD = "jd";
    /**
     * Same value as JSKEY_BRAND_JD, so a type check against either constant matches the same input
     * and cannot tell the two apart.
     */
    public  final static String JSKEY_BRAND_JSHOP = "jd";
    public  final static String JSKEY_BRAND_NAME = "brandName";
    public  final static String JSKEY_BRAND_TYPE = "type";

    //商家版三合一优惠券
    public static final int COUPON_ID = 0x0400;
    /**
     * 0x0400 to 0x0402 are 1024 to 1026 in decimal, directly below REQUEST_SEARCH_CODE (1027) and
     * REQUEST_CATE_ACTIVITY (1028). A new code in this run needs 1029 or above to stay unique.
     */
    public static final int FOLLOW_ID = 0x0401;
    public static final int COUPON_LIST_ID = 0x0402;
    public static final double JSHOP_SIGN_RATE = 0.862;
    
    public static final int JSHOP_COUNTER_PERIOD = 1000;
    /**
     * Text digits "0", "1" and "2", compared as Strings like the other text-coded types in this
     * class.
     */
    public static final String JSHOP_MAIN_IMTYPE_NO_SERVICE = "0";//客服界面改造，无客服
    public static final String JSHOP_MAIN_IMTYPE_CUSTOM_SERVICE = "1";//客服界面改造，京东自营=》京东客服
    public static final String JSHOP_MAIN_IMTYPE_SELLER= "2";//客服界面改造，联系卖家

    public static final String JSHOP_TARGET_PAGE= "targetPage";

    
    /**
     * 主菜单相关
     */
    //活动类型
    public static final String JSHOP_ACTIVITY_TYPE = "activityType";
    public static final String JSHOP_CLICK_TYPE = "clickType";
    /**
     * The key discount is also the value of JSKEY_COUPON_DIS, and title on the line after this one
     * matches JSKEY_PRODUCT_TITLE and JSKEY_CATE_TITLE.
     */
    public static final String JSHOP_DISCOUNT = "discount";
    public static final String JSHOP_TEMPLATE_ID = "templateId";
    public static final String JSHOP_TITLE = "title";
    /**
     * Each PD_* value is the same text as its constant name, so the name appears verbatim wherever
     * the value is stored or compared.
     */
    public final  static String PD_PROMOTION = "PD_PROMOTION";
    public final  static String PD_SECKILL = "PD_SECKILL";
    public final  static String PD_PRODUCT = "PD_PRODUCT";
    public final  static String PD_TEMPLATE = "PD_TEMPLATE";
    public final  static String PD_VIDEO = "PD_VIDEO";
    public final  static String PD_MENU = "PD_MENU";
    
    public final  static String PD_ROLL_IMAGE = "PD_ROLL_IMAGE";
    
    public final  static String PD_HOTAREA = "PD_HOTAREA";
    public final  static String PD_CUSTOM_LAYOUT_PROMOTION = "PD_CUSTOM_LAYOUT_PROMOTION";
    public final  static String PD_TEXT_PROMOTION = "PD_TEXT_PROMOTION";
    
    //ICON ITEM
    public static final int JSHOP_MID_PRO1 = 16; //布局1
    public static final int JSHOP_MID_TEXT = 82; //文字
    public static final int JSHOP_MID_LIST = 19; //LIST
    public static final int JSHOP_MID_LIST2= 53;
    public static final int JSHOP_MID_PRO2 = 17; //布局2
    public static final int JSHOP_MID_PRO3 = 84; //布局3
    public static final int JSHOP_MID_PRO4 = 18; //布局4
    public static final int JSHOP_MID_VP = 11; //VP
    public static final int JSHOP_MID_ALL = 20; //全部
    public static final int JSHOP_MID_BIG_PRO1 = 83; //大图1 
    public static final int JSHOP_MID_MENU = 92;
    
    public static final int JSHOP_MID_HOT_LIST = 74; //商品HOTLIST
    public static final int JSHOP_MID_NEW_LIST = 73; //商品NEW_LIST
    
    /**
     * The grid items take the consecutive values 5 to 9, so a range check from 5 to 9 covers
     * exactly JSHOP_MID_FREE1 to JSHOP_MID_FREE5. The other ids in this group are scattered.
     */
    public static final int JSHOP_MID_FREE1 = 5; //方格1
    public static final int JSHOP_MID_FREE2 = 6; //方格2
    public static final int JSHOP_MID_FREE3 = 7; //方格3
    public static final int JSHOP_MID_FREE4 = 8; //方格4
    public static final int JSHOP_MID_FREE5 = 9; //方格5
    
    public static final String JSHOP_TIP_MESSAGE = "msg";
    public static final String JSHOP_TIP_MESSAGE_CODE = "msgCode";
    
    //快速领券标记点击后item逻辑
    public static final int JSHOP_AWARD_COUPON = 0x00;
    public static final int JSHOP_AWARD_SPECIAL = 0x01;
    public static final int JSHOP_AWARD_GOODS = 0x02;
    
    //mid id常量
    public static final int JSHOP_MOBILE_PROMOTION = 0x04;
    /**
     * 0x04 and 0x8 are 4 and 8 in decimal.
     */
    public static final int JSHOP_MAN_JIAN = 0x8;
    /**
     * 楼层 ID
     */
    public final static int JSHOP_BANNER = 8964;//Banner
    public final static int JSHOP_TWO_PRODUCT = 8963;//两个商品
    public final static int JSHOP_COUPON = 8965;//大促优惠券
    public final static int JSHOP_UP_VIEW = 8967;

    /**
     * 0x2309 is 8969, and JSHOP_CLOSED's 0x230A is 8970, continuing the decimal floor ids 8963 to
     * 8968. JSHOP_FLOOR_MEMBERS, at 89690, lies outside that run.
     */
    public final static int JSHOP_ALL_PRODUCT_HEADER_VIEW = 0x2309;
    public final static int JSHOP_CUSTOM_LAYOUT = 91;
    public final static int JSHOP_WEBVIEW = 8966;
    public final static int JSOHP_FLOOR_MIAOSHA = 131;
    public final static int JSOHP_FLOOR_HOTAREA = 132;
    public final static int JSHOP_FLOOR_VIDEO = 133;
    public final static int JSHOP_FLOOR_LIVE = 134;
    public final static int JSHOP_CLOSED = 0x230A;
    public final static int JSHOP_UP_VIEW_LINE = 8968;
    public final static int JSHOP_FLOOR_MEMBERS = 89690;

    public static final String JSHOP_CATE_INFO_NEW = "cateInfo";
    public static final String JSHOP_SKU_LIST_NEW = "skuList";

    public static final String JSHOP_ACTIVITY_IDS = "activityIds";
    public static final String JSHOP_ACTIVITY_ID = "activityId";
    public static final String JSHOP_DYNAMIC_TAB_TYPE = "tabType";
    public static final String JSHOP_DYNAMIC_TAB_NAME = "tabName";
    public static final String JSHOP_DYNAMIC_TAB_ID = "tabId";
    public static final String JSHOP_DYNAMIC_FROM = "from";
    public static final String JSHOP_DYNAMIC_TAB_SOURCE= "source";

    public static final String JSHOP_SHOP_ID = "shopId";
    public static final String JSHOP_SHOP_NAME = "shopName";
    public static final String JSHOP_SEARCH_KEYWORD = "keyWord";
    public static final String JSHOP_TO_DETAIL = "toShopDetail";
    public final static String JSHOP_SEARCH_LIST_HEAD_HEIGHT = "headHeight";
    public final static String JSHOP_DYNAMIC_JSHOP = "jshop";
    /**
     * Holds keyword in lowercase, whereas JSHOP_SEARCH_KEYWORD is keyWord with a capital W, so the
     * two name different entries.
     */
    public static final String JSHOP_SEARCH_LIST_KEYWORD = "keyword";
    public static final String JSHOP_SEARCH_LIST_KEYTYPE = "keyType";
    public static final String JSHOP_SEARCH_LIST_CATEGORY_ID = "categoryId";
    public static final String JSHOP_REFRESH_SEARCH_LIST = "jshop_refresh_search_list";
    public static final String JSHOP_KEY_IS_CANCEL_INIT_REQUEST = "is_cancel_init_request";

    public static final String INTENT_AD_URL = "ad.url";
    /**
     * Same ad.url text as INTENT_AD_URL, so either constant addresses one entry.
     */
    public static final String JSHOP_AD_URL = "ad.url";


    /**
     * Closed is "0" and open is "1", both as text, so an int flag has to be converted before an
     * equals check.
     */
    public static final String JSHOP_COMMENT_CLOSE = "0";
    public static final String JSHOP_COMMENT_OPEN = "1";
    public static final String JSHOP_SHOW_COMMENT = "showComment";
    public static final String JSHOP_SHOW_KEYBOARD = "showKeyboard";
    public static final String JSHOP_LAST_TAB_NAME = "lastTabName";

    /**
     * Same text as JSHOP_DYNAMIC_TAB_ID.
     */
    public final static String JSHOP_TAB_ID = "tabId";

    // 店铺主页tab
    public static final int HOME_TAB_HOME = 0;
    public static final int HOME_TAB_ALL_PRODUCT = 1;
    public static final int HOME_TAB_PROMOTION = 2;
    public static final int HOME_TAB_NEW = 3;
    /**
     * Home tabs are numbered 0 to 4 in declaration order. TAB_DYNAMIC, declared earlier, is 2,
     * which in this numbering is HOME_TAB_PROMOTION, so the two numberings must not be mixed.
     */
    public static final int HOME_TAB_DYNAMIC = 4;
    

    public static final String JSHOP_PROMOTIO_ID = "key";
    public static final String JSHOP_PROMOTIO_TEXT = "text";
    public static final String JSHOP_PROMOTIO_H = "h";
    public static final String JSHOP_PROMOTIO_URL = "redirectUrl";
    public static final String JSHOP_PROMOTIO_W = "w";
    public static final String JSHOP_PROMOTIO_WAREID = "productId";
    public static final String JSHOP_PROMOTIO_X = "x";
    public static final String JSHOP_PROMOTIO_Y = "y";
    public static final String JSHOP_PROMOTION_NAME = "name";
    public static final String JSHOP_PROMOTION_IMG = "imageUrl";
    /**
     * 0x2afa to 0x2afe are 11002 to 11006 in decimal. That run directly follows
     * JSHOP_TYPE_PRODUCT_LIST (11001), so a new code near these must avoid 11001 to 11006.
     */
    public static final int JSHOP_STAT_REMIND = 0x2afa;
    public static final int JSHOP_STAT_ALARM = 0x2afb;

    public static final int JSHOP_STAT_SECKILL = 0x2afc;
    public static final int JSHOP_STAT_OHTRE = 0x2afd;
    public static final int JSHOP_STAT_PROM_END = 0x2afe;
    public static final String JSHOP_SEARCH_LIST_DEVICE_ID = "deviceId";
    /**
     * 签到奖励相关
     */
    public final static int JSHOP_SIGN_FAIL = -1;
    /**
     * Results run from -1 to 3. Failure is the only negative value, and 0 means not yet signed, so
     * an unset int reads as not signed.
     */
    public final static int JSHOP_SIGN_NO_SIGNED = 0;
    public final static int JSHOP_SIGN_SIGNED_OK = 1;
    public final static int JSHOP_SIGN_HAS_SIGNED = 2;
    public final static int JSHOP_SIGN_CLOSE = 3;
    
    
    //签到奖品类型
    public final static String JSKEY_SHOP_SIGNTYPE = "activityRuleType";
    public final static int JSHOP_SIGNTYPE_LUCK = 0; //抽奖型
    public final static int JSHOP_SIGNTYPE_SIGN = 1; //签到型
    
    //签到盒子URL
    public final static String JSKEY_SHOP_SIGNURL = "signUrl";
    
    //签到奖品刮刮乐
    public final static int JSHOP_SING_PRIZE_BAODI = 0;
    /**
     * With JSHOP_SING_PRIZE_BAODI at 0, the prize levels form five consecutive values, 0 to 4.
     */
    public final static int JSHOP_SING_PRIZE_1 = 1;
    public final static int JSHOP_SING_PRIZE_2 = 2;
    public final static int JSHOP_SING_PRIZE_3 = 3;
    public final static int JSHOP_SING_PRIZE_4 = 4;

    /**
     * Equal to JSHOP_PRE_SALE (12), so a switch cannot list both as separate case labels.
     */
    public final static int JSHOP_TO_TOP = 12;

    //签到tab
    public final static int TAB_SIGN = 2;
    public final static int TAB_MINE = 1;
    public final static int TAB_AWARD = 3;
    /**
     * Equal to TAB_AWARD (3), and TAB_RULE equals TAB_MINE (1), so these tab codes are told apart
     * only by where they are used.
     */
    public final static int TAB_HOT = 3;

    public final static String JSHOP_TAB_TEXT_ARRAY = "jshop_sign_tab_text_array";

    //签到tab上的规则说明
    public static final int TAB_RULE = 1;
 
    /**
     * Several values in this block repeat: 1, 2, 4 and 6 each belong to more than one constant.
     * Equal constants cannot be separate case labels in one switch, and a stored value alone does
     * not say which name it came from.
     */
    public final static int JSHOP_PROMOTION = 2; //满就送促销
    public final static int JSHOP_CONCERN = 1; //关注促销
    public final static int JSHOP_RECOMMEND = 2; //店铺推荐商品
    public final static int JSHOP_FOLLOW_GIFT = 4; //关注领券
    public final static int JSHOP_FOLLOW_GIFT_1 = 2; //关注领券
    public final static int JSHOP_MENU_CHAT = 7;
    public final static int JSHOP_SIGN_PRIZE = 11; //签到奖励
    public final static int JSHOP_FAVO_TO_TOP= 6; //关注滚动到顶部
    public final static int JSHOP_PRE_SALE= 12; //预售
    public final static int JSHOP_PC_PROMOTION_SKU_LIST= 5;
    public final static int JSHOP_MIAO_SHA= 4; //店铺秒杀
    public final static int JSHOP_NONE= 0;
    public final static int JSHOP_SKU_LIST = 1;
    public final static int JSHOP_SHOP_DETAIL = 6;
    public final static int JSHOP_GROUPON = 6;
    public final static int JSHOP_ACTION_RULE = 9;
    
    //ICON ITME 类型
    public final static int JSHOP_CATEGORY = 3; //分类
    public final static int JSHOP_SKU = 8; //SKU_
    public final static int JSHOP_DYNAMIC_LIVE = 13; // 直播
    public final static int JSHOP_DYNAMIC_COUPON = 14; // 店铺优惠券
    public final static int JSHOP_DYNAMIC_TRYOUT = 15; //试用
    public final static int JSHOP_BUYER_SHOW = 16; //买手秀
    /**
     * At 1234, this lies far outside the 3 to 16 range of the other item types here.
     */
    public final static int JSHOP_DYNAMIC_TAKE_COUPON= 1234; //领券
    public final static int JSHOP_BRAND_MIAO_SHA = 5; //逛品牌活动
    public final static int JSHOP_SHOP_MIAO_SHA = 10; //逛品牌活动
    public final static int JSHOP_BRAND_GROUPON = 7; //品牌拼购

    // 促销标签类型
    public final static int JSHOP_LABEL_HUIYUAN = 1;
    public final static int JSHOP_LABEL_XIAN = 3;
    public final static int JSHOP_LABEL_DOUYOUHUI = 4;
    public final static int JSHOP_LABEL_DOU = 7;
    public final static int JSHOP_LABEL_ZENGPIN = 10;
    /**
     * From JSHOP_LABEL_MANJIAN to JSHOP_LABEL_TUAN the values run 15 to 20 without a gap. The
     * remaining labels (1, 3, 4, 7, 10, 23) leave holes, so a value such as 2 or 21 matches no
     * label.
     */
    public final static int JSHOP_LABEL_MANJIAN = 15;
    public final static int JSHOP_LABEL_MANSONG = 16;
    public final static int JSHOP_LABEL_JIAJIA = 17;
    public final static int JSHOP_LABEL_MANZENG = 18;
    public final static int JSHOP_LABEL_DUOMAI = 19;
    public final static int JSHOP_LABEL_TUAN = 20;
    public final static int JSHOP_LABEL_KUADIAN = 23;
    
    /**
     * A snake_case key, like is_first_guide and jshop_is_first_follow_gift, unlike the camelCase
     * response keys elsewhere in the class.
     */
    public static final String JSHOP_TIME_STAMP = "jshop_time_stamp";
    
    /**
     * The key allWareConfig is distinct from config (JSKEY_SHOP_INFO_CONFIG) and configs
     * (JSKEY_BT_ELM), despite the similar names.
     */
    public static final String JSKEY_ALLWARE_CONFIG = "allWareConfig";
    
  //商品金额
    public final static String JSHOP_DECIMAL_PRICE = ".00";

}
