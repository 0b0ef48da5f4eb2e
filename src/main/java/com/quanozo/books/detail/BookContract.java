/*
 * Defines the contract between the book detail screen and its presenter: the presenter loads one
 * book and handles the action button, while the view exposes one setter per shown field, plus the
 * button's label and enabled state.
 */
package com.quanozo.books.detail;

import com.quanozo.business.mvp.EllaView;
import com.quanozo.sdk.architecture.mvp.MvpPresenter;

import java.util.List;

public interface BookContract {
    interface Presenter extends MvpPresenter {

        void loadBook();

        void operate(boolean toDo);

    }

    interface View extends EllaView {

        void showName(String name);

        void showContent(String content);

        void showTags(String tags);

        void showAuthor(String author);

        void showGrade(String grade);

        void showReadNum(CharSequence number);

        void showState(String state, String color);

        void showCover(String url, boolean expired);

        void showButton(String content);

        void changeButtonState(boolean enabled);

        void showImages(List<String> imageUrls);

        void showScheduleTime(String scheduleTime);
    }
}
