/*
 * Shows the teacher's books for the currently selected class as two tabs, unreleased and released,
 * and returns the book the user picks to the calling screen. onCreate checks the network and calls
 * http(). The callback stores the response in mydata, and refreshUI copies its two lists and draws
 * the tab given by positon. errorType keeps the last request outcome, so a later tab switch onto
 * an empty list can choose between an error text and an empty text. onPause caches mydata and sets
 * it to null; onResume reloads it, and network and event handlers skip their work while it is
 * null.
 */
package teacher.releasetask.v.selectlesson.v;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.jalrefen.R;
import com.trello.rxlifecycle2.android.ActivityEvent;

import control.NetControl2;

import interfaces.SimpleNoDoubleClickListener;

import java.util.ArrayList;

import m.BookDesBean;
import m.MessageEvent;
import m.net.NetBean_SelectLessonList;

import net.NetCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import parent.home.c.ParentHomeControl;

import teacher.m.TeacherData;
import teacher.releasetask.m.ReleaseTaskActivityData;
import teacher.releasetask.v.selectlesson.c.SelectLessonActivityControl;
import teacher.releasetask.v.selectlesson.m.SelectLessonActivityData;

import v.ProgressView;

public class SelectLessonActivity_New extends BaseActivity {

    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout llPublishTypeSelectLayout;
    private TextView tvWaitPublish;
    private TextView tvHasPublish;
    private View viewLine;
    private RecyclerView recyclervData;
    private LinearLayout llEmptyLayout;
    private ImageView ivEmpty;
    private TextView tvEmptyDes;
    private ProgressView progressLoading;

    private int errorType = 0; //  0正常显示 1无结果 2服务器异常 3无网络连接
    private SelectLessonActivityData mydata;

    /**
     * Visible tab, 0 for unreleased and 1 for released. Only mydata is cleared on pause, so this
     * survives pause and resume, and refreshUI redraws the same tab afterwards.
     */
    private int positon = 0;
    /**
     * Filled only by refreshUI from the response. The tab click handlers read these lists, so
     * switching tabs needs no new request.
     */
    private ArrayList<NetBean_SelectLessonList.DataBean.UnReleaseBean> waitPublishDatas;
    private ArrayList<NetBean_SelectLessonList.DataBean.ReleaseBean> hasPublishDatas;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_select_lesson_new);
        // Paired with the isRegistered check in onResume, because EventBus rejects registering the
        // same subscriber twice; it is unregistered only in onDestroy.
        EventBus.getDefault().register(this);
        // A non-null mydata here makes the first onResume skip the cache, so the first load comes
        // from the network request below.
        mydata = new SelectLessonActivityData();
        waitPublishDatas = new ArrayList<>();
        hasPublishDatas = new ArrayList<>();
        initView();
        reSize();
        initClick();
        SelectLessonActivityControl.initRecyclerView(this, recyclervData);
        boolean available = ParentHomeControl.isNetAvailable(getApplicationContext());
        if (available) {
            http();
        } else {
            // Keeping errorType at 3 makes later tab switches show the network error text until a
            // retry succeeds.
            errorType = 3;
            showError(errorType);
        }
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        llPublishTypeSelectLayout = (LinearLayout) findViewById(R.id.llPublishTypeSelectLayout61);
        tvWaitPublish = (TextView) findViewById(R.id.tvWaitPublish61);
        tvHasPublish = (TextView) findViewById(R.id.tvHasPublish61);
        viewLine = findViewById(R.id.viewLine61);
        recyclervData = (RecyclerView) findViewById(R.id.recyclervData61);
        llEmptyLayout = (LinearLayout) findViewById(R.id.llEmptyLayout61);
        ivEmpty = (ImageView) findViewById(R.id.ivEmpty61);
        tvEmptyDes = (TextView) findViewById(R.id.tvEmptyDes61);
        progressLoading = (ProgressView) findViewById(R.id.progressLoading61);
        //进行数据初始化及UI调整的默认值
        tvTitle.setText("选择一本书");
    }

    private void reSize() {
        //返回按钮
        RelativeLayout.LayoutParams ivback = getRelativeLayoutLayoutParams(ivBack, 56, 56);
        if (ivback != null) {
            ivback.setMargins(getSizeWidth(32), 0, 0, 0);
            ivBack.setLayoutParams(ivback);
        }
        //标题
        RelativeLayout.LayoutParams tvtitle = getRelativeLayoutLayoutParams(tvTitle, 0, 96);
        if (tvtitle != null) {
            tvtitle.setMargins(0, 0, 0, 0);
            tvTitle.setLayoutParams(tvtitle);
        }
        setFontSize(tvTitle, 36);
        //待完成选择未完成布局
        llPublishTypeSelectLayout.setPadding(getSizeWidth(100), getSizeWidth(10), getSizeWidth(100), 0);
        //未发布
        LinearLayout.LayoutParams tvwaitpublish = getLinearLayoutLayoutParams(tvWaitPublish, 0, 0);
        if (tvwaitpublish != null) {
            tvwaitpublish.height = getSizeWidth(58);
            tvWaitPublish.setLayoutParams(tvwaitpublish);
        }
        //发布
        LinearLayout.LayoutParams tvhaspublish = getLinearLayoutLayoutParams(tvHasPublish, 0, 0);
        if (tvhaspublish != null) {
            tvhaspublish.height = getSizeWidth(58);
            tvHasPublish.setLayoutParams(tvhaspublish);
        }
        setFontSize(tvWaitPublish, 28);
        setFontSize(tvHasPublish, 28);
        //线条
        RelativeLayout.LayoutParams viewline = getRelativeLayoutLayoutParams(viewLine, 0, 1);
        if (viewline != null) {
            viewline.setMargins(0, getSizeWidth(16), 0, 0);
            viewLine.setLayoutParams(viewline);
        }
        //空提示文字
        LinearLayout.LayoutParams tvemptydes = getLinearLayoutLayoutParams(tvEmptyDes, 0, 0);
        if (tvemptydes != null) {
            tvemptydes.setMargins(0, getSizeWidth(16), 0, 0);
            tvEmptyDes.setLayoutParams(tvemptydes);
        }
        setFontSize(tvEmptyDes, 36);
        // The default empty text matches tab 0, which is the tab shown first.
        tvEmptyDes.setText(getResources().getString(R.string.no_wait_pushlish));
        //其他内容在进行数据初始化的时候修改
    }

    private void initClick() {
        tvWaitPublish.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                positon = 0;
                //按钮选中
                tvWaitPublish.setTextColor(getResources().getColor(com.quanozo.net.R.color.white));
                tvWaitPublish.setBackgroundResource(R.drawable.left_corner_green_fill);
                //按钮未选中
                tvHasPublish.setTextColor(getResources().getColor(R.color.ellabookblue));
                tvHasPublish.setBackgroundResource(R.drawable.right_corner_green_stroke);
                // When this tab's list is empty, errorType 2 or 3 shows the failure text, while 0
                // or 1 shows this tab's empty text, so a failed fetch is not shown as an empty
                // list.
                if (waitPublishDatas != null && waitPublishDatas.size() > 0) {
                    //有数据
                    llEmptyLayout.setVisibility(View.GONE);
                    recyclervData.setVisibility(View.VISIBLE);
                    SelectLessonActivityControl.refreshRecyclerView4UnReleaseBean(recyclervData, waitPublishDatas, false);
                } else {
                    //没数据显示结果(有可能没结果，也有可能有异常)
                    if (errorType == 2 || errorType == 3) {
                        showError(errorType);
                    } else {
                        showNothing(positon);
                    }
                }
            }
        });
        tvHasPublish.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                positon = 1;
                //按钮未选中
                tvWaitPublish.setTextColor(getResources().getColor(R.color.ellabookblue));
                tvWaitPublish.setBackgroundResource(R.drawable.left_corner_green_stroke);
                //按钮选中
                tvHasPublish.setTextColor(getResources().getColor(com.quanozo.net.R.color.white));
                tvHasPublish.setBackgroundResource(R.drawable.right_corner_green_fill);
                // Mirrors the unreleased tab: for example, errorType 3 with no released books
                // shows the network error text rather than the no_publish text.
                if (hasPublishDatas != null && hasPublishDatas.size() > 0) {
                    //有数据
                    llEmptyLayout.setVisibility(View.GONE);
                    recyclervData.setVisibility(View.VISIBLE);
                    SelectLessonActivityControl.refreshRecyclerView4ReleaseBean(recyclervData, hasPublishDatas, true);
                } else {
                    //没数据显示结果(有可能没结果，也有可能有异常)
                    if (errorType == 2 || errorType == 3) {
                        showError(errorType);
                    } else {
                        showNothing(positon);
                    }
                }
            }
        });
        // Tapping the empty or error area retries only when the network is available; otherwise
        // nothing changes. Resetting errorType first clears the old failure before the new outcome
        // sets it again.
        llEmptyLayout.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //点击的重新请求成功后的数据
                boolean available = ParentHomeControl.isNetAvailable(getApplicationContext());
                if (available) {
                    errorType = 0;
                    progressLoading.setVisibility(View.VISIBLE);
                    http();
                }
            }
        });
        ivBack.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration normally happens in onCreate; this check only adds it when it is missing,
        // which avoids the duplicate-registration error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // mydata is null only after onPause. In that case, cached data is redrawn without a
        // request, and the list is fetched only when there is no cached response and the network
        // is up.
        if (mydata == null) {
            mydata = SelectLessonActivityData.read(this);
            // Guards against the parse returning null for unusable cached text.
            if (mydata == null) {
                mydata = new SelectLessonActivityData();
            }
            if (mydata.getData() != null) {
                refreshUI(positon);
            } else if (ParentHomeControl.isNetAvailable(getApplicationContext())) {
                progressLoading.setVisibility(View.VISIBLE);
                http();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Writing before clearing keeps the latest response and selection. The null then marks the
        // pause for onResume, and makes late callbacks and events skip their work.
        if (mydata != null) {
            mydata.write(this);
            mydata = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void http() {
        // Without teacher data or a selected class, this returns before any request, so none of
        // the callback branches run and the view is left as it was.
        if (TeacherData.getInstance().getMydata() == null) {
            return;
        }
        if (TeacherData.getInstance().getMydata().getSelectClassInfo() == null) {
            return;
        }
        // The request is keyed by the teacher uid plus the selected class's grade and code.
        // bindUntilEvent ties the request's lifetime to the next pause.
        NetControl2.selectLessonList(TeacherData.getInstance().getMydata().getUid(this),
                TeacherData.getInstance().getMydata().getSelectClassInfo().getClassGrade(),
                TeacherData.getInstance().getMydata().getSelectClassInfo().getClassCode(),
                new NetCallback<NetBean_SelectLessonList>() {

                    @Override
                    public void success(NetBean_SelectLessonList netBean) {
                        // Each callback checks mydata, so a result arriving after onPause does not
                        // update the UI or the cached object.
                        if (mydata != null) {
                            errorType = 0;
                            mydata.setData(netBean);
                            progressLoading.setVisibility(View.GONE);
                            refreshUI(positon);
                        }
                    }

                    @Override
                    public void fail(NetBean_SelectLessonList netBean) {
                        if (mydata != null) {
                            // A failed response counts as no results (1), so the current tab shows
                            // its empty text, not an error.
                            errorType = 1;
                            progressLoading.setVisibility(View.GONE);
                            showNothing(positon);
                        }
                    }

                    // Left empty, so this request's cached responses are not used; this screen
                    // keeps its own copy through SelectLessonActivityData.
                    @Override
                    public void onCache(NetBean_SelectLessonList netBean) {

                    }

                    @Override
                    public void error(String message) {
                        if (mydata != null) {
                            // A transport or server error is recorded as 2, so tab switches keep
                            // showing the service error text.
                            errorType = 2;
                            progressLoading.setVisibility(View.GONE);
                            showError(errorType);
                        }
                    }
                }, bindUntilEvent(ActivityEvent.PAUSE));
    }

    private void refreshUI(int positon) {
        // Requires the response and its inner data. Otherwise the current tab shows its empty
        // text, and errorType is left unchanged.
        if (mydata != null && mydata.getData() != null && mydata.getData().getData() != null) {
            //有数据时
            waitPublishDatas.clear();
            hasPublishDatas.clear();
            waitPublishDatas.addAll(mydata.getData().getData().getUnRelease());
            hasPublishDatas.addAll(mydata.getData().getData().getRelease());
            // The list is made visible first; if the chosen tab's list is empty, showNothing hides
            // it again. For example, positon 1 with no released books shows the no_publish text.
            llEmptyLayout.setVisibility(View.GONE);
            recyclervData.setVisibility(View.VISIBLE);
            if (positon == 0) {
                if (waitPublishDatas != null && waitPublishDatas.size() > 0) {
                    SelectLessonActivityControl.refreshRecyclerView4UnReleaseBean(recyclervData, waitPublishDatas, false);
                } else {
                    showNothing(positon);
                }
            } else if (positon == 1) {
                if (hasPublishDatas != null && hasPublishDatas.size() > 0) {
                    SelectLessonActivityControl.refreshRecyclerView4ReleaseBean(recyclervData, hasPublishDatas, true);
                } else {
                    showNothing(positon);
                }
            }
        } else {
            //服务器异常
            showNothing(positon);
        }
    }

    /**
     * 显示无数据时的效果(可能是服务器异常的情况)
     */
    private void showNothing(int position) {
        progressLoading.setVisibility(View.GONE);
        recyclervData.setVisibility(View.GONE);
        llEmptyLayout.setVisibility(View.VISIBLE);
        ivEmpty.setVisibility(View.VISIBLE);
        tvEmptyDes.setVisibility(View.VISIBLE);
        // Any position other than 0 or 1 leaves the previous text in place.
        if (position == 0) {
            tvEmptyDes.setText(getResources().getString(R.string.no_wait_pushlish));
        } else if (position == 1) {
            tvEmptyDes.setText(getResources().getString(R.string.no_publish));
        }
    }

    private void showError(int type) {
        progressLoading.setVisibility(View.GONE);
        recyclervData.setVisibility(View.GONE);
        llEmptyLayout.setVisibility(View.VISIBLE);
        ivEmpty.setVisibility(View.VISIBLE);
        tvEmptyDes.setVisibility(View.VISIBLE);
        // Any type other than 2 or 3, such as 1, keeps whatever text was shown before.
        if (type == 2) {
            tvEmptyDes.setText(getResources().getString(R.string.error_service));
        } else if (type == 3) {
            tvEmptyDes.setText(getResources().getString(R.string.error_network));
        }
    }


    /**
     * Events are delivered on the main thread, so the UI calls and finish below run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onmessageevent(MessageEvent messageEvent) {
        if (messageEvent != null) {
            int type = messageEvent.getType();
            switch (type) {
                // Type 103 just closes the screen. Type 10003 carries the picked BookDesBean in
                // object1.
                case 103:
                    finish();
                    break;
                case 10003:
                    Object object = messageEvent.getObject1();
                    if (object != null && object instanceof BookDesBean) {
                        BookDesBean bookDesBean = (BookDesBean) object;
                        // While paused, mydata is null, so a selection event is ignored and the
                        // screen stays open.
                        if (mydata != null) {
                            mydata.setSelect(bookDesBean);
                            // Copies the picked book's image, name, code and page count into the
                            // bean the calling screen receives.
                            ReleaseTaskActivityData.BookTaskBean bean = new ReleaseTaskActivityData.BookTaskBean();
                            bean.setBookPic(bookDesBean.getBookImg());
                            bean.setBookName(bookDesBean.getBookName());
                            bean.setBookCode(bookDesBean.getBookCode());
                            bean.setBookPage(Integer.valueOf(bookDesBean.getBookPage()));
                            finish4resultIntent(bean);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Returns result code 100 with the bean under the "select" extra. Because finish runs in
     * finally, the screen closes even if building the result throws, and in that case no result
     * data is set.
     */
    private void finish4resultIntent(ReleaseTaskActivityData.BookTaskBean bean) {
        try {
            Intent data = new Intent();
            data.putExtra("select", bean);
            setResult(100, data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            finish();
        }
    }
}
