package com.nordarex.qipei.purchasecar.presenter;

/**
 * URL函数ID
 */

public class FunctionIds {

    /**
     * 获取购物车列表
     */
    public static String promGetGroupFunction = "wjpurchasePromGetGroup";
    /**
     * 加入购物车接口
     */
    public static String cartAddFunction = "wjpurchaseCartAdd";
    /**
     * 批量删除购物车接口
     */
    public static String cartDelBatchFunction = "wjpurchaseCartDelBatch";
    /**
     * 设置商品勾选状态
     */
    public static String cartCheckFunction = "wjpurchaseCartCheck";
    /**
     * 修改商品数量
     */
    public static String cartChangeNumFunction = "wjpurchaseCartChangeNum";
    /**
     * 拼图购活动
     */
    public static String promGetPieceTogetherFunction = "wjpurchasePromGetPieceTogether";
    /**
     * 与promGetGroupFunction一致
     */
    public static String promGetGroupAltFunction = promGetGroupFunction;
}
