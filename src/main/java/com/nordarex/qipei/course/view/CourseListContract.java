/*
 * Declares what the course-list screen must accept: a page of courses tagged with its study state,
 * the category model, an empty state, and a text message.
 */
package com.nordarex.qipei.course.view;

import com.nordarex.qipei.course.bean.CourseCategoryModel;
import com.nordarex.qipei.course.bean.CourseList;

public interface CourseListContract {
    interface CourseListView {
        void showCourseList(int studyState, CourseList.CourseListPageBean courseList);
        void showCategories(CourseCategoryModel categories);
        void showEmpty();
        void showMessage(String msg);
    }
}
