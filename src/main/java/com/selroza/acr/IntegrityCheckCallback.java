package com.selroza.acr;

import android.support.annotation.WorkerThread;

/**
 * 完整性检测回调
 */
public interface IntegrityCheckCallback {

    /**
     * 未知结果
     */
    int RESULT_UNKNOWN = 0;

    /**
     * 检测通过
     */
    int RESULT_SUCCESS = 1;

    /**
     * 检测失败
     */
    int RESULT_FAIL = 2;

    /**
     * 签名错误
     */
    int RESULT_SIG_ERROR = 3;

    /**
     * 在子线程中回调结果
     *
     * @param result 检测结果
     */
    @WorkerThread
    void onResult(int result);
}
