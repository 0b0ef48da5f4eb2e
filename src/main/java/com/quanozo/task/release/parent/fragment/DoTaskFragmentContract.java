/*
 * Defines the MVP contract for the homework screen: the presenter uploads one local file or a
 * batch of files and submits a finished homework record, and each outcome comes back through the
 * matching View callback.
 */
package com.quanozo.task.release.parent.fragment;

import com.quanozo.business.book.reader.HomeWorkModel;
import com.quanozo.business.mvp.EllaView;
import com.quanozo.sdk.architecture.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

public interface DoTaskFragmentContract {

    interface View extends EllaView {
        void showUploadFileSuccess(String url);
        void showUploadFileError(String error);
        void showUploadFilesSuccess(ArrayList<String> list);
        void showDoHomeworkSuccess(String result);
        void showDoHomeworkError();
    }

    interface Presenter extends MvpPresenter {
        void uploadFile(String url);
        void uploadFiles(List<String> url);
        void doHomework(HomeWorkModel homeWorkModel);
    }
}
