/*
 * Shows a course's details. The activity adds a toolbar and a bottom button bar in code on top of
 * its layout, then asks CoursePresenter to load the book, and the presenter calls back into the
 * show methods to fill the screen. Taps on the bottom buttons and tab selections are passed on to
 * the presenter. The bottom bar starts pushed below the screen and slides up the first time a
 * button is shown. A broadcast of a VIP state change reloads everything.
 */
package com.ralnevik.course.detail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanozo.business.mvp.EllaBaseActivity;
import com.quanozo.business.widget.SimpleBookView;
import com.quanozo.sdk.helper.StatusBarHelper;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.selfmanage.OnBroadcastAction;
import com.quanozo.sdk.selfmanage.SelfManageBroadcast;
import com.quanozo.sdk.util.Converter;
import com.jalrefen.uicomponent.widget.TagLayout;
import com.jalrefen.uicomponent.widget.Toolbar;
import com.ralnevik.course.R;

import java.util.List;

public class CourseDetailActivity extends EllaBaseActivity<CourseContract.Presenter> implements CourseContract.View {
    private ViewHelper mViewHelper;
    private View mBottomBar;
    private TextView mReadButton, mAddButton;
    private View mMiddleLine;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_course);

        mViewHelper = new ViewHelper(this);

        // The toolbar and the 48dp bottom bar are overlaid on android.R.id.content, so the root
        // layout gets margins of their heights to keep its content clear of both.
        View toolbar = showToolbar();
        // 4: top margin
        mViewHelper.setMargin(R.id.root_layout, StatusBarHelper.getToolbarHeight(toolbar), 4);

        // 8: bottom margin
        mViewHelper.setMargin(R.id.root_layout, Converter.dip2px(48), 8);

        // Must run before loadInitialData, since showButton, showAddButton and hiddenAddBtn use
        // the fields it sets.
        showBottomButton();

        // Reloads the book when the VIP state changes, so the button label and state follow the
        // new membership.
        new SelfManageBroadcast(CourseDetailActivity.this, new OnBroadcastAction() {
            @Override
            public void onAction(String s, Intent intent) {
                loadInitialData();
            }
        }).registerAction("com.quanozo.business.book.vip_state_changed");

        loadInitialData();
    }

    @Override
    public void loadInitialData() {
        getPresenter().loadBook();
    }

    @Override
    protected CourseContract.Presenter createPresenter() {
        // The intent extras carry the book code, which the presenter reads under "bookCode" or
        // "book_code".
        return new CoursePresenter(this, this, getIntent().getExtras());
    }

    @Override
    public void showName(String s) {
        mViewHelper.setText(R.id.name, s);
    }

    @Override
    public void showContent(String s) {
        mViewHelper.setText(R.id.content, s);
    }

    @Override
    public void showTags(String s) {
        TagLayout tagLayout = (TagLayout) mViewHelper.getView(R.id.tags);
        tagLayout.setTags(s);
    }

    @Override
    public void showAuthor(String s) {
        mViewHelper.setText(R.id.author, s);
    }

    @Override
    public void showCover(String s, boolean eliminate) {
        SimpleBookView simpleBookView = (SimpleBookView) mViewHelper.getView(R.id.cover);
        simpleBookView.setCover(s);
        simpleBookView.setOverdue(eliminate);
    }

    @Override
    public void showButton(String s) {
        mReadButton.setText(s);

        // The bar starts translated 48dp down (see showBottomButton); the first call slides it up,
        // and later calls leave it in place.
        if (mBottomBar.getTranslationY() != 0) {
            mBottomBar.animate().translationY(0).start();
        }
    }

    @Override
    public void showTabs(List<String> list) {
        TabLayout tabs = (TabLayout) mViewHelper.getView(R.id.tabs);
        // data may be reloaded, so drop the previous tabs and listeners first
        tabs.clearOnTabSelectedListeners();
        tabs.removeAllTabs();
        // The listener is registered before any tab is added because adding the first tab to an
        // empty TabLayout selects it, which calls tab(0) and fills the description right away.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                getPresenter().tab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        for (String item : list) {
            TabLayout.Tab tab = tabs.newTab().setText(item);
            tabs.addTab(tab);
        }
    }

    @Override
    public void showTime(String s) {
        TextView time = (TextView) mViewHelper.getView(R.id.time);

        // With empty text no icon is set, but an icon set by an earlier call stays on the view.
        if (!TextUtils.isEmpty(s)) {
            Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.public_lessontimeicon);
            if (drawable != null) {
                // Bounds and padding are raw pixels, not dp, so the icon is 35 px square on every
                // screen density.
                drawable.setBounds(0, 0, 35, 35);
                time.setCompoundDrawables(drawable, null, null, null);
                time.setCompoundDrawablePadding(10);
            }
        }

        time.setText(s);
    }

    @Override
    public void showAddButton() {
        mAddButton.setVisibility(View.VISIBLE);
        if (mBottomBar.getTranslationY() != 0) {
            mBottomBar.animate().translationY(0).start();
        }
    }

    @Override
    public void showDesc(String s) {
        mViewHelper.setText(R.id.desc, s);
    }

    @Override
    public void hiddenAddBtn() {
        // middle_line is hidden together with the add button, while showAddButton makes only the
        // button visible again.
        mAddButton.setVisibility(View.GONE);
        mMiddleLine.setVisibility(View.GONE);
    }

    @Override
    public void showState(String s, String color) {
        mViewHelper.setText(R.id.state, s);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse; the
        // presenter passes only fixed hex colours.
        mViewHelper.setTextColorInt(R.id.state, Color.parseColor(color));
    }

    @Override
    protected boolean enableTransition() {
        return true;
    }

    /**
     * Builds a 48dp toolbar with a fixed title and adds it directly to android.R.id.content, over
     * the layout set in onCreate; onCreate then uses its height as the root layout's top margin.
     */
    private View showToolbar() {
        Toolbar toolbar = new Toolbar(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Converter.dip2px(48));
        toolbar.setLayoutParams(params);
        toolbar.setTitle("详情");

        StatusBarHelper.toolbarStatusWithElevation(toolbar);
        ((FrameLayout) findViewById(android.R.id.content)).addView(toolbar);
        return toolbar;
    }

    /**
     * Inflates the bar with a null parent, so the params at the end decide its size and its place
     * at the bottom. It starts translated down by its own 48dp height, off screen, until
     * showButton or showAddButton slides it up.
     */
    private void showBottomButton() {
        mBottomBar = LayoutInflater.from(this).inflate(R.layout.activity_course_detail_buttons, null);
        ViewCompat.setElevation(mBottomBar, Converter.dip2px(4));
        mBottomBar.setTranslationY(Converter.dip2px(48));

        mReadButton = mBottomBar.findViewById(R.id.read);
        mReadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().operate();
            }
        });
        mAddButton = mBottomBar.findViewById(R.id.add);
        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().add();
            }
        });

        mMiddleLine = mBottomBar.findViewById(R.id.middle_line);

        FrameLayout contentView = ((FrameLayout) findViewById(android.R.id.content));

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Converter.dip2px(48));
        layoutParams.gravity = Gravity.BOTTOM;
        contentView.addView(mBottomBar, layoutParams);
    }
}
