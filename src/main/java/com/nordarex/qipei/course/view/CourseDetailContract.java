/*
 * Declares the two callbacks through which a course-detail load reports either the loaded detail
 * or that nothing usable arrived.
 */
package com.nordarex.qipei.course.view;

import com.nordarex.qipei.course.bean.CourseDetail;

public interface CourseDetailContract {
    interface  DetailCallback {
        void onLoaded(CourseDetail.CourseDetailBean detail);
        void onEmpty();
    }
}
