package com.quanozo.books.detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanozo.books.R;
import com.quanozo.business.bean.EventBusMessage;
import com.quanozo.business.mvp.EllaBaseActivity;
import com.quanozo.business.util.BookBannerHelper;
import com.quanozo.business.widget.SimpleBookView;
import com.quanozo.sdk.helper.StatusBarHelper;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.selfmanage.OnBroadcastAction;
import com.quanozo.sdk.selfmanage.SelfManageBroadcast;
import com.quanozo.sdk.util.Converter;
import com.jalrefen.uicomponent.widget.TagLayout;
import com.jalrefen.uicomponent.widget.Toolbar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookDetailActivity extends EllaBaseActivity<BookContract.Presenter> implements BookContract.View {

    private ViewHelper mViewHelper;
    private TextView mButton;
    private boolean toDo;

    @Override
    protected BookContract.Presenter createPresenter() {
        // The presenter reads the book code from these extras in its constructor, so the activity
        // must be started with a non-null extras Bundle.
        return new BookDetailPresenter(this, this, getIntent().getExtras());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_details);

        mViewHelper = new ViewHelper(this);

        // 设置安全区域
        View toolbar = showToolbar();
        // Offsets the root layout by the toolbar's height and by 48dp, the height given to both
        // the toolbar and the bottom button, because both are overlays added to the content frame.
        mViewHelper.setMargin(R.id.root_layout, StatusBarHelper.getToolbarHeight(toolbar), 4);
        mViewHelper.setMargin(R.id.root_layout, Converter.dip2px(48), 8);

        // 显示底部按钮
        showBottomButton();

        // vip状态变化监听
        SelfManageBroadcast broadcast = new SelfManageBroadcast(this, new OnBroadcastAction() {
            @Override
            public void onAction(String action, Intent intent) {
                loadInitialData();
            }
        });
        broadcast.registerAction("com.quanozo.business.book.vip_state_changed");

        loadInitialData();//加载初始化数据

        toDo = getIntent().getBooleanExtra("toDo", false);
        EventBus.getDefault().register(this);
    }

    @Override
    protected boolean enableTransition() {
        return true;
    }

    @Override
    public void loadInitialData() {
        getPresenter().loadBook();
    }

    @Override
    public void showName(String name) {
        mViewHelper.setText(R.id.name, name);
    }

    @Override
    public void showContent(String content) {
        mViewHelper.setText(R.id.content, content);
    }

    @Override
    public void showTags(String tags) {
        TagLayout tagLayout = (TagLayout) mViewHelper.getView(R.id.tags);
        tagLayout.setTags(tags);
    }

    @Override
    public void showAuthor(String author) {
        mViewHelper.setText(R.id.author, author);
    }

    @Override
    public void showGrade(String grade) {
        mViewHelper.setText(R.id.grade, grade);
    }

    @Override
    public void showReadNum(CharSequence number) {
        mViewHelper.setText(R.id.read, number);
    }

    @Override
    public void showState(String state, String color) {
        mViewHelper.setText(R.id.state, state);
        // Color.parseColor throws on an unparsable string; the presenter only passes "#cc0000" or
        // "#ff8800".
        mViewHelper.setTextColorInt(R.id.state, Color.parseColor(color));
    }

    @Override
    public void showCover(String url, boolean expired) {
        SimpleBookView bookView = (SimpleBookView) mViewHelper.getView(R.id.cover);
        bookView.setCover(url);
        bookView.setOverdue(expired);
    }

    @Override
    public void showButton(String content) {
        mButton.setText(content);
        // The button starts 48dp below its resting place, off the bottom edge. The first label
        // slides it into view, and later calls only change the text.
        if (mButton.getTranslationY() != 0) {
            mButton.animate().translationY(0).start();
        }
    }

    @Override
    public void changeButtonState(boolean enabled) {
        mButton.setEnabled(enabled);
    }

    @Override
    public void showImages(List<String> imageUrls) {
        ViewPager pager = (ViewPager) mViewHelper.getView(R.id.images);
        // Called at most once per successful load; a reload replaces the adapter with a new one
        // built from the new URL list.
        pager.setVisibility(View.VISIBLE);
        BannerAdapter adapter = new BannerAdapter(imageUrls);
        pager.setAdapter(adapter);
        new BookBannerHelper(this, pager);
    }

    @Override
    public void showScheduleTime(String scheduleTime) {
        mViewHelper.setVisibility(R.id.schedule_time, true);
        mViewHelper.setText(R.id.schedule_time,"上课时间："+scheduleTime);
    }

    private View showToolbar() {
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle("书籍详情");
        // 48dp high, the same value used for the root layout margin in onCreate.
        toolbar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Converter.dip2px(48)));
        StatusBarHelper.toolbarStatusWithElevation(toolbar);
        FrameLayout rootView = findViewById(android.R.id.content);
        // Added after the inflated layout, so the FrameLayout draws it on top.
        rootView.addView(toolbar);

        return toolbar;
    }

    private void showBottomButton() {
        mButton = new TextView(this);
        mButton.setBackgroundResource(R.drawable.selector_book_button_bg);
        mButton.setTextColor(Color.WHITE);
        mButton.setGravity(Gravity.CENTER);
        // Hidden below the screen by its own height until showButton first runs.
        mButton.setTranslationY(Converter.dip2px(48));
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().operate(toDo);
            }
        });

        FrameLayout rootView = findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                Converter.dip2px(48));
        params.gravity = Gravity.BOTTOM;
        rootView.addView(mButton, params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventBusMessage message) {
        if (toDo && null != message && message.getEventType() == 10000) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed activity and keep
        // delivering messages to it.
        EventBus.getDefault().unregister(this);
    }
}
