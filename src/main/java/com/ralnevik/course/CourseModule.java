/*
 * Maps numeric page ids to course activities for the router: 5001 opens the course detail screen,
 * 5002 the schedule screen, and any other id gives null.
 */
package com.ralnevik.course;

import com.quanozo.sdk.router.BaseModule;
import com.ralnevik.course.detail.CourseDetailActivity;
import com.ralnevik.course.schedule.ScheduleActivity;

public class CourseModule extends BaseModule {
    @Override
    public Class<?> getPageById(int id) {
        switch (id) {
            case 5001:
                return CourseDetailActivity.class;
            case 5002:
                return ScheduleActivity.class;
        }
        return null;
    }
}
