/*
 * Asynchronous lookup of one level's options by level and parent name, with the results delivered
 * through the nested receiver.
 */
package com.jd.lib.un.basewidget.widget.multi.data;

import java.util.List;

/**
 * 多分类数据提供者：按层次和父级名称给出选项
 */
public interface IMultiDataProvider {

    /**
     * 查询数据
     *
     * @param level    ：父级所在层次
     * @param data     ：父级名称，查询第一层时为null
     * @param receiver ：数据接收，可在任意线程回调
     */
    void queryData(int level, String data, MultiDataReceiver receiver);

    /**
     * Because onFinish may run on any thread, a receiver that touches views must post to the main
     * thread first.
     */
    interface MultiDataReceiver {
        /**
         * @param dataList 选项；空列表表示选择结束，null 表示加载失败
         */
        void onFinish(List<String> dataList);
    }
}
