/*
 * Turns homework actions into network requests through EllaTask and sends each response to the
 * view. Batch uploads run strictly one at a time. Each success appends the returned server path
 * and starts the next file, so paths come back in the same order as the input, and the first
 * failure ends the chain. doHomework builds one POST request from the HomeWorkModel, adds voice or
 * picture fields by task type, and reports success with the raw response string.
 */
package com.quanozo.task.release.parent.fragment;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quanozo.business.UserControl;
import com.quanozo.business.book.reader.HomeWorkModel;
import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.sdk.architecture.mvp.MvpBasePresenter;
import com.quanozo.sdk.error.Error;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DoTaskFragmentPresent extends MvpBasePresenter<DoTaskFragmentContract.View> implements DoTaskFragmentContract.Presenter {

    public DoTaskFragmentPresent(DoTaskFragmentContract.View view) {
        super(view);
    }

    @Override
    public void uploadFiles(final List<String> photoPaths) {
        // Expects a non-empty list, since the first upload reads index 0 unconditionally; the
        // fresh list collects server paths across the recursive calls.
        reUploadFile(0, photoPaths, new ArrayList<String>());
    }

    // Uploads the photos one after another, collecting the returned server paths
    private void reUploadFile(final int index, final List<String> photoPaths, final ArrayList<String> serverPaths) {
        // Each call uploads only photoPaths.get(index), and the next call is made from onSuccess,
        // so at most one upload of the batch is in flight.
        EllaParam param = new EllaParam();
        param.file("file", photoPaths.get(index)).upload();
        EllaTask.fetchData(this, param, new SimpleCallback<String>(getView(), null) {

            @Override
            public void onSuccess(@NonNull String data, Map<String, String> headerFields) {
                super.onSuccess(data, headerFields);
                serverPaths.add(data);
                // The batch is finished when every input path has a server path. For three photos
                // the sizes run 1, 2, 3: the first two successes advance index to 1 and 2, and
                // only the third reports the list.
                if(serverPaths.size() == photoPaths.size()) {
                    DoTaskFragmentPresent.this.getView().showUploadFilesSuccess(serverPaths);
                } else {
                    reUploadFile(index + 1, photoPaths, serverPaths);
                }
            }

            @Override
            public void onError(Error error, Map<String, String> headerFields) {
                // Stops the chain: later files are never uploaded, and the server paths gathered
                // so far are not passed to the view.
                DoTaskFragmentPresent.this.getView().showUploadFileError(error.getMessage());
            }
        });
    }

    @Override
    public void uploadFile(String url) {
        EllaParam param = new EllaParam();
        param.file("file", url).upload();
        // Only success is overridden here; errors are left to SimpleCallback's own handling.
        EllaTask.fetchData(this, param, new SimpleCallback<String>(getView()) {
            @Override
            public void onSuccess(@NonNull String data, Map<String, String> headerFields) {
                DoTaskFragmentPresent.this.getView().showUploadFileSuccess(data);
            }
        });
    }

    @Override
    public void doHomework(HomeWorkModel homeWorkModel) {
        EllaParam param = new EllaParam("ella.home.completeHomeTask").param("taskCode", homeWorkModel.getTaskCode())
                .param("uid", UserControl.getInstance().getUid())
                .param("answerInfo", homeWorkModel.getAnswerInfo())
                .param("pictureNum", homeWorkModel.getPictureNum())
                .param("startTime",  homeWorkModel.getStartTime())
                .param("endTime",  homeWorkModel.getEndTime())
                .param("readTime", homeWorkModel.getReadTime())
                .param("taskType", homeWorkModel.getTaskType());

        // Voice tasks send the recording URL and duration, and every other task type sends the
        // picture URL instead. getTaskType must be non-null, since equals is called on it.
        if (homeWorkModel.getTaskType().equals("voice")) {
            param.param("voiceUrl", homeWorkModel.getVoiceUrl());
            param.param("voiceDuration", homeWorkModel.getVoiceDuration());
        } else {
            param.param("pictureUrl", homeWorkModel.getPictureUrl());
        }

        // answerText is left out entirely when null or empty rather than sent blank.
        if (!TextUtils.isEmpty(homeWorkModel.getAnswerText())) {
            param.param("answerText", homeWorkModel.getAnswerText());

        }

        param.param("readPages", homeWorkModel.getReadPages());
        param.post();
        EllaTask.fetchData(this, param, new SimpleCallback<String>() {
            @Override
            public void onSuccess(@NonNull String data, Map<String, String> headerFields) {
                super.onSuccess(data, headerFields);
                DoTaskFragmentPresent.this.getView().showDoHomeworkSuccess(data);
            }

            @Override
            public void onError(Error error, Map<String, String> headerFields) {
                super.onError(error, headerFields);
                DoTaskFragmentPresent.this.getView().showDoHomeworkError();
            }
        });
    }
}
