/*
 * Shows the summary of a finished reading-and-recording task and submits it. On each onStart,
 * initData fills the views from mHomeWorkModel, clamps several of its fields, and then either
 * reopens the failure dialog or calls startHttpTask. startHttpTask saves a draft, then either
 * uploads the local recording or submits directly. The presenter's callbacks
 * (showUploadFileSuccess, showDoHomeworkSuccess, showDoHomeworkError) carry the flow forward. The
 * methods share the model, the draft, the isShow visibility flag and the playback countdown timer.
 */
package com.quanozo.task.release.parent.fragment.voice;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.czt.mp3recorder.AudioPlayManager;
import com.czt.mp3recorder.listener.MP3PlayerListener;
import com.quanozo.business.UserControl;
import com.quanozo.business.bean.DraftData;
import com.quanozo.business.book.reader.HomeWorkModel;
import com.quanozo.business.mvp.EllaMvpBaseFragment;
import com.quanozo.business.util.TimeUtil;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.router.Router;
import com.quanozo.task.R;
import com.quanozo.task.release.parent.DoTaskEvent;
import com.quanozo.task.release.parent.fragment.DoTaskFragmentContract;
import com.quanozo.task.release.parent.fragment.DoTaskFragmentPresent;
import com.quanozo.task.widget.FlowerRewardsView;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务完成
 */
public class ThreeRecordFragment extends EllaMvpBaseFragment<DoTaskFragmentPresent> implements DoTaskFragmentContract.View {

    /**
     * Created in beforeViewAdd; every view lookup and update in this fragment goes through it.
     */
    private ViewHelper mViewHelper;
    /**
     * Set only through setHomeWorkModel; when null, initData hides the answer text and starts no
     * submission.
     */
    private HomeWorkModel mHomeWorkModel;
    /**
     * True from onStart until onStop; asynchronous callbacks check it before touching views or
     * opening dialogs.
     */
    private boolean isShow = true;
    /**
     * Created lazily in startHttpTask or the redo handlers, and written to the context after each
     * change to the submission state.
     */
    private DraftData mDraftData;

    // 音频播放倒计时
    private CountDownTimer mCountDownTimer;

    @Override
    public int getLayoutFile() {
        return R.layout.fragment_parent_three_record;
    }

    @Override
    protected DoTaskFragmentPresent createPresenter() {
        return new DoTaskFragmentPresent(this);
    }

    @Override
    protected View beforeViewAdd(View view, ViewGroup container) {
        // Wraps the inflated view before the base class adds it, so mViewHelper exists before
        // onStart runs initData.
        mViewHelper = new ViewHelper(view);
        return super.beforeViewAdd(view, container);
    }

    @Override
    public void showUploadFileSuccess(String url) {
        // Hides the spinner that startHttpTask showed before uploading.
        mViewHelper.setVisibility(R.id.progress, false);
        if (mHomeWorkModel != null) {
            mHomeWorkModel.setVoiceUrl(url);
        }
        // Rewriting the draft stores the uploaded URL, so a later startHttpTask finds a non-empty
        // URL and goes straight to doHomework without uploading again.
        if (mDraftData != null) {
            mDraftData.setData(mHomeWorkModel);
            mDraftData.write(getContext());
        }
        getPresenter().doHomework(mHomeWorkModel);
    }

    @Override
    public void showUploadFilesSuccess(ArrayList<String> urls) {
    }

    @Override
    public void showUploadFileError(String result) {
        // An upload error only shows a message; unlike a submission error, it sets no failure flag
        // and opens no retry dialog.
        showMessage(result);
        mViewHelper.setVisibility(R.id.progress, false);
    }

    @Override
    public void showDoHomeworkSuccess(String result) {
        // 做完任务后的回调
        EventBus.getDefault().post(new DoTaskEvent(140004));
        // Flag value 1 marks success, 2 marks a failed submission and 0 a reset. After success the
        // draft's data is cleared and written.
        mHomeWorkModel.setIsHttpFail(1);
        mDraftData.setData(null);
        mDraftData.write(getContext());

        // The banner is shown only while visible, and the delayed task hides it 5000 ms later
        // unless the fragment has stopped or the activity is finishing.
        if (isShow) {
            mViewHelper.setVisibility(R.id.progress, false);
            mViewHelper.setVisibility(R.id.submitLayout, true);
            mViewHelper.getView(R.id.submitLayout).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isShow && !getActivity().isFinishing()) {
                        mViewHelper.setVisibility(R.id.submitLayout, false);
                    }
                }
            }, 5000);
        }

        // 记录答案编号
        try {
            // The result is parsed as JSON with an "answerCode" string; if parsing fails, the
            // answer code stays unchanged and the routing below still runs.
            JSONObject object = new JSONObject(result);
            mHomeWorkModel.getTaskBean().setAnswerCode(object.getString("answerCode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 发送任务完成信息
        Router.with(getActivity()).page(6002)
                .query("finishHomeworkInfo", mHomeWorkModel.getTaskBean())
                .go();

        // Closes the host activity right after routing to the finish page.
        getActivity().finish();
    }

    @Override
    public void showDoHomeworkError() {
        // 答案提交接口报错, 重试
        if (mHomeWorkModel != null) {
            // Stores failure code 2 so that the next initData shows the dialog instead of
            // submitting again.
            mHomeWorkModel.setIsHttpFail(2);
        }
        // When hidden, no dialog opens now; the flag set above makes the next onStart show it.
        if (isShow) {
            uploadRecordErrorDialog();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // initData runs on every start, so returning to this fragment refreshes the views and may
        // start the submission again.
        isShow = true;
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        AudioPlayManager.stopAll();
    }

    @Override
    public void onStop() {
        super.onStop();
        isShow = false;
        if (mCountDownTimer != null) {
            // onFinish is called by hand to reset the duration label, because cancel alone does
            // not invoke it.
            mCountDownTimer.onFinish();
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Fills the summary views from the user and the model, normalises the model's fields in place,
     * and then decides whether to submit or to show the failure dialog.
     */
    private void initData() {
        mViewHelper.setVisibility(R.id.submitLayout, true);
        mViewHelper.setVisibility(R.id.progress, false);

        String url = UserControl.getInstance().getAvatar();
        Glide.with(this)
                .load(url)
                .apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_default))
                .apply(RequestOptions.errorOf(R.drawable.ic_avatar_default))
                .into((ImageView)mViewHelper.getView(R.id.ivHeadIcon));

        mViewHelper.setText(R.id.tvName, UserControl.getInstance().getName());
        // Shows the current clock time as HH:mm.
        mViewHelper.setText(R.id.tvTime, TimeUtil.getDateToString4now("HH:mm"));

        if (mHomeWorkModel != null) {
            if (TextUtils.isEmpty(mHomeWorkModel.getAnswerInfo())) {
                mViewHelper.setVisibility(R.id.tvContent, false);
            } else {
                mViewHelper.setVisibility(R.id.tvContent, true);
                mViewHelper.setText(R.id.tvContent, mHomeWorkModel.getAnswerInfo());
            }
            // The label is capped at 60: a recordTime of 75 shows "60 s", while 42 shows "42 s".
            mViewHelper.setText(R.id.tvVoiceTime, String.format("%d s", mHomeWorkModel.getRecordTime() > 60 ? 60 : mHomeWorkModel.getRecordTime()));
            if (TextUtils.isEmpty(mHomeWorkModel.getStartTime())) {
                // A missing start time becomes one minute before now, taking current epoch seconds
                // minus 60 and formatting the result with an empty pattern. The value is stored in
                // the model.
                String endTime = String.valueOf(System.currentTimeMillis() / 1000 - 60);
                mHomeWorkModel.setStartTime(TimeUtil.getDateToString(endTime, ""));
            }

            mViewHelper.setText(R.id.tvStartTime, "阅读开始时间: " + mHomeWorkModel.getStartTime());

            if (TextUtils.isEmpty(mHomeWorkModel.getEndTime())) {
                // A missing end time becomes the current time and is also kept in the model.
                mHomeWorkModel.setEndTime(TimeUtil.getDateToString4now(""));
            }

            mViewHelper.setText(R.id.tvEndTime, "阅读结束时间: " + mHomeWorkModel.getEndTime());

            // A read time below 1 is raised to 1 minute, so 0 becomes 1.
            if (mHomeWorkModel.getReadTime() < 1) {
                mHomeWorkModel.setReadTime(1);
            }

            mViewHelper.setText(R.id.tvTimeLong, "阅读时长: " + mHomeWorkModel.getReadTime() + "分钟");

            // A page count below 5 is raised to 5, so 3 becomes 5 pages.
            if (mHomeWorkModel.getReadPages() < 5) {
                mHomeWorkModel.setReadPages(5);
            }

            mViewHelper.setText(R.id.tvPage, "阅读页数: " + mHomeWorkModel.getReadPages() + "页");

            mViewHelper.setText(R.id.tvRewardTip, "获得奖励: ");

            // A worth of 0 becomes 2 and anything above 5 becomes 5; for example 8 shows 5
            // flowers, and 1 to 5 stay as they are.
            if (mHomeWorkModel.getTaskWorth() == 0) {
                mHomeWorkModel.setTaskWorth(2);
            } else if (mHomeWorkModel.getTaskWorth() > 5) {
                mHomeWorkModel.setTaskWorth(5);
            }

            FlowerRewardsView flowerRewardsView = (FlowerRewardsView) mViewHelper.getView(R.id.flowers);
            flowerRewardsView.setFlowersNum(mHomeWorkModel.getTaskWorth());

            // Only code 2 (a failed submission) reopens the dialog; any other value starts
            // submitting.
            if (mHomeWorkModel.getIsHttpFail() == 2) {
                uploadRecordErrorDialog();
            } else {
                startHttpTask();
            }
        } else {
            mViewHelper.setVisibility(R.id.tvContent, false);
        }

        // A tap plays the uploaded voice URL, passing 1003 and 100 through unchanged, and drives
        // the label from a countdown timer.
        mViewHelper.setClickListener(R.id.voiceLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHomeWorkModel == null) {
                    return;
                }
                AudioPlayManager.playAudio(1003, mHomeWorkModel.getVoiceUrl(), 100, new MP3PlayerListener() {
                    @Override
                    public void startPlay(double length) {
                        // Resets the label through the old timer's onFinish before the reference
                        // is replaced.
                        if (mCountDownTimer != null) {
                            mCountDownTimer.onFinish();
                        }
                        /*长度，单位毫秒，时间间隔单位毫秒*/
                        mCountDownTimer = new CountDownTimer((long) length, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Seconds are truncated, so 4500 ms left shows "4 s".
                                mViewHelper.setText(R.id.tvVoiceTime, String.format("%d s", millisUntilFinished / 1000));
                            }

                            @Override
                            public void onFinish() {
                                // Restores the full record time; unlike initData, this is not
                                // capped at 60.
                                mViewHelper.setText(R.id.tvVoiceTime, String.format("%d s", mHomeWorkModel.getRecordTime()));
                            }
                        };
                        mCountDownTimer.start();
                    }

                    @Override
                    public void endPlay() {
                        // When playback ends, the label goes back to the record time and the timer
                        // stops ticking.
                        mViewHelper.setText(R.id.tvVoiceTime, String.format("%d s", mHomeWorkModel.getRecordTime()));
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                        }
                    }
                });
            }
        });
    }

    /**
     * 答案提交失败后 选用方案
     */
    private void uploadRecordErrorDialog() {
        // Hides the spinner before the dialog takes over.
        mViewHelper.setVisibility(R.id.progress, false);
        new AlertDialog.Builder(getContext()).setMessage("提交失败!")
                .setNegativeButton("重做", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 重做 清空录音信息
                        EventBus.getDefault().post(new DoTaskEvent(14001, "ThreeRecordFragment"));
                        if (mHomeWorkModel != null) {
                            // Redo clears the recording, the answer text and the read time, and
                            // resets the flag to 0.
                            mHomeWorkModel.setVoiceUrl("");
                            mHomeWorkModel.setVoiceDuration("");
                            mHomeWorkModel.setReadTime(0);
                            mHomeWorkModel.setRecordPath("");
                            mHomeWorkModel.setAnswerText("");
                            mHomeWorkModel.setIsHttpFail(0);
                            // A new draft holds an empty string rather than the model; an existing
                            // draft is written as it stands.
                            if (mDraftData == null) {
                                mDraftData = new DraftData(mHomeWorkModel.getTaskCode(), "");
                            }
                            mDraftData.write(getContext());
                        }
                    }
                }).setPositiveButton("再提交", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 再次提交
                startHttpTask();
            }
        }).setNeutralButton("保留并退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 保留并退出
                dialog.dismiss();
                // Exits without clearing anything, so the flag stays 2 and the next start of this
                // fragment reopens this dialog.
                getActivity().finish();
            }
        }).create().show();
    }

    /**
     * Saves a draft, then uploads the recording if no URL exists yet, or submits directly if one
     * does; the upload's success callback continues into doHomework.
     */
    private void startHttpTask() {
        if (mHomeWorkModel != null) {
            if (mDraftData == null) {
                // The draft is built once around the model; later calls only rewrite it.
                mDraftData = new DraftData(mHomeWorkModel.getTaskCode(), mHomeWorkModel);
            }
            mDraftData.write(getContext());

            if (TextUtils.isEmpty(mHomeWorkModel.getVoiceUrl())) {
                // recordPath is the local recording; a missing file leads to the "recording lost"
                // dialog instead of an upload.
                File file = new File(mHomeWorkModel.getRecordPath());
                if (file.exists()) {
                    mViewHelper.setVisibility(R.id.progress, true);
                    // The duration is stored as the recordTime in seconds, converted to a string,
                    // before uploading.
                    mHomeWorkModel.setVoiceDuration(String.valueOf(mHomeWorkModel.getRecordTime()));
                    getPresenter().uploadFile(file.getPath());
                } else {
                    mViewHelper.setVisibility(R.id.progress, false);
                    new AlertDialog.Builder(getContext()).setMessage("录音丢失!")
                            .setNeutralButton("重做", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Same reset as the failure dialog's redo, but without posting
                                    // the event.
                                    mHomeWorkModel.setVoiceUrl("");
                                    mHomeWorkModel.setVoiceDuration("");
                                    mHomeWorkModel.setReadTime(0);
                                    mHomeWorkModel.setRecordPath("");
                                    mHomeWorkModel.setAnswerText("");
                                    mHomeWorkModel.setIsHttpFail(0);
                                    if (mDraftData == null) {
                                        mDraftData = new DraftData(mHomeWorkModel.getTaskCode(), "");
                                    }
                                    mDraftData.write(getContext());
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            } else {
                // A URL is already present, so the upload is skipped and the answer is submitted
                // directly.
                getPresenter().doHomework(mHomeWorkModel);
            }
        }
    }

    /**
     * Must be called before onStart; otherwise initData sees null and submits nothing.
     */
    public void setHomeWorkModel(HomeWorkModel homeWorkModel) {
        mHomeWorkModel = homeWorkModel;
    }
}
