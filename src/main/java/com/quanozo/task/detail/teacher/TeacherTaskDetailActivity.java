/*
 * Shows one task's details and two lists, finished and unfinished, as the view half of an MVP pair
 * with TeacherTaskDetailPresenter. onCreate builds the toolbar and asks the presenter to load the
 * detail. On success the presenter calls showHomeTask to fill the header and showHomeList to
 * install the finished list. Tapping either count then makes the presenter hand back the other
 * list through updateDataSet, which refills the listBeans that the adapter reads.
 */
package com.quanozo.task.detail.teacher;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanozo.business.bean.TasksInfo;
import com.quanozo.business.bean.TeacherTaskDetail;
import com.quanozo.business.mvp.EllaBaseActivity;
import com.quanozo.business.widget.SimpleBookView;
import com.quanozo.sdk.helper.StatusBarHelper;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.util.Converter;
import com.quanozo.task.R;
import com.jalrefen.uicomponent.list.ListDividerDecoration;
import com.jalrefen.uicomponent.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

public class TeacherTaskDetailActivity extends EllaBaseActivity<TeacherTaskDetailContract.Presenter> implements TeacherTaskDetailContract.View {

    ViewHelper mViewHelper;

    private TeacherTaskItemAdapter teacherTaskItemAdapter;
    /**
     * Shared with the adapter created in showHomeList, so refilling it in place changes what the
     * adapter draws. It holds copies of the presenter's lists, so clearing it leaves those lists
     * intact.
     */
    private List<TeacherTaskDetail.TaskBean.ListBean> listBeans=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_task_detail);
        // Created right after setContentView so its lookups find this layout's views; every later
        // method relies on it.
        mViewHelper = new ViewHelper(this);
        View toolbar = showToolbar();
        // The toolbar is laid over the content frame rather than placed in the layout. The root
        // layout is therefore offset by the toolbar's height so it does not sit underneath.
        mViewHelper.setMargin(R.id.root_layout, StatusBarHelper.getToolbarHeight(toolbar), 4);
        // Tab taps before the load finishes do nothing, because the presenter ignores them until
        // its data is stored.
        getPresenter().getDetail();
        initListener();


    }

    private void initListener() {
        // The done underline starts visible because the first list the presenter installs is the
        // finished one.
        mViewHelper.setVisibility(R.id.todo_line,false);
        mViewHelper.setVisibility(R.id.done_line,true);
        mViewHelper.setClickListener(R.id.done_num_tv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewHelper.setVisibility(R.id.todo_line,false);
                mViewHelper.setVisibility(R.id.done_line,true);
                getPresenter().showDoneHomeList();
            }
        });
        mViewHelper.setClickListener(R.id.todo_num_tv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewHelper.setVisibility(R.id.todo_line,true);
                mViewHelper.setVisibility(R.id.done_line,false);
                getPresenter().showTodoHomeList();
            }
        });
    }

    @Override
    protected TeacherTaskDetailContract.Presenter createPresenter() {
        // The launching intent must carry extras with a taskCode string, because getExtras() is
        // used without a null check.
        return new TeacherTaskDetailPresenter(this, getIntent().getExtras().getString("taskCode"));
    }

    private View showToolbar() {
        Toolbar toolbar = new Toolbar(this);
        toolbar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Converter.dip2px(48)));
        toolbar.setTitle("任务概况");
        StatusBarHelper.toolbarStatusWithElevation(toolbar);
        ((FrameLayout) findViewById(android.R.id.content)).addView(toolbar);
        return toolbar;
    }

    @Override
    public void showHomeTask(TasksInfo.TaskBean bean, String finishedNumb, String unfinishedNum) {
        mViewHelper.setText(R.id.teacher_task_book_name, bean.getBookName());
        mViewHelper.setText(R.id.teacher_task_create_time, "发布时间：" + bean.getCreateTime());
        mViewHelper.setText(R.id.task_tv_content, bean.getTaskDetail());
        ((SimpleBookView) mViewHelper.getView(R.id.teacher_task_book_cover)).setCover(bean.getCoverUrl());
        mViewHelper.setText(R.id.done_num, finishedNumb);
        mViewHelper.setText(R.id.todo_num, unfinishedNum);
        // 0 means no icon. Task types other than voice and photo leave iconRes at 0 and bg null,
        // which clears any icon and background on the label.
        int iconRes = 0;
        TextView textView = (TextView) mViewHelper.getView(R.id.teacher_task_type);
        GradientDrawable bg = null;
        if ("voice".equals(bean.getTaskType())) {
            iconRes = R.drawable.parent_icon_record;
            textView.setTextColor(Color.parseColor("#2FC69E"));
            textView.setText("语音任务");
            bg = new GradientDrawable();
            bg.setColor(Color.argb(26, 92, 214, 168));//第一个参数为透明度
            bg.setCornerRadius(Converter.dip2px(4));
            bg.setStroke(Converter.sp2px(1), Color.parseColor("#7FEFC5"));
        } else if ("photo".equals(bean.getTaskType())) {
            iconRes = R.drawable.parent_icon_photo;
            textView.setTextColor(Color.parseColor("#EDAB2D"));
            textView.setText("拍照任务");
            bg = new GradientDrawable();
            bg.setColor(Color.argb(26, 250, 183, 56));//第一个参数为透明度
            bg.setCornerRadius(Converter.dip2px(4));
            bg.setStroke(Converter.sp2px(1), Color.parseColor("#FCD998"));
        }
        Drawable drawable = iconRes != 0 ? AppCompatResources.getDrawable(textView.getContext(), iconRes) : null;
        if (drawable != null) {
            // setCompoundDrawables uses the drawable's own bounds, so a 15sp square is set here;
            // without bounds the icon would draw at zero size.
            drawable.setBounds(0, 0, Converter.sp2px(15), Converter.sp2px(15));
        }
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setBackground(bg);
    }

    @Override
    public void showHomeList(TeacherTaskDetail.TaskBean list) {
        RecyclerView recyclerView = (RecyclerView) mViewHelper.getView(R.id.teacher_task_detail_list);
        // Sets the layout manager, divider and adapter on each call; the presenter calls this once
        // per successful load.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listBeans.clear();
        listBeans.addAll(list.getList());
        // Must exist before any updateDataSet call uses it. The presenter ensures this by storing
        // its data just before calling this method, and it ignores tab switches while that data is
        // null.
        teacherTaskItemAdapter = new TeacherTaskItemAdapter(this, listBeans);
        ListDividerDecoration decoration = new ListDividerDecoration();
        decoration.getPaint().setColor(Color.parseColor("#d6dddd"));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(teacherTaskItemAdapter);
    }

    @Override
    public void updateDataSet(List<TeacherTaskDetail.TaskBean.ListBean> newDataSet) {
        // Refills the shared list in place and redraws every row, since switching tabs replaces
        // the whole list.
        listBeans.clear();
        listBeans.addAll(newDataSet);
        teacherTaskItemAdapter.notifyDataSetChanged();
    }
}
