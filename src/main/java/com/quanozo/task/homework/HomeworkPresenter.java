/*
 * Handles server calls for one homework answer, identified by the answer code fixed at
 * construction. getHomeworkInfo fetches the answer and passes its parts to the view in a set
 * order. addFlower and addComment post with the current user's uid, and on success they only
 * notify the view, which then reloads.
 */
package com.quanozo.task.homework;

import android.support.annotation.NonNull;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.HomeworkInfo;
import com.quanozo.business.net.EllaBean;
import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.sdk.architecture.mvp.MvpBasePresenter;

import java.util.Map;

public class HomeworkPresenter extends MvpBasePresenter<HomeworkInfoContract.View>
    implements HomeworkInfoContract.Presenter {

    private String answerCode;

    HomeworkPresenter(HomeworkInfoContract.View view, String answerCode) {
        super(view);
        this.answerCode = answerCode;
    }

    /**
     * Does nothing; fetching starts from the activity's own getHomeworkInfo call.
     */
    @Override
    public void start() {

    }

    @Override
    public void getHomeworkInfo() {
        // Also asks for picture URLs, so photo answers can fill the grid.
        final EllaParam param = new EllaParam("ella.home.queryTaskAnswerInfo").param("answerCode", answerCode).param("isPictures", "YES").post();
        EllaTask.fetchData(this, param, new SimpleCallback<HomeworkInfo>(getView()) {
            @Override public void onSuccess(@NonNull HomeworkInfo response,
                Map<String, String> headers) {

                // The same answer object feeds three view methods, and each returns early on null.
                // Comments and then flowers come last, and this order lets an empty flower list
                // hide a comment panel that was just shown.
                getView().showTaskParentInfo(response.getAnswer());
                getView().showTaskContent(response.getAnswer());
                getView().showReadInfo(response.getAnswer());
                getView().showComments(response.getComments());
                getView().showFlowers(response.getFlowers());
            }
        });
    }

    @Override public void addFlower() {
        final EllaParam param =
            new EllaParam("ella.home.addTaskFlower").param("answerCode", answerCode)
                .param("uid", UserControl.getInstance().getUid())
                .post();

      // Only onSuccess is overridden here, so the view's reload runs only after the server accepts
      // the flower.
      EllaTask.fetchData(this, param, new SimpleCallback<EllaBean>(getView()) {
        @Override public void onSuccess(@NonNull EllaBean response, Map<String, String> headers) {
          getView().addFlowerSuccess();
        }
      });
    }

    @Override public void addComment(String content) {
        final EllaParam param =
                new EllaParam("ella.home.addTaskComment").param("answerCode", answerCode)
                        .param("uid", UserControl.getInstance().getUid())
                        .param("commentContent", content)
                        .post();

        EllaTask.fetchData(this, param, new SimpleCallback<EllaBean>(getView()) {
            @Override public void onSuccess(@NonNull EllaBean response, Map<String, String> headers) {
                getView().addCommentSuccess();
            }
        });
    }


}
