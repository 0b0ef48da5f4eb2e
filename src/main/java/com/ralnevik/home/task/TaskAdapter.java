/*
 * Renders the home task list as a multi-type adapter: each TaskItem type constant selects the
 * layout and view holder registered in the constructor. Holders fill their views from the item in
 * setData and route taps to router pages or the book detail screen. The presenter goes only to the
 * course-header holder, which asks it for the first course's schedule time when tapped. If the
 * presenter is not a TaskPresenter, the tap goes out without a schedule time.
 */
package com.ralnevik.home.task;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quanozo.business.book.BookDetailHelper;
import com.quanozo.business.transform.RoundedCornersTransformation;
import com.quanozo.business.widget.SimpleBookView;
import com.quanozo.sdk.helper.ShapeHelper;
import com.quanozo.sdk.router.Router;
import com.quanozo.sdk.util.Converter;
import com.jalrefen.uicomponent.list.BaseViewHolder;
import com.jalrefen.uicomponent.list.TypeAdapter;
import com.jalrefen.uicomponent.widget.TagLayout;
import com.ralnevik.home.R;

public class TaskAdapter extends TypeAdapter<TaskItem> {

    public TaskAdapter(Context context, TaskContract.Presenter presenter) {
        super(context);
        registerViewType(TaskItem.BANNER, R.layout.recycler_item_task_banner, BannerViewHolder.class);
        registerViewType(TaskItem.INTRO, R.layout.recycler_item_task_intro, IntroViewHolder.class);
        registerViewType(TaskItem.TASKS, R.layout.recycler_item_task_tasks, TasksViewHolder.class);
        // The extra presenter argument is handed to CourseHeadViewHolder's two-argument
        // constructor; the other holders take only the item view.
        registerViewType(TaskItem.COURSE_HEAD, R.layout.recycler_item_task_course_head, CourseHeadViewHolder.class, presenter);
        registerViewType(TaskItem.COURSE, R.layout.recycler_item_task_course, CourseViewHolder.class);
        registerViewType(TaskItem.COURSE_EMPTY, R.layout.recycler_item_task_course_empty, EmptyViewHolder.class);
    }

    @Override
    protected View onViewInflated(ViewGroup parent, View result, int viewType) {
        // Only course cards get the white 8dp rounded background and 2dp elevation; other types
        // keep the styling from their layouts.
        if (viewType == TaskItem.COURSE) {
            ShapeHelper.rectangle().color(Color.WHITE).radius(Converter.dip2px(8.0F)).into(result);
            ViewCompat.setElevation(result, Converter.dip2px(2.0F));
        }
        return super.onViewInflated(parent, result, viewType);
    }

    /**
     * Shows a fixed placeholder image with 8dp rounded corners when the class has no course. The
     * item view itself must be an ImageView for the cast below.
     */
    private static class EmptyViewHolder extends BaseViewHolder<TaskItem> {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(TaskItem data) {
            super.setData(data);
            Glide.with(itemView).load(R.drawable.img_course_empty)
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(Converter.dip2px(8.0F), 0)))
                    .into((ImageView) itemView);
        }
    }

    private static class CourseViewHolder extends BaseViewHolder<TaskItem> {

        public CourseViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(TaskItem data) {
            super.setData(data);
            // Every field comes from the item's Book, so this holder needs a COURSE item with a
            // non-null course.
            SimpleBookView cover = (SimpleBookView) getView(R.id.book);
            cover.setCover(data.getCourse().getCoverUrl());
            cover.setCourse(data.getCourse().isCourse());
            setText(R.id.name, data.getCourse().getBookName());
            setText(R.id.author, data.getCourse().getAuthor());
            setText(R.id.time, "上课时间：" + data.getCourse().getScheduleTime());

            // The clock icon is applied with setCompoundDrawables, which draws at the explicit
            // bounds, so it is sized here to 40 by 40 pixels rather than its intrinsic size.
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.public_lessontimeicon);//获取本地图片的drawable
            drawable.setBounds(0,0, 40,40);//限定图片的绘制范围
            ((TextView)getView(R.id.time)).setCompoundDrawablePadding(Converter.dip2px(3.0F));
            ((TextView)getView(R.id.time)).setCompoundDrawables(drawable,null,null,null);//放在最左侧
            ((TagLayout) getView(R.id.tags)).setTags(data.getCourse().getTag());
        }

        @Override
        public void onClick(View v) {
            // Opens the detail screen for the same Book that filled this card.
            BookDetailHelper.jump(v, getData().getCourse());
        }
    }

    private static class CourseHeadViewHolder extends BaseViewHolder<TaskItem> {

        private TaskContract.Presenter mPresenter;

        public CourseHeadViewHolder(View itemView, TaskContract.Presenter presenter) {
            super(itemView);
            this.mPresenter = presenter;
        }

        @Override
        public void onClick(View v) {
            // Starting from an empty string lets the isEmpty check below cover two cases: a
            // presenter that is not a TaskPresenter, and a null result from getScheduleTime. In
            // both cases page 5002 gets a null scheduleTime query.
            String scheduleTime = "";
            if (mPresenter instanceof TaskPresenter) {
                scheduleTime = ((TaskPresenter) mPresenter).getScheduleTime();
            }
            Router.with(v)
                    .page(5002)
                    .query("scheduleTime", TextUtils.isEmpty(scheduleTime) ? null : scheduleTime)
                    .go();
        }
    }

    private static class TasksViewHolder extends BaseViewHolder<TaskItem> {


        public TasksViewHolder(View itemView) {
            super(itemView);
            // Only these two image views are registered for clicks, and onClick tells them apart
            // by id: the first opens page 6001, the second page 5002.
            setViewClickListener(R.id.imageView);
            setViewClickListener(R.id.imageView2);
        }

        @Override
        public void setData(TaskItem data) {
            super.setData(data);
            // The counts arrive as strings, so the presenter's "--" placeholder appears here
            // unchanged until its request has returned.
            setText(R.id.task, "未完成任务：" + data.getTaskCount());
            setText(R.id.course, "本周课程：" + data.getCourseCount());
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.imageView) {
                Router.with(v).page(6001).go();
            } else if (v.getId() == R.id.imageView2) {
                Router.with(v).page(5002).go();
            }
        }
    }

    private static class IntroViewHolder extends BaseViewHolder<TaskItem> {

        public IntroViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View v) {
            // Opens a fixed web page through router page 102; no item data is used.
            Router.with(v).page(102).query("webUrl", "http://vendor.example/family/h5/info/about.html?anchor=about").go();
        }
    }

    private static class BannerViewHolder extends BaseViewHolder<TaskItem> {

        public BannerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(TaskItem data) {
            super.setData(data);
            // Loads the banner URL from the item straight into the item view, which must be an
            // ImageView.
            Glide.with(itemView).load(data.getBanner()).into((ImageView) itemView);
        }
    }

}
