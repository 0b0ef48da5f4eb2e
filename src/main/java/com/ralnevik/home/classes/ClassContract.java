/*
 * Declares the MVP contracts for the class screen: the list presenter and view, plus a separate
 * parent view and presenter pair for summary class info.
 */
package com.ralnevik.home.classes;

import com.quanozo.business.mvp.EllaView;
import com.quanozo.business.mvp.ListContract;
import com.quanozo.sdk.architecture.mvp.MvpPresenter;

public interface ClassContract {

    interface Presenter extends ListContract.Presenter {

        void onAction(String action);
    }

    interface View extends ListContract.View<ClassItem> {

        void showShareDialog();
    }

    interface ParentView extends EllaView {

        void show(int dayCount, int scheduleCount, String content1, String content2);
    }

    interface ParentPresenter extends MvpPresenter {

        void loadClassInfo();

    }
}
