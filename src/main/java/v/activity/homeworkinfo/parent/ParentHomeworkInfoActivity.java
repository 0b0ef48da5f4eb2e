/*
 * Shows a parent one finished homework answer together with its flower rewards and teacher
 * comment. onCreate registers with EventBus, reads the FinishedTaskCardModel extra and creates the
 * handler, then initView binds the widgets and calls startTask. When a network is available,
 * startTask requests the answer for the "answerCode" extra and toggles the spinner and the
 * empty-state views. On success the callback calls setData, which fills either a voice row or a
 * photo list, then author, times, reading figures, flowers and the first comment. Image taps
 * arrive as EventBus events of type 10006 and open a preview of picUrls. Voice playback runs a
 * background countdown thread that posts the remaining seconds to MyHandler for display.
 */
package v.activity.homeworkinfo.parent;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.BaseActivity;

import c.activity.homeworkinfo.parent.ParentHomeworkInfoActivityControl;

import com.czt.mp3recorder.AudioPlayManager;
import com.czt.mp3recorder.listener.MP3PlayerListener;
import com.quanozo.business.util.BaseUtils;
import com.jalrefen.R;
import com.trello.rxlifecycle2.android.ActivityEvent;

import control.AppControl;
import control.NetControl2;

import interfaces.NoDoubleClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import m.MessageEvent;
import m.net.NetBean_TaskAnswerInfo;

import net.NetCallback;
import net.SimpleCacheAndSuccesSameNetCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import parent.home.c.ParentHomeControl;
import parent.taskrelease.c.TaskReleaseControl;
import parent.taskrelease.v.CommentsView;
import parent.taskrelease.v.FlowerRewardsView;
import parent.v.ImgLoader;

import v.finishedtaskcard.FinishedTaskCardModel;
import v.homeworkinfocard.HomeworkInfoCard;

/*-----------家长端评论内容界面-----------*/

public class ParentHomeworkInfoActivity extends BaseActivity {

    private ImageView mAvatar;
    private TextView mName;
    private TextView mContent;
    private RecyclerView mPhoto;
    private TextView mStartTime;
    private TextView mEndTime;
    private TextView mDuration;
    private TextView mReadPage;
    private TextView releaseTime;
    private FlowerRewardsView mReward;
    private CommentsView mComment;
    private TextView mTeacherName;
    private TextView mTimeStamp;
    private TextView mCommentContent;
    private ProgressBar mProgress;
    private View mNoNet;
    private View mNoData;
    private View mServerError;
    /**
     * Raw comma-separated picture URL string of the answer. setData sets it (null when there is no
     * answer), and onMessageEvent splits it.
     */
    private String picUrls;
    private HomeworkInfoCard homework69;
    private ImageView sp69;
    /**
     * Comes from the "homework" extra and stays null when the intent has no extras; setData passes
     * it to showHomework.
     */
    private FinishedTaskCardModel homeworkModel;

    /*---------------listener===================*/
    private NoDoubleClickListener mClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // Back opens the parent home page and then finishes this one. All three refresh
            // buttons simply rerun startTask.
            switch (v.getId()) {
                //返回键
                case R.id.title_bar_back:
                    AppControl.startActivity_ParentHomeActivity(ParentHomeworkInfoActivity.this);
                    TaskReleaseControl.finishPage(ParentHomeworkInfoActivity.this);
                    break;
                case R.id.refresh_text:
                case R.id.refresh_text_server_error:
                case R.id.refresh_text_no_data:
                    startTask();
                    break;

            }
        }

        @Override
        public boolean onNoDoubleLongClick(View v) {
            return false;
        }
    };

    private TextView ivParent_voice_time;
    private View ivParent_voice_content;
    /**
     * The UI thread writes it (on a click and in MyHandler) and the countdown thread reads it; the
     * loop keeps posting only while it is true.
     */
    private boolean isCounting = true;
    /**
     * Created on the main thread in onCreate, so its messages are handled on that thread, which
     * lets the countdown thread update the label through it.
     */
    private MyHandler mHandler;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_activity_comment);
        // Paired with unregister in onDestroy so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().register(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            homeworkModel = (FinishedTaskCardModel) bundle.getSerializable("homework");
        }
        getWindow().setBackgroundDrawable(null);
        // Must exist before any voice click posts countdown messages; setData, which installs that
        // click, runs only after this.
        mHandler = new MyHandler(this);
        initView();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops audio when the page leaves the foreground. A request still running is also cut off
        // at PAUSE by bindUntilEvent, and startTask runs again only from initView or a refresh
        // button.
        AudioPlayManager.stopAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        homework69 = findViewById(R.id.homework69);
        sp69 = findViewById(R.id.sp69);


        //语音布局
        ivParent_voice_content = findViewById(R.id.ivParent_voice_content);
        //语音时间
        ivParent_voice_time = findViewById(R.id.ivParent_voice_time);

        mAvatar = findViewById(R.id.parent_img_parent_avatar);
        mName = findViewById(R.id.parent_tv_parent_name);
        releaseTime = findViewById(R.id.parent_tv_top_time_stamp);
        //造假数据
        releaseTime.setText(BaseUtils.getTimeByFormat("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
        mContent = findViewById(R.id.parent_tv_parent_task_finish);
        mPhoto = findViewById(R.id.parent_img_parent_task_photo_show);
        mStartTime = findViewById(R.id.parent_tv_parent_task_start_read_time);
        mEndTime = findViewById(R.id.parent_tv_parent_task_end_read_time);
        mDuration = findViewById(R.id.parent_tv_parent_task_read_duration);
        mReadPage = findViewById(R.id.parent_tv_parent_task_read_page);
        mReward = findViewById(R.id.parent_task_comment_flowers);
        mComment = findViewById(R.id.commentsView);
        mTeacherName = findViewById(R.id.parent_comment_teachers);
        mTimeStamp = findViewById(R.id.parent_tv_comment_time_stamp);
        mCommentContent = findViewById(R.id.parent_comment_content);

        mProgress = findViewById(R.id.comment_progress_bar);
        mNoNet = findViewById(R.id.comment_no_net);
        mNoData = findViewById(R.id.comment_no_data);
        mServerError = findViewById(R.id.comment_server_error);


        // The refresh button inside each empty-state view shares mClickListener, which routes all
        // three to startTask.
        mNoNet.findViewById(R.id.refresh_text).setOnClickListener(mClickListener);
        mNoData.findViewById(R.id.refresh_text_no_data).setOnClickListener(mClickListener);
        mServerError.findViewById(R.id.refresh_text_server_error).setOnClickListener(mClickListener);

        //  设置标题
        TextView title = findViewById(R.id.title_bar_title);
        title.setVisibility(View.VISIBLE);
        title.setText("评价内容");
        findViewById(R.id.title_bar_theme).setVisibility(View.VISIBLE);
        findViewById(R.id.title_bar_back).setOnClickListener(mClickListener);
        findViewById(R.id.parent_img_parent_task_comment_up_arrow).setOnClickListener(mClickListener);
        //关闭ParentCourseDetailsActivity页面
        if (AppControl.getActivityByKey("ParentCourseDetailsActivity") != null) {
            AppControl.getActivityByKey("ParentCourseDetailsActivity").finish();
        }
        startTask();
    }

    public void startTask() {
        // Read on every call, so a refresh repeats the same request; a missing extra is passed on
        // as null.
        String answerCode = getIntent().getStringExtra("answerCode");
        //网络加载
        if (ParentHomeControl.isNetAvailable(this)) {
            ParentHomeControl.showLoading(mProgress);
            NetControl2.getTaskAnswerInfo(answerCode, true, mCommentInfoCB, bindUntilEvent(ActivityEvent.PAUSE));
            // All empty-state views are hidden while loading; only the callbacks show one again.
            ParentHomeControl.showEmptyView(mNoNet, false);
            ParentHomeControl.showEmptyView(mNoData, false);
            ParentHomeControl.showEmptyView(mServerError, false);
        } else {
            //没有网络时只显示无网界面，其他页面隐藏
            ParentHomeControl.showEmptyView(mNoNet, true);
            ParentHomeControl.showEmptyView(mNoData, false);
            ParentHomeControl.showEmptyView(mServerError, false);
        }
    }

    /*-----------------加载网络数据-----------------*/
    private NetCallback<NetBean_TaskAnswerInfo> mCommentInfoCB =
            new SimpleCacheAndSuccesSameNetCallback<NetBean_TaskAnswerInfo>() {
                @Override
                public void success(NetBean_TaskAnswerInfo succInfo) {
                    // A finishing activity skips all UI work, spinner included. A null body or
                    // null data only hides the spinner and leaves every empty-state view hidden.
                    if (ParentHomeworkInfoActivity.this.isFinishing()) {
                        return;
                    }
                    ParentHomeControl.hideLoading(mProgress);
                    if (succInfo != null && succInfo.getData() != null) {
                        setData(succInfo);
                        ParentHomeControl.showEmptyView(mNoNet, false);
                        ParentHomeControl.showEmptyView(mNoData, false);
                        ParentHomeControl.showEmptyView(mServerError, false);
                    }
                }

                @Override
                public void fail(NetBean_TaskAnswerInfo failInfo) {
                    // A failure only hides the spinner and all empty-state views.
                    ParentHomeControl.hideLoading(mProgress);
                    ParentHomeControl.showEmptyView(mNoNet, false);
                    ParentHomeControl.showEmptyView(mNoData, false);
                    ParentHomeControl.showEmptyView(mServerError, false);
                }

                @Override
                public void error(String localInfo) {
                    // The error path is the only one that shows the server-error view.
                    ParentHomeControl.hideLoading(mProgress);
                    ParentHomeControl.showEmptyView(mNoNet, false);
                    ParentHomeControl.showEmptyView(mNoData, false);
                    ParentHomeControl.showEmptyView(mServerError, true);
                }
            };

    private void setData(NetBean_TaskAnswerInfo taskAnswerInfo) {
        // Null when there is no answer; otherwise the raw pictureUrl string that onMessageEvent
        // later splits on commas.
        picUrls = taskAnswerInfo.getData().getAnswer() != null
                ? taskAnswerInfo.getData().getAnswer().getPictureUrl() : null;
        if (taskAnswerInfo.getData().getAnswer() != null) {

            //判断是音频还是图片，将显示隐藏，分别赋值
            String voiceUrl = taskAnswerInfo.getData().getAnswer().getVoiceUrl();
            String taskType = taskAnswerInfo.getData().getAnswer().getTaskType();
            // Only the exact value "voice" selects the audio row. Null, empty or any other type
            // takes the image branch.
            if (!TextUtils.isEmpty(taskType) && taskType.equals("voice")) {
                //音频时长
                final int voiceDuration = taskAnswerInfo.getData().getAnswer().getVoiceDuration();
                //初始化界面
                mPhoto.setVisibility(View.GONE);
                ivParent_voice_content.setVisibility(View.VISIBLE);
                // A duration of 12 shows "12 s"; endPlay later restores it as "12s".
                ivParent_voice_time.setText(voiceDuration + " s");
                //加载音频
                ivParent_voice_content.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        isCounting = true;
                        // Each click sets isCounting back to true and starts a new playback, and
                        // each startPlay starts its own countdown thread.
                        AudioPlayManager.playAudio(1003, voiceUrl, 200, new MP3PlayerListener() {
                            @Override
                            public void startPlay(double durationMs) {
                                // The cast binds before the division, so 12500.0 ms becomes 12500
                                // and then 12 seconds; any partial second is dropped.
                                int finalTime = (int) durationMs / 1000;
                                // 每秒发送一次剩余秒数，直到归零或倒计时被停止
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // With finalTime 12 it posts 12, 11, ... 0 one second
                                        // apart, 13 messages in all. When MyHandler receives 0 it
                                        // clears isCounting, which also ends any other countdown
                                        // thread still running. An interrupted sleep is only
                                        // printed and the loop goes on.
                                        for (int i = finalTime; i >= 0; i--) {
                                            if (isCounting) {
                                                try {
                                                    Message msg = new Message();
                                                    msg.what = i;
                                                    mHandler.sendMessage(msg);
                                                    Thread.sleep(1000);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                break;
                                            }
                                        }
                                    }
                                }).start();
                            }

                            @Override
                            public void endPlay() {
                                // Resets the label to the full duration, but countdown messages
                                // still to come can overwrite it afterwards.
                                ivParent_voice_time.setText(String.format("%ss", voiceDuration));
                            }
                        });
                    }

                    @Override
                    public boolean onNoDoubleLongClick(View v) {
                        return false;
                    }
                });
                //加载图片，分开写
            } else {
                mPhoto.setVisibility(View.VISIBLE);
                // The raw pictureUrl string is handed over unsplit, and the photo list is made
                // visible.
                ParentHomeworkInfoActivityControl.showImages(this, mPhoto, taskAnswerInfo.getData().getAnswer().getPictureUrl());
            }

            // Falls back to p_defface for the avatar.
            ImgLoader.loadImg(this, taskAnswerInfo.getData().getAnswer().getIcon(),
                    R.drawable.p_defface, mAvatar);
            mName.setText(taskAnswerInfo.getData().getAnswer().getNickName());
            // Replaces the placeholder time set in initView; mTimeStamp below shows the same
            // completeTime.
            releaseTime.setText(taskAnswerInfo.getData().getAnswer().getCompleteTime());
            mContent.setText(taskAnswerInfo.getData().getAnswer().getAnswerInfo());
            mStartTime.setText("阅读开始时间：".concat(taskAnswerInfo.getData().getAnswer().getStartTime()));
            mEndTime.setText("阅读结束时间：".concat(taskAnswerInfo.getData().getAnswer().getEndTime()));
            mDuration.setText("阅读时长：".concat(taskAnswerInfo.getData().getAnswer().getReadTime()));
            mReadPage.setText("阅读页数：".concat(taskAnswerInfo.getData().getAnswer().getReadPage()));
            mReward.setData(Integer.valueOf(taskAnswerInfo.getData().getAnswer().getFlowerNum()));
            mTimeStamp.setText(taskAnswerInfo.getData().getAnswer().getCompleteTime());
            // Runs only when the answer is present and uses the model from the intent, which may
            // be null.
            ParentHomeworkInfoActivityControl.showHomework(homework69, sp69, homeworkModel);

        }

        // A non-empty flowers list fills the CommentsView; otherwise the upper comment section is
        // hidden.
        if (taskAnswerInfo.getData().getFlowers() != null && taskAnswerInfo.getData().getFlowers().size() > 0) {
            mComment.setData(taskAnswerInfo.getData().getFlowers(), 12);
        } else {
            findViewById(R.id.comment_upper).setVisibility(View.GONE);
        }

        // Only the first comment is used. This block runs after the flowers block, so its GONE
        // overrides any visibility set there, and setData never makes these sections visible again
        // on a refresh.
        if (taskAnswerInfo.getData().getComments() != null && taskAnswerInfo.getData().getComments().size() > 0) {
            if (TextUtils.isEmpty(taskAnswerInfo.getData().getComments().get(0).getTeacherName())) {
                findViewById(R.id.comment_upper).setVisibility(View.GONE);
                findViewById(R.id.comment_down).setVisibility(View.GONE);
            } else {
                mTeacherName.setText(taskAnswerInfo.getData().getComments().get(0).getTeacherName());
                mCommentContent.setText(taskAnswerInfo.getData().getComments().get(0).getCommentContent());
            }
        } else {
            findViewById(R.id.comment_upper).setVisibility(View.GONE);
            findViewById(R.id.comment_down).setVisibility(View.GONE);
            // The up arrow is hidden only when there are no comments at all.
            findViewById(R.id.parent_img_parent_task_comment_up_arrow).setVisibility(View.GONE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Runs on the main thread; every event type other than 10006 is ignored.
        switch (event.getType()) {
            case 10006:
                if (!TextUtils.isEmpty(picUrls)) {
                    // "a,b,c" gives three URLs, and what1 of 1 opens the preview at the second
                    // one. A string like "," splits into zero entries, so the length check
                    // prevents an empty preview.
                    String[] split = picUrls.split(",");
                    if (split.length > 0) {
                        ArrayList<String> strings = new ArrayList<>(Arrays.asList(split));
                        AppControl.startActivity_PreviewImagesActivity(this, event.getWhat1(), strings);
                    }
                }

                break;
        }
    }

    //自己写一个handler
    protected class MyHandler extends Handler {
        WeakReference<Context> mActivityReference;

        MyHandler(Context context) {
            mActivityReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(final Message msg) {
            final Context activity = mActivityReference.get();
            if (activity != null) {
                int s = msg.what;
                // Zero or below stops every countdown loop, and the label still shows the value,
                // for example "0s".
                if (s <= 0) {
                    isCounting = false;
                }
                ivParent_voice_time.setText(String.format("%ds", s));
            }
        }
    }
}
