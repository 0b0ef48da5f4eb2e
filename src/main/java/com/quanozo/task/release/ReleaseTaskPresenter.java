/*
 * Backs the task-release screen with two POST requests made through EllaTask. The first fetches
 * the stored task text for a book and type, and the second creates the homework task. Each reply
 * is passed back to the view it was built with: task text goes to showReleaseContent, and a
 * created task leads to showSuccessDialog. A "no data" error on the fetch is turned into a null
 * result, so the view falls back to its built-in prompt rather than showing an error.
 */
package com.quanozo.task.release;

import android.support.annotation.NonNull;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.BookTask;
import com.quanozo.business.net.EllaBean;
import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.sdk.architecture.mvp.MvpBasePresenter;
import com.quanozo.sdk.error.BusinessError;

import java.util.Map;

public class ReleaseTaskPresenter extends MvpBasePresenter<ReleaseTaskContract.View> implements ReleaseTaskContract.Presenter {

    ReleaseTaskPresenter(ReleaseTaskContract.View view) {
        super(view);
    }

    @Override
    public void start() {
    }

    @Override
    public void getBookTaskInfo(String bookCode, String type) {
        // Posts the book code and type to ella.home.getBookTaskInfo, and a successful BookTask
        // goes straight to the view.
        EllaTask.fetchData(this, new EllaParam("ella.home.getBookTaskInfo")
                        .param("bookCode", bookCode)
                        .param("type", type)
                        .post()
                , new SimpleCallback<BookTask>(getView()) {
                    @Override
                    public void onSuccess(@NonNull BookTask result, Map<String, String> requestParam) {
                        getView().showReleaseContent(result);
                    }

                    @Override
                    public void onError(com.quanozo.sdk.error.Error error, Map<String, String> requestParam) {
                        // Errors other than "no data" show their message; a "no data" error passes
                        // null so the view fills in its default text.
                        if (!error.isNodaError()) {
                            getView().showMessage(error.getMessage());
                        } else{
                            getView().showReleaseContent(null);
                        }
                    }

                    @Override
                    public void onBusiError(BusinessError businessError, Map<String, String> requestParam) {
                        // Business errors follow the same rule: the message is shown, unless the
                        // error means "no data", in which case null goes to the view.
                        if (!businessError.isNodaError()) {
                            getView().showMessage(businessError.getMessage());
                        } else{
                            getView().showReleaseContent(null);
                        }
                    }
                });
    }

    @Override
    public void releaseTask(String bookCode, String type, String content) {
        // Creates the task for the current user's uid and class code with a fixed taskWorth of
        // "2". Only success is overridden, so failures fall to SimpleCallback's own handling.
        EllaTask.fetchData(this, new EllaParam("ella.home.createHomeTask")
                        .param("uid", UserControl.getInstance().getUid())
                        .param("bookCode", bookCode)
                        .param("classCode", UserControl.getInstance().getClassCode())
                        .param("taskType", type)
                        .param("taskWorth", "2")
                        .param("taskDetail", content)
                        .post()
                , new SimpleCallback<EllaBean>(getView()){
                    @Override
                    public void onSuccess(@NonNull EllaBean result, Map<String, String> requestParam) {
                        getView().showSuccessDialog();
                    }
                });
    }
}
