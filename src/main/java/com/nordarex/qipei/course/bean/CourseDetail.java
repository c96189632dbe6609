/*
 * Holds a success flag and one course: its about text, category name, image, name, study percent,
 * an exam info object, and the list of wares. Each ware carries a material id and name, a type, a
 * url, and learned and needed times. Every level is read-only.
 */
package com.nordarex.qipei.course.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class CourseDetail {
    private boolean success;
    private CourseDetailBean courseDetail;

    public boolean isSuccess() {
        return success;
    }

    public CourseDetailBean getCourseDetail() {
        return courseDetail;
    }

    public static class CourseDetailBean {
        private String about;
        private String categoryName;
        private ExamInfoBean examInfo;
        private String imgUrl;
        private String name;
        /**
         * An int, and nothing here keeps it within 0 to 100.
         */
        private int studyPercent;
        /**
         * Null until set, so check it before iterating the wares.
         */
        private List<WareListBean> wareList;

        public String getAbout() {
            return about;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public ExamInfoBean getExamInfo() {
            return examInfo;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getName() {
            return name;
        }

        public int getStudyPercent() {
            return studyPercent;
        }

        public List<WareListBean> getWareList() {
            return wareList;
        }


        public static class WareListBean {
            /**
             * materialId, like ExamInfoBean's id, is a long, unlike the int ids of other beans, so
             * keep it as a long when passing it on to avoid truncating large ids.
             */
            private long materialId;
            private int type;
            private String url;
            /**
             * learningTime and needTime are separate ints and nothing caps one at the other; for
             * learningTime 30 and needTime 60 their ratio is 30/60 = 0.5, and with needTime 0 that
             * ratio cannot be taken.
             */
            private int learningTime;
            private int needTime;

            public long getMaterialId() {
                return materialId;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public int getLearningTime() {
                return learningTime;
            }

            public int getNeedTime() {
                return needTime;
            }

            private String materialName;

            public String getMaterialName() {
                return materialName;
            }
        }

        public static class ExamInfoBean {
            private long id;
            /**
             * A bare int whose values this class does not define; it reads 0 when unset.
             */
            private int examState;

            public long getId() {
                return id;
            }

            public int getExamState() {
                return examState;
            }
        }
    }
}
