/*
 * Defines the two sides of the course-detail screen. View holds the methods the presenter calls to
 * fill in text, cover, tabs, buttons and state. Presenter holds the actions the view triggers on
 * load, on tab selection and on button taps.
 */
package com.ralnevik.course.detail;

import com.quanozo.business.mvp.EllaView;
import com.quanozo.sdk.architecture.mvp.MvpPresenter;

import java.util.List;

public interface CourseContract {
    interface View extends EllaView {
        void showName(String name);

        void showContent(String content);

        void showTags(String tags);

        void showAuthor(String author);

        /**
         * When eliminate is true the cover is drawn as overdue; the presenter passes true when the
         * book is expired or off shelf.
         */
        void showCover(String coverUrl, boolean eliminate);

        void showButton(String text);

        void showTabs(List<String> tabItems);

        void showTime(String timeText);

        void showAddButton();

        void showDesc(String content);

        void hiddenAddBtn();

        void showState(String state, String color);
    }

    interface Presenter extends MvpPresenter {
        void loadBook();

        void tab(int pos);

        void operate();

        void add();
    }
}
