/*
 * Renders the class home list, binding each ClassItem to one of six row layouts chosen by its view
 * type. The presenter passed in goes only to the course-head and action holders, whose clicks must
 * reach it: the head reads the schedule time back from it, and each action forwards its label to
 * onAction. Course cards get their rounded white background and elevation once at inflation, while
 * binding fills in text and images for each item.
 */
package com.ralnevik.home.classes;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quanozo.business.transform.RoundedCornersTransformation;
import com.quanozo.business.widget.SimpleBookView;
import com.quanozo.sdk.helper.ShapeHelper;
import com.quanozo.sdk.router.Router;
import com.quanozo.sdk.util.Converter;
import com.jalrefen.uicomponent.list.BaseViewHolder;
import com.jalrefen.uicomponent.list.TypeAdapter;
import com.jalrefen.uicomponent.widget.TagLayout;
import com.ralnevik.home.R;

public class ClassAdapter extends TypeAdapter<ClassItem> {

    public ClassAdapter(Context context, ClassContract.Presenter presenter) {
        super(context);
        // The ids 1 to 6 must stay equal to the ClassItem constants BANNER through NO_SCHEDULE,
        // because getAdapterViewType returns those constants. The two registrations that pass the
        // presenter pair with holders whose constructors take it as a second argument.
        registerViewType(1, R.layout.recycler_item_task_banner, BannerViewHolder.class);
        registerViewType(2, R.layout.recycler_item_task_course_head, CourseHeadViewHolder.class, presenter);
        registerViewType(3, R.layout.recycler_item_task_course, CourseViewHolder.class);
        registerViewType(4, R.layout.recycler_item_task_course_empty, EmptyViewHolder.class);
        registerViewType(5, R.layout.recycler_item_class_action, ActionViewHolder.class, presenter);
        registerViewType(6, R.layout.recycler_item_no_schedule, NoScheduleViewHolder.class);
    }

    @Override
    protected View onViewInflated(ViewGroup parent, View view, int viewType) {
        // Only course cards are styled here, so the white 8dp rounded shape and 2dp elevation are
        // set once per inflated view rather than on every bind.
        if (viewType == ClassItem.COURSE) {
            ShapeHelper.rectangle().color(Color.WHITE).radius(Converter.dip2px(8.0F))
                    .into(view);
            ViewCompat.setElevation(view, Converter.dip2px(2.0F));
        }
        return super.onViewInflated(parent, view, viewType);
    }

    private static class BannerViewHolder extends BaseViewHolder<ClassItem> {

        public BannerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(ClassItem data) {
            super.setData(data);
            // The layout root itself is cast to ImageView. The URL is an empty string when
            // UserControl has no garten.
            Glide.with(itemView).load(data.getBanner()).into((ImageView) itemView);
        }
    }


    private static class CourseViewHolder extends BaseViewHolder<ClassItem> {

        public CourseViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(ClassItem data) {
            super.setData(data);
            SimpleBookView bookView = (SimpleBookView) getView(R.id.book);
            // getCourse() is non-null here because the presenter builds COURSE items only from a
            // matched Book.
            bookView.setCover(data.getCourse().getCoverUrl());
            bookView.setCourse(data.getCourse().isCourse());
            setText(R.id.name, data.getCourse().getBookName());
            setText(R.id.author, data.getCourse().getAuthor());
            setText(R.id.time, "上课时间：" + data.getCourse().getScheduleTime());
            TagLayout tagLayout = (TagLayout) getView(R.id.tags);
            tagLayout.setTags(data.getCourse().getTag());
        }

        @Override
        public void onClick(View v) {
            // Opens page 5001 keyed by the course's bookCode, the same route the first action row
            // takes through ClassPresenter.onAction.
            Router.with(v).page(5001).query("bookCode", getData().getCourse().getBookCode()).go();
        }
    }

    private static class CourseHeadViewHolder extends BaseViewHolder<ClassItem> {

        private ClassContract.Presenter mPresenter;

        public CourseHeadViewHolder(View itemView, ClassContract.Presenter presenter) {
            super(itemView);
            mPresenter = presenter;
        }

        @Override
        public void onClick(View v) {
            // The head binds no data. On click it asks the presenter for the schedule time (the
            // first space-separated part of the matched course's schedule string) and sends null
            // in place of an empty or unset value.
            String scheduleTime = "";
            if (mPresenter instanceof ClassPresenter) {
                scheduleTime = ((ClassPresenter) mPresenter).getScheduleTime();
            }
            Router.with(v).page(5002).query("scheduleTime", TextUtils.isEmpty(scheduleTime) ? null : scheduleTime).go();
        }
    }

    private static class EmptyViewHolder extends BaseViewHolder<ClassItem> {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(ClassItem data) {
            super.setData(data);
            // Shows a bundled placeholder with 8dp rounded corners, matching the radius of the
            // course card.
            Glide.with(itemView).load(R.drawable.img_course_empty).apply(RequestOptions.bitmapTransform(
                    new RoundedCornersTransformation(Converter.dip2px(8.0F), 0))).into((ImageView) itemView);
        }
    }

    private static class ActionViewHolder extends BaseViewHolder<ClassItem> {

        private ClassContract.Presenter mPresenter;

        public ActionViewHolder(View itemView, ClassContract.Presenter presenter) {
            super(itemView);
            mPresenter = presenter;
        }

        @Override
        public void setData(ClassItem data) {
            super.setData(data);
            setText(R.id.name, data.getName());
            setImage(R.id.image, data.getIcon());
            // The enabled flag is applied to the label, the icon and the row itself, so all three
            // reflect it together.
            setEnable(R.id.name, data.isEnable());
            setEnable(R.id.image, data.isEnable());
            itemView.setEnabled(data.isEnable());
        }

        @Override
        public void onClick(View v) {
            // The label text doubles as the action key. It must match a case in
            // ClassPresenter.onAction, or the click does nothing.
            mPresenter.onAction(getData().getName());
        }
    }

    private static class NoScheduleViewHolder extends BaseViewHolder<ClassItem> {

        public NoScheduleViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(ClassItem data) {
            // Static layout: nothing from the item is shown.
            super.setData(data);
        }
    }


}
