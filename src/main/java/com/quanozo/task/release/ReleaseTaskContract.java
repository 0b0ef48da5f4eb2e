/*
 * Pairs the task-release screen with its presenter: the presenter fetches a book's task text and
 * creates the task, and the view shows that text or a success dialog.
 */
package com.quanozo.task.release;

import com.quanozo.business.bean.BookTask;
import com.quanozo.business.mvp.EllaView;
import com.quanozo.sdk.architecture.mvp.MvpPresenter;

public interface ReleaseTaskContract {

    interface View extends EllaView {
        void showReleaseContent(BookTask content);
        void showSuccessDialog();
    }

    interface Presenter extends MvpPresenter {
        void start();
        void getBookTaskInfo(String bookCode, String type);
        void releaseTask(String bookCode, String type, String content);
    }
}
