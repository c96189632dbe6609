/*
 * Every nested class implements Serializable too, so Java serialization can write the whole answer
 * as one object. This works only if the list implementations and the List<Object> elements are
 * serializable at runtime. copyWritings and tips have no fixed element type, so a reader checks
 * each element with instanceof before casting.
 */
package com.nordarex.qipei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class RulesContentDataBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Reads 0 when the answer omits it.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public static class DataBean implements Serializable {
        private List<IntroduceBean> introduce;
        private List<Object> copyWritings;
        private List<Object> tips;

        public List<IntroduceBean> getIntroduce() {
            return introduce;
        }

        public List<Object> getCopyWritings() {
            return copyWritings;
        }

        public List<Object> getTips() {
            return tips;
        }


        public static class IntroduceBean implements Serializable {
            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
