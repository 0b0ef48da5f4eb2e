/*
 * Hosts the step-by-step homework screen, for either a photo task or a voice task, inside the
 * flContainer frame. onCreate adds a toolbar in code, moves the container down below it, then asks
 * the presenter to load the first fragment. Steps advance when a DoTaskEvent is posted: onMessage
 * receives it on the main thread and forwards it to the presenter's updateFragment. The toolbar's
 * click handler goes through closeUI, which may ask the user to confirm before finishing.
 */
package com.quanozo.task.release.parent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quanozo.business.mvp.EllaBaseActivity;
import com.quanozo.business.net.SelfManageMessageCenter;
import com.quanozo.sdk.helper.StatusBarHelper;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.util.Converter;
import com.quanozo.task.R;
import com.jalrefen.uicomponent.widget.Toolbar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoTaskActivity extends EllaBaseActivity<DoTaskPresent> implements DoTaskContract.View {

    private ViewHelper mViewHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_task);
        mViewHelper = new ViewHelper(this);
        View toolbar = showToolbar();
        // The toolbar is laid over the content frame rather than placed in the layout, so its
        // height is used to move the container down and avoid overlap.
        int toolBarHeight = StatusBarHelper.getToolbarHeight(toolbar);
        mViewHelper.setMargin(R.id.flContainer, toolBarHeight, 4);
        new SelfManageMessageCenter(this, true, this);
        // Runs last, so the container is already offset when the first fragment is placed in it.
        getPresenter().loadUI(R.id.flContainer);
    }

    @Override
    protected DoTaskPresent createPresenter() {
        // The intent extras carry the homework model, and the activity's fragment manager is the
        // one the presenter uses for every transaction.
        return new DoTaskPresent(this, getIntent().getExtras(), getSupportFragmentManager());
    }

    /**
     * 通过代码的方式添加toolBar
     */
    private View showToolbar() {
        Toolbar toolbar = new Toolbar(this);
        // Full width and 48dp tall, inside the FrameLayout that is the activity's content root.
        toolbar.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                Converter.dip2px(48f)));
        toolbar.setTitle("做任务");
        StatusBarHelper.toolbarStatusWithElevation(toolbar);
        toolbar.setClickListener(1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().closeUI(DoTaskActivity.this);
            }
        });
        ((FrameLayout) findViewById(android.R.id.content)).addView(toolbar);
        return toolbar;
    }

    /**
     * EventBus delivers DoTaskEvent posts here on the main thread, so the fragment transactions
     * they trigger run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DoTaskEvent event) {
        getPresenter().updateFragment(event);
    }
}
