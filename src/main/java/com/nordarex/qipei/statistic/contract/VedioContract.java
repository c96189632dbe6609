/*
 * Unlike the other views, this one doesn't extend Tracker. The live and history loads each have
 * their own success and error calls, and the errors arrive as a message string.
 */
package com.nordarex.qipei.statistic.contract;

import com.nordarex.qipei.statistic.bean.VedioHistoryModel;
import com.nordarex.qipei.statistic.bean.VedioOnliveModel;

/**
 * A shop camera's page and its presenter: the live cameras and one camera's recordings.
 */
public interface VedioContract {
    interface VedioView {
        void showOnlive(VedioOnliveModel model);

        void showOnliveError(String message);

        void showHistory(VedioHistoryModel model);

        void showHistoryError(String message);
    }
}
