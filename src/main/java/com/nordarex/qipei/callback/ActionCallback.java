package com.nordarex.qipei.callback;

public interface ActionCallback {
    /**
     * onResult takes the code as a String, while onStatusChanged takes an int. In onDetailResult,
     * isPost is a String, not a boolean.
     */
    interface LoginView {
        /**
         * 状态码
         * @param code 状态码
         */
        void onStatusChanged(int code);

        /**
         * 逻辑代码（状态码，信息）
         * @param code  状态码
         * @param msg mes
         */
        void onResult(String code, String msg);

        /**
         * @param url url
         * @param isPost is post
         * @param headerInfo head
         */
        void onDetailResult(String url, String isPost,String headerInfo);

        /**
         * @param success success
         */
        void onToggle(boolean success);
    }
}
