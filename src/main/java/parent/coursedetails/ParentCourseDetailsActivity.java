/*
 * Shows the detail page of a book or course and drives its download and read button. onCreate
 * reads the intent extras, binds the views and calls startTask. startTask sends two requests at
 * once: one looks up the user's classes and records the first class code, and the other loads the
 * book detail. The detail callback fills the page and the shared mydata model, then sets the
 * button for a free book, a VIP, or a non-member. Download progress and completion arrive as
 * EventBus events, which are matched against the book code stored in mydata. The no-data,
 * no-network and server-error panels are switched so that at most one is visible.
 */
package parent.coursedetails;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import c.activity.bookdetail.BookDetailActivityControl;

import com.quanozo.business.SharePreferenceUtil;
import com.quanozo.business.bean.Book;
import com.quanozo.business.bean.ClassBundle;
import com.quanozo.business.bean.ClassInfo;
import com.quanozo.business.bean.PreviewResource;
import com.quanozo.business.book.reader.HomeWorkModel;
import com.quanozo.business.util.FileControl;
import com.jalrefen.R;
import com.trello.rxlifecycle2.android.ActivityEvent;

import control.AppControl;
import control.BookDownloadControl;
import control.NetControl2;

import interfaces.NoDoubleClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import m.MessageEvent;
import m.activity.bookdetail.parent.BookDetailActivityModel;
import m.net.NetBean_BookDetail4Library;
import m.net.NetBean_GetClassByUid;

import net.NetCallback;
import net.SimpleCacheAndSuccesSameNetCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import other.fitscreen.FitControl;

import parent.coursedetails.c.ImgArrayAdapter;
import parent.coursedetails.v.PhotoBrowseView;
import parent.home.c.ParentHomeControl;
import parent.library.c.ParentBookDetailActivityControl;
import parent.m.ParentModuleData;
import parent.v.ImgLoader;

import util.ToastUtils;

public class ParentCourseDetailsActivity extends BaseActivity {

    private ImageView mBookCover;
    private TextView mBookTitle;
    private TextView mAge;
    private TextView mReadTime;
    private LinearLayout mTag;
    private TextView mReadNum;
    private TextView mIntroduction;
    private TextView mStatus;

    private ProgressBar mProgress;
    private View mNoData;
    private View mNoNet;
    private View mServerError;

    private TextView title;
    private String mBookCode;
    private String mUrl;

    private PhotoBrowseView mBrowser;
    private ImgArrayAdapter mAdapter;
    private RelativeLayout download145;
    private TextView downloadtext145;
    private ImageView progress145;
    /**
     * Set from the taskType extra and passed to every BookDetailActivityControl call.
     */
    protected boolean isVoice;//是否是语音小组群作业
    /**
     * Shared with BookDetailActivityControl. It carries the book code used to match download
     * events, along with the book info and type from the detail response.
     */
    private BookDetailActivityModel mydata = new BookDetailActivityModel();

    private NoDoubleClickListener mClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.title_bar_back:
                    finish();
                    break;
                case R.id.refresh_text:
                case R.id.refresh_text_server_error:
                case R.id.refresh_text_no_data:
                    // Retries reuse mBookCode, which setData may already have replaced with the
                    // code returned by the server.
                    startTask(mBookCode, taskCode);
                    break;
            }
        }

        @Override
        public boolean onNoDoubleLongClick(View v) {
            return false;
        }
    };

    /**
     * Handles the book detail response, setting the loading state, the panels and the button
     * label.
     */
    SimpleCacheAndSuccesSameNetCallback<NetBean_BookDetail4Library> mBookDetailsCB =
            new SimpleCacheAndSuccesSameNetCallback<NetBean_BookDetail4Library>() {

                @Override
                public void success(NetBean_BookDetail4Library response) {
                    // Drops the response once the activity is finishing, so no views are updated.
                    if (isFinishing()) return;
                    ParentHomeControl.hideLoading(mProgress);
                    if (response != null) {
                        // A response without data is shown as the no-data panel through
                        // setData(null).
                        if (response.getData() == null) {
                            setData(null);
                            return;
                        }
                        // The model is filled before setData because setData passes mydata to
                        // showUpdateDownloadDialog.
                        mydata.setBookType(response.getData().getBookType());
                        mydata.setInfo(response.getData());
                        setData(response.getData());
                        // A free book or a VIP user gets the download label. Otherwise the label
                        // depends on sale type, and a sale type that is neither online nor offline
                        // leaves the label unchanged.
                        if ("YES".equals(response.getData().getHomeFree()) || "YES".equals(SharePreferenceUtil.getIsVip())) {
                            downloadtext145.setText("下载并阅读");
                        } else {
                            //不是会员 那么就显示开通会员或者显示激活课程卡
                            if ("online".equals(SharePreferenceUtil.getSaleType())) {
                                downloadtext145.setText("开通会员");
                            } else if ("offline".equals(SharePreferenceUtil.getSaleType())) {
                                downloadtext145.setText("激活课程卡");
                            }
                            // The label is read again on each touch, so the listener follows later
                            // label changes. After a 107 event sets it to 阅读, neither branch
                            // matches and the touch is not consumed.
                            download145.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    switch (event.getAction()) {
                                        // Returning true on ACTION_UP consumes the release, so the
                                        // container's normal click handling does not run when the
                                        // membership or card page is opened.
                                        case MotionEvent.ACTION_UP:
                                            if ("开通会员".equals(downloadtext145.getText().toString())) {
                                                AppControl.startActivity_Vip(ParentCourseDetailsActivity.this, SharePreferenceUtil.getUsername(), SharePreferenceUtil.getUserAvatarUrl(), SharePreferenceUtil.getUserVipEndTime());
                                                return true;
                                            } else if ("激活课程卡".equals(downloadtext145.getText().toString())) {
                                                AppControl.startActivity_ReadTime(ParentCourseDetailsActivity.this);
                                                return true;
                                            }
                                            break;
                                    }
                                    return false;
                                }
                            });
                        }
                    }
                }

                @Override
                public void fail(NetBean_BookDetail4Library response) {
                    ParentHomeControl.hideLoading(mProgress);
                    ParentHomeControl.showEmptyView(mNoData, true);
                    ParentHomeControl.showEmptyView(mNoNet, false);
                    ParentHomeControl.showEmptyView(mServerError, false);
                }

                @Override
                public void error(String message) {
                    ParentHomeControl.hideLoading(mProgress);
                    ParentHomeControl.showEmptyView(mNoData, false);
                    ParentHomeControl.showEmptyView(mNoNet, false);
                    ParentHomeControl.showEmptyView(mServerError, true);
                }
            };
    private String taskCode;
    private String isTask;
    private String classCode;
    private String taskType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_activity_book_details);
        // Removes the window background so that only the layout draws the page.
        getWindow().setBackgroundDrawable(null);
        initView();
        register();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only stores the new intent; initView does not run again, so the page keeps the extras it
        // was created with.
        setIntent(intent);
    }

    private void initView() {
        // These stay empty when there is no intent. When there is one, a missing extra overwrites
        // them with null.
        classCode = "";
        taskCode = "";
        Intent intent = getIntent();
        if (intent != null) {
            mydata.setHomework((HomeWorkModel)intent.getSerializableExtra("homework"));
            mBookCode = intent.getStringExtra("bookCode");
            classCode = intent.getStringExtra("classCode");
            taskCode = intent.getStringExtra("taskCode");
            isTask = intent.getStringExtra("isTask");
            taskType = intent.getStringExtra("taskType");//voice是语音小组群作业
            // Only the exact value voice turns on voice mode; any other value, including an empty
            // or missing one, gives the normal mode.
            if (taskType != null && !TextUtils.isEmpty(taskType)) {
                isVoice = taskType.equals("voice");//是语音小组作业
            } else {
                isVoice = false;//非小组协作都为普通模式
            }
            // Download events are compared with this code to decide whether they belong to this
            // page.
            mydata.setBookcode(mBookCode);//存入数据，方便后面事件处理，判断是否是此次所选择的下载的课程
        }
        title = (TextView)findViewById(R.id.parent_tv_title_titletext_b10);
        title.setText("详情");
        mBookCover = (ImageView)findViewById(R.id.parent_book_details_cover);
        mBookTitle = (TextView)findViewById(R.id.parent_book_details_title);
        mAge = (TextView)findViewById(R.id.parent_book_details_age);
        mReadTime = (TextView)findViewById(R.id.parent_book_details_read_time);
        mTag = (LinearLayout)findViewById(R.id.parent_book_details_tag);
        mReadNum = (TextView)findViewById(R.id.parent_book_details_read_num);
        mIntroduction = (TextView)findViewById(R.id.parent_book_details_intro);
        mStatus = (TextView)findViewById(R.id.parent_book_details_img_status);
        download145 = (RelativeLayout)findViewById(R.id.comment_item_rv_taskdetail_download_rl_ll197);
        progress145 = (ImageView)findViewById(R.id.comment_item_rv_taskdetail_progress_iv);
        downloadtext145 = (TextView)findViewById(R.id.comment_item_rv_taskdetail_text_tv);
        mProgress = (ProgressBar)findViewById(R.id.book_detail_progress);
        RecyclerView imgBrowse = (RecyclerView)findViewById(R.id.parent_book_details_img_browse);
        imgBrowse.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mBrowser = (PhotoBrowseView)findViewById(R.id.parent_book_details_photo_browse);
        mAdapter = new ImgArrayAdapter(this, mBrowser);
        imgBrowse.setAdapter(mAdapter);

        mNoData = findViewById(R.id.detail_no_data);
        mNoNet = findViewById(R.id.detail_no_net);
        mServerError = findViewById(R.id.detail_server_error);
        mNoNet.findViewById(R.id.refresh_text).setOnClickListener(mClickListener);
        mNoData.findViewById(R.id.refresh_text_no_data).setOnClickListener(mClickListener);
        mServerError.findViewById(R.id.refresh_text_server_error).setOnClickListener(mClickListener);

        // Default status text shown before any data arrives.
        mStatus.setText("该任务等待老师发布");
        findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.title_bar_back).setOnClickListener(mClickListener);
        reSize();
        // Called last so the callbacks find every view already bound.
        startTask(mBookCode,taskCode);
        // Registers this activity in AppControl's map; onDestroy clears the whole map.
        AppControl.setActivityInMap("ParentCourseDetailsActivity",this);
    }

    private void reSize() {
        BaseActivity.setFontSize(title, 40);
        BaseActivity.setFontSize(mBookTitle, 28);
        BaseActivity.setFontSize(mAge, 24);
        BaseActivity.setFontSize(mReadTime, 24);
        BaseActivity.setFontSize(mReadNum, 24);
        BaseActivity.setFontSize(mIntroduction, 26);
        BaseActivity.setFontSize(mStatus, 32);
    }

    private void startTask(String bookCode,String taskCode) {
        // Without a network connection, nothing is requested and only the no-network panel is
        // shown.
        if (ParentHomeControl.isNetAvailable(this)) {
            ParentHomeControl.showLoading(mProgress);
            // Both requests are bound until PAUSE, so responses arriving after the activity pauses
            // are not delivered. The book request uses the classCode value at call time, so a
            // class code found by the first request only affects later retries.
            NetControl2.getClassByUid(2, ParentModuleData.getInstance().getUid(), "TEACHER".equals(SharePreferenceUtil.getUserType()),
                    mHomeCourseCB, bindUntilEvent(ActivityEvent.PAUSE) );
            NetControl2.getBookDetail4Library(2,ParentModuleData.getInstance().getUid(), bookCode,classCode,taskCode,"NORMAL",false,
                    mBookDetailsCB, bindUntilEvent(ActivityEvent.PAUSE));
            // Hides every panel while loading so an earlier error view does not stay on top.
            ParentHomeControl.showEmptyView(mNoData, false);
            ParentHomeControl.showEmptyView(mNoNet, false);
            ParentHomeControl.showEmptyView(mServerError, false);
        } else {
            ParentHomeControl.showEmptyView(mNoData, false);
            ParentHomeControl.showEmptyView(mNoNet, true);
            ParentHomeControl.showEmptyView(mServerError, false);
        }
    }

    /**
     * The registration check matters because both onCreate and onResume call this, and EventBus
     * throws if the same subscriber registers twice.
     */
    private void register() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Unregistered in onPause, so events posted while the page is paused are missed; onResume
     * registers again.
     */
    private void unRegister() {
        EventBus.getDefault().unregister(this);
    }

    private void setData(Book book) {

        if (book == null) {
            ParentHomeControl.showEmptyView(mNoNet, false);
            ParentHomeControl.showEmptyView(mNoData, true);
            ParentHomeControl.showEmptyView(mServerError, false);
        } else {
            ParentHomeControl.showEmptyView(mNoNet, false);
            ParentHomeControl.showEmptyView(mNoData, false);
            ParentHomeControl.showEmptyView(mServerError, false);

            String url = book.getCoverUrl();
            String name = book.getBookName();
            String level = book.getGradeName();
            String total = String.valueOf(book.getBookPage());
            String age = book.getTag();
            String num = String.valueOf(book.getReadNum());
            String intro = book.getRemark();
            List<String> urls = new ArrayList<>();
            // Preview image URLs are collected in server order for the horizontal strip.
            for (PreviewResource p : book.getPreviewResource()) {
                urls.add(p.getPreviewUrl());
            }
            // Takes the server's book code and resource URL, so later retries use these values.
            mBookCode = book.getBookCode();
            mUrl = book.getResourcesUrl();
            ImgLoader.loadImg(this, url, R.drawable.t_pic_placepic, R.drawable.t_pic_fail, mBookCover);
            mBookTitle.setText(name);
            mAge.setText(book.getAuthor());
            mReadTime.setText("建议年级：" + book.getGradeName());
            showTag(mTag, age);
            mReadNum.setText(num);
            mIntroduction.setText(intro);
            mAdapter.setData(urls, true);
            // The download and read button is set up from mydata after the page content is filled.
            BookDetailActivityControl.INSTANCE.showUpdateDownloadDialog(this, download145, downloadtext145, progress145, mydata,false,isVoice,isTask);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        register();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unRegister();
        //重置阅读点击状态
        BookDetailActivityControl.INSTANCE.setClickYueDu(false);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the full-screen photo browser if it is open, and leaves the page only
        // when it is already hidden.
        if (mBrowser.getVisibility() == View.VISIBLE) {
            mBrowser.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppControl.clearActivityMap();
    }

    /**
     * Splits a comma-separated tag string and adds one pill TextView per tag, left to right,
     * stopping at the first tag that does not fit. The width is read before any child is added. If
     * the layout has not been measured yet, getWidth returns 0 and no tag is shown.
     */
    private void showTag(LinearLayout tagLayout, String t) {
        //1.按分割符拆分tag，逐个展示，tag总宽度超出容器宽度时不再展示。
        //2.循环tags设置textview，根据容器宽度，实时的控制最多显示多少个，保证显示的都能显示全
        if (TextUtils.isEmpty(t)) {
            return;
        }
        String[] tags = t.split(",");

        int width = tagLayout.getWidth();
        // Old pills are removed first, so a repeated call replaces the tags instead of appending
        // to them.
        tagLayout.removeAllViews();
        if (tags.length > 0) {
            for (String tag : tags) {
                TextView textView = new TextView(tagLayout.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only pills after the first get a left margin.
                if (tagLayout.getChildCount() > 0) {
                    params.setMargins(FitControl.INSTANCE.getSize(12), 0, 0, 0);
                }
                textView.setLayoutParams(params);
                textView.setPadding(FitControl.INSTANCE.getSize(18), FitControl.INSTANCE.getSize(6), FitControl.INSTANCE.getSize(18), FitControl.INSTANCE.getSize(6));
                FitControl.INSTANCE.setFontSize(textView, 24);
                textView.setSingleLine(true);
                textView.setText(tag);
                // Measuring with unspecified specs gives the text's natural single-line width.
                textView.measure(0, 0);
                //扣除该tag所占宽度，剩余宽度不足时不再展示
                int w = tagLayout.getChildCount() > 0 ? textView.getMeasuredWidth() + FitControl.INSTANCE.getSize(32)
                        : textView.getMeasuredWidth();
                width -= w;
                // A tag that exactly fills the remaining width is also dropped. Later tags are
                // never tried, even shorter ones.
                if (width <= 0) {
                    return;
                }
                tagLayout.addView(textView);

                GradientDrawable gd = new GradientDrawable();
                gd.setColor(Color.parseColor("#E3E8EB")); // 背  景
                gd.setCornerRadius(FitControl.INSTANCE.getSize(39.6f));
                textView.setBackground(gd);
                textView.setTextColor(Color.parseColor("#969B9B"));
            }
        }
    }

    /**
     * Event types: 103 closes the page, 101 shows object1 as a toast, and 12007 shows the
     * no-permission notice. Every other type concerns a download and is handled only when object2
     * names this book or its teacher resource.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.getType() == 103) {
            finish();
        } else if (event.getType() == 101) {
            // Object1 is assumed non-null for type 101.
            String content = event.getObject1().toString();
            if (!TextUtils.isEmpty(content)) {
                ToastUtils.showToast(this, content, false);
            }
        } else if (event.getType() == 12007) {
            //如果没有权限就不能查看该作业的内容。
            ParentBookDetailActivityControl.youCannotRead(this);
        } else {
            // Download events without object2 are ignored.
            if (mydata ==null ||event.getObject2()==null ) {
               return;
            }else{
                String mybookcode=mydata.getBookcode();
                if (event.getObject2().toString().equals(mybookcode)) {
                    // Type 107 means the resource is ready. Any other type in this branch only
                    // refreshes the button's progress state through showUpdateDownloadDialog.
                    if (event.getType() == 107) {
                        downloadtext145.setText("阅读");
                        // The reader opens automatically only if the user had tapped read before
                        // the download finished.
                        if (!BookDetailActivityControl.INSTANCE.isClickYueDu()) {
                            return;
                        }
                        // Teacher mode is chosen when the book info carries a teach-mode resource.
                        if(TextUtils.isEmpty(mydata.getInfo().getTeachModeResource())){
                            BookDetailActivityControl.INSTANCE.doReadBookResource(this, mydata,false,isVoice,isTask,false);
                        }else{
                            BookDetailActivityControl.INSTANCE.doReadBookResource(this, mydata,false,isVoice,isTask,true);
                        }
                    } else {
                        BookDetailActivityControl.INSTANCE.showUpdateDownloadDialog(this, download145, downloadtext145, progress145, mydata,false,isVoice,isTask);
                    }
                }else if(event.getObject2().toString().equals(BookDownloadControl.INSTANCE.getTeacherBookDownloadSourcePrefix(mybookcode))){
                    //刚才有下载老师推荐的课程了，这里重新判断一次
                    String teacherpath=FileControl.getFullPath(this,FileControl.get_BookResourceJsonTxt(mybookcode));
                    File teacherjsonfile=new File(teacherpath);
                    if(teacherjsonfile.exists()){
                        if (event.getType() == 107) {
                            downloadtext145.setText("阅读");
                            if (!BookDetailActivityControl.INSTANCE.isClickYueDu()) {
                                return;
                            }
                            //如果再次点击阅读，应该是下载老师的课程了。所以参数传为true
                            BookDetailActivityControl.INSTANCE.doReadBookResource(this, mydata,false,isVoice,isTask,true);
                        } else {
                            // The download flow is restarted in teacher mode with the last
                            // argument set to true.
                            BookDetailActivityControl.INSTANCE.downLoadTeacher(this, download145, downloadtext145, progress145, mydata, false,isVoice,isTask,true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Records the first class returned for the user, both in ParentHomeControl and in this page's
     * classCode. A cached response, a failure or an error leave both unchanged.
     */
    private NetCallback<NetBean_GetClassByUid> mHomeCourseCB = new NetCallback<NetBean_GetClassByUid>() {
        @Override
        public void onCache(NetBean_GetClassByUid response) {

        }

        @Override
        public void success(NetBean_GetClassByUid response) {
            if (response != null) {
                ClassBundle classBundle = response.getData();
                if (classBundle != null && classBundle.getClassInfo() != null && classBundle.getClassInfo().size() > 0) {
                    ParentHomeControl.setClassCode(((ClassInfo) classBundle.getClassInfo().get(0)).getClassCode());
                    // Updating classCode here only affects later calls to startTask, such as the
                    // retry buttons.
                    classCode=((ClassInfo) classBundle.getClassInfo().get(0)).getClassCode();
                }
            }
        }

        @Override
        public void fail(NetBean_GetClassByUid response) {

        }

        @Override
        public void error(String msg) {

        }
    };
}
