/*
 * Holds an announcement answer nested three levels deep; each level may be null, so readers check
 * data, result and resultList in turn.
 */
package com.nordarex.qipei.mallnew.bean;

import java.util.List;

/**
 * An announcement answer: data.result.resultList holds the notices; the announcement presenter opens the first one by its id.
 */
public class AnnounceModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {
            private List<ResultListBean> resultList;

            public List<ResultListBean> getResultList() {
                return resultList;
            }

            public static class ResultListBean {
                /**
                 * The only field read from a notice; it is used to open that notice.
                 */
                private long id;

                public long getId() {
                    return id;
                }
            }
        }
    }
}
