/*
 * Declares the task screen's presenter and the view calls for class state, notice text and the
 * item list.
 */
package com.ralnevik.home.task;

import com.quanozo.business.mvp.ListContract;

public interface TaskContract {

    interface Presenter extends ListContract.Presenter {
    }

    interface View extends ListContract.View<TaskItem> {

        void havaClass();

        void noClass();

        void showNotice(String text);
    }

}
