/*
 * Wraps the sign-in setup answer as a status, a message and one data record. The outer three
 * fields and most data fields have setters, so the bean can also be filled or patched by hand. The
 * fields from is_ground through is_member have getters only, so they hold only what was parsed in.
 * Flags are ints rather than booleans, so callers compare them against numbers, and an absent flag
 * reads 0.
 */
package com.nordarex.qipei.bean;

/**
 * Answer of /common/loginInit: the shop the user belongs to (state, shop and merchant ids and names), whether the user-label screen shows (isUtag) with its titles, the user's permission, the Me tab's flags (head image, service provider, member) and the personalised-recommendation switch.
 */
public class ConmmonLoginInitDataBean {
    private int status;
    private String msg;
    /**
     * Null when the answer carries no data, so callers must check it before reading any shop
     * field.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int flag, not a boolean; how its value is tested is left to callers, and a missing
         * key leaves it at 0.
         */
        private int isUtag;
        private int permission;
        /**
         * Held as an int; ConmmonLoginValDataBean carries a field with the same name.
         */
        private int shop_state;
        private String shopId;
        private String shopName;
        /**
         * Spelled mearchantId, unlike merchantName beside it; the getter and the setter keep that
         * spelling, so a rename must change all three together.
         */
        private String mearchantId;
        private String merchantName;
        /**
         * The tag_ fields hold the user-label screen's titles and button label as strings, and two
         * counts, tag_cate_num and tag_cate_maxnum, as ints that default to 0.
         */
        private String tag_title;
        private String tag_subtitle;
        private int tag_cate_num;
        private String tag_cate_title;
        private String tag_cate_subtitle;
        private String tag_cate_button;
        private int tag_cate_maxnum;
        /**
         * From here through is_member there are no setters, so these values come only from the
         * parsed answer and cannot be patched afterwards.
         */
        private int is_ground;
        private int is_staff;
        private int isSxUser;
        private int search_mode;
        /**
         * A string that stays null when absent, unlike the int flags around it, which fall back to
         * 0.
         */
        private String head_img;
        private int is_fws;
        private int is_member;
        /**
         * Has a setter again, unlike the fields just above, so a caller may flip the
         * recommendation switch locally after reading it.
         */
        private int enableRec;

        public int getIsUtag() {
            return isUtag;
        }

        public void setIsUtag(int isUtag) {
            this.isUtag = isUtag;
        }

        public int getPermission() {
            return permission;
        }

        public void setPermission(int permission) {
            this.permission = permission;
        }

        public int getShop_state() {
            return shop_state;
        }

        public void setShop_state(int shop_state) {
            this.shop_state = shop_state;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getMearchantId() {
            return mearchantId;
        }

        public void setMearchantId(String mearchantId) {
            this.mearchantId = mearchantId;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getTag_title() {
            return tag_title;
        }

        public void setTag_title(String tag_title) {
            this.tag_title = tag_title;
        }

        public String getTag_subtitle() {
            return tag_subtitle;
        }

        public void setTag_subtitle(String tag_subtitle) {
            this.tag_subtitle = tag_subtitle;
        }

        public int getTag_cate_num() {
            return tag_cate_num;
        }

        public void setTag_cate_num(int tag_cate_num) {
            this.tag_cate_num = tag_cate_num;
        }

        public String getTag_cate_title() {
            return tag_cate_title;
        }

        public void setTag_cate_title(String tag_cate_title) {
            this.tag_cate_title = tag_cate_title;
        }

        public String getTag_cate_subtitle() {
            return tag_cate_subtitle;
        }

        public void setTag_cate_subtitle(String tag_cate_subtitle) {
            this.tag_cate_subtitle = tag_cate_subtitle;
        }

        public String getTag_cate_button() {
            return tag_cate_button;
        }

        public void setTag_cate_button(String tag_cate_button) {
            this.tag_cate_button = tag_cate_button;
        }

        public int getTag_cate_maxnum() {
            return tag_cate_maxnum;
        }

        public void setTag_cate_maxnum(int tag_cate_maxnum) {
            this.tag_cate_maxnum = tag_cate_maxnum;
        }

        public int getIs_ground() {
            return is_ground;
        }

        public int getIs_staff() {
            return is_staff;
        }

        public int getIsSxUser() {
            return isSxUser;
        }

        public int getSearch_mode() {
            return search_mode;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getIs_fws() {
            return is_fws;
        }

        public int getIs_member() {
            return is_member;
        }

        public int getEnableRec() {
            return enableRec;
        }

        public void setEnableRec(int enableRec) {
            this.enableRec = enableRec;
        }
    }
}
