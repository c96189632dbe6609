/*
 * Declares the callbacks a screen implements to receive an exam's basic info or an error message.
 */
package com.nordarex.qipei.examination.contract;

import com.nordarex.qipei.examination.bean.ExamBriefModel;

public interface ExamBriefContract {
    interface ExamBriefView {
        void onBriefLoaded(ExamBriefModel examBriefModel);

        void onBriefError(String msg);
    }
}
