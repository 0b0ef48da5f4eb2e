package com.quanozo.task.list.parent;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quanozo.business.UserControl;
import com.quanozo.business.bean.DraftData;
import com.quanozo.business.bean.TasksInfo;
import com.quanozo.business.book.reader.HomeWorkModel;
import com.quanozo.business.book.reader.ReadBook4Homework;
import com.quanozo.business.book.reader.ReadingHomeworkModel;
import com.quanozo.business.util.FileControl;
import com.quanozo.business.widget.SimpleBookView;
import com.quanozo.sdk.AppInfo;
import com.quanozo.sdk.Callback;
import com.quanozo.sdk.architecture.DialogFragmentHelper;
import com.quanozo.sdk.router.Router;
import com.quanozo.task.R;
import com.jalrefen.uicomponent.list.BaseViewHolder;
import com.jalrefen.uicomponent.widget.TagLayout;

/**
 * Row holder for TasksInfo.TaskBean; it keeps no fields of its own, so each bind reads everything
 * from the bean passed to setData.
 */
public class UnFinishedTaskVH extends BaseViewHolder<TasksInfo.TaskBean> {


    public UnFinishedTaskVH(View itemView) {
        super(itemView);
    }

    /**
     * Called on each bind; holders are reused, so every view touched here is set on both branches
     * of each condition and nothing carries over from the previously bound task.
     */
    @Override
    public void setData(final TasksInfo.TaskBean data) {
        super.setData(data);

        // Only the row at layout position 0 shows the top spacer.
        setVisibility(R.id.unfinish_topSpace, getLayoutPosition() == 0);
        ImageView taskAvatar = (ImageView) getView(R.id.task_avatar);
        // Glide loads the teacher icon cropped to a circle; the default avatar shows while loading
        // and when the load fails.
        Glide.with(taskAvatar).load(data.getTeacherIcon())
                .apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_default))
                .apply(RequestOptions.errorOf(R.drawable.ic_avatar_default))
                .into(taskAvatar);
        setText(R.id.task_avatar_name, data.getTeacherName());
        setText(R.id.task_time, data.getCreateTime());
        setText(R.id.task_content, data.getTaskDetail());
        SimpleBookView coverView = (SimpleBookView) getView(R.id.task_book_cover);
        coverView.setCover(data.getCoverUrl());
        setText(R.id.task_book_cover_name, data.getBookName());

        TagLayout tagLayout = (TagLayout) getItemView().findViewById(R.id.task_book_cover_tags);
        // With a null or empty tag string the tag layout is set to GONE rather than showing no
        // tags.
        if (TextUtils.isEmpty(data.getTags())) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            tagLayout.setTags(data.getTags());
        }
        setText(R.id.task_book_cover_author, data.getAuthor());

        if (!TextUtils.isEmpty(data.getCopyrightStatus()) && !data.getCopyrightStatus().equals("SHELVES_ON")) {
            setVisibility(R.id.task_book_cover_copyright, true);
        } else {
            setVisibility(R.id.task_book_cover_copyright, false);
        }

        // 设置任务类型
        TextView unfinished_type = (TextView) getView(R.id.unfinished_type);
        int drawableId;
        GradientDrawable myGrad;
        // Only the exact type voice gets the voice style; any other value, including null or
        // empty, falls through to the photo style.
        if (!TextUtils.isEmpty(data.getTaskType()) && data.getTaskType().equals("voice")) {
            drawableId = R.drawable.parent_icon_record;
            setTextColorInt(R.id.unfinished_type, Color.parseColor("#2FC69E"));
            setText(R.id.unfinished_type, "语音任务");

            myGrad = new GradientDrawable();
            // An alpha of 26 out of 255 gives a fill of about 10% opacity; the stroke width of 1
            // and the corner radius of 10 are raw pixels.
            myGrad.setColor(Color.argb(26, 92, 214, 168));
            myGrad.setCornerRadius(10);
            myGrad.setStroke(1, Color.parseColor("#7FEFC5"));

        } else {
            drawableId = R.drawable.parent_icon_photo;
            setTextColorInt(R.id.unfinished_type, Color.parseColor("#EDAB2D"));
            setText(R.id.unfinished_type, "拍照任务");
            myGrad = new GradientDrawable();
            myGrad.setColor(Color.argb(26, 250, 183, 56));
            myGrad.setCornerRadius(10);
            myGrad.setStroke(1, Color.parseColor("#FCD998"));
        }
        // setCompoundDrawables draws a drawable only at bounds already set on it, so the icon is
        // sized here; 45 is raw pixels, not dp.
        Drawable drawable = AppCompatResources.getDrawable(itemView.getContext(), drawableId);
        if (drawable != null) {
            drawable.setBounds(0, 0, 45, 45);
        }
        // A null drawable is accepted and leaves the label without a left icon.
        unfinished_type.setCompoundDrawables(drawable, null, null, null);
        unfinished_type.setCompoundDrawablePadding(15);
        unfinished_type.setPadding(20, 10, 20, 10);
        unfinished_type.setBackground(myGrad);

        AppCompatTextView goFinish = (AppCompatTextView) getView(R.id.finish_task);
        // The listener is replaced on each bind and captures the final data parameter, so a tap
        // acts on the task bound most recently.
        goFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only tasks marked HAS_READ offer the choice; the dialog callback sends true to
                // reading and false to homework.
                if ("HAS_READ".equals(data.getReadStatus())) {
                    TaskSelectorDialogFragment mTaskSelectorDialogFragment = new TaskSelectorDialogFragment();
                    mTaskSelectorDialogFragment.setCallback(new Callback<Boolean>() {
                        @Override
                        public void callback(Boolean result) {
                            // true 阅读  false 做作业
                            if (result) {
                                go2ReadBookOrCourseDetail(data);
                            } else {
                                go2DoHomeWork(data);
                            }
                        }
                    });
                    // The cast requires the row's context to be a FragmentActivity; any other
                    // context throws ClassCastException here.
                    DialogFragmentHelper.show(((FragmentActivity) itemView.getContext())
                            .getSupportFragmentManager(), mTaskSelectorDialogFragment);
                } else {
                    // Tasks not yet read skip the dialog and go straight to the reading path.
                    go2ReadBookOrCourseDetail(data);
                }
            }
        });
    }


    /**
     * Chooses the destination from locally stored resources. The reader opens with read type 1
     * when there is no teaching URL. It opens with read type 3 when the teaching resources are
     * also present. Every other case goes to the course page.
     */
    private void go2ReadBookOrCourseDetail(TasksInfo.TaskBean taskBean) {
        if (FileControl.isHaveBookResource(taskBean.getBookCode())) {
            if (!TextUtils.isEmpty(taskBean.getTeachingModelUrl())) {
                // 存在教学模式
                if (FileControl.isHaveTeachResource(taskBean.getBookCode())) {
                    // 存在教学模式资源 直接进入阅读书籍
                    go2ReadBookWithHomeWork(taskBean, (byte) 3);
                } else {
                    go2CourseDetail(taskBean);
                }
            } else {
                // 不存在教学模式 直接进入阅读书籍
                go2ReadBookWithHomeWork(taskBean, (byte) 1);
            }
        } else {
            go2CourseDetail(taskBean);
        }
    }

    /**
     * 进入到课程大纲页
     */
    private void go2CourseDetail(TasksInfo.TaskBean taskBean) {
        // Copies the task's teacher, content, pages, worth, type and start and end times into a
        // fresh model, and keeps the bean itself on it.
        HomeWorkModel startReadModel = new HomeWorkModel(taskBean.getTaskCode(), taskBean.getTaskType());
        startReadModel.setTeacherHeadUrl(taskBean.getTeacherIcon());
        startReadModel.setTeacherName(taskBean.getTeacherName());
        startReadModel.setContent(taskBean.getTaskDetail());
        startReadModel.setReadPages(taskBean.getBookPages());
        startReadModel.setTaskWorth(taskBean.getTaskWorth());
        startReadModel.setTaskType(taskBean.getTaskType());
        startReadModel.setStartTime(taskBean.getStartTime());
        startReadModel.setEndTime(taskBean.getEndTime());
        startReadModel.setTaskBean(taskBean);

        new ReadingHomeworkModel(taskBean.getBookCode(), UserControl.getInstance().getUid(), (byte) 3, startReadModel);
        AppInfo.setmHomeWorkModel(startReadModel);
        Router.with(itemView)
                .page(4001)
                .query("bookCode", taskBean.getBookCode())
                .query("toDo", true)
                .query("taskCode", taskBean.getTaskCode())
                .go();
    }

    /**
     * 进入到阅读页
     */
    private void go2ReadBookWithHomeWork(TasksInfo.TaskBean taskBean, byte readType) {
        // Builds a smaller model than go2CourseDetail: no start, end or read time and no bean are
        // set before it is wrapped.
        HomeWorkModel startReadModel = new HomeWorkModel(taskBean.getTaskCode(), taskBean.getTaskType());
        startReadModel.setTeacherHeadUrl(taskBean.getTeacherIcon());
        startReadModel.setTeacherName(taskBean.getTeacherName());
        startReadModel.setContent(taskBean.getTaskDetail());
        startReadModel.setReadPages(taskBean.getBookPages());
        startReadModel.setTaskWorth(taskBean.getTaskWorth());
        startReadModel.setTaskType(taskBean.getTaskType());
        // The read type chosen by go2ReadBookOrCourseDetail, 1 or 3, is passed through unchanged,
        // together with the current user id from UserControl.
        ReadingHomeworkModel readingHomeworkModel = new ReadingHomeworkModel(taskBean.getBookCode(), UserControl.getInstance().getUid(), readType, startReadModel);

        // The reader is started directly with this row's context, not through Router.
        ReadBook4Homework.startDoHomework(itemView.getContext(), readingHomeworkModel);
    }

    /**
     * Resumes a saved draft when one exists for the task code and otherwise starts fresh homework;
     * both paths route to the same page with a homeWorkModel query.
     */
    private void go2DoHomeWork(TasksInfo.TaskBean taskBean) {
        if (taskBean == null) {
            return;
        }

        // The draft is looked up by task code alone.
        DraftData draftData = DraftData.read(itemView.getContext(), taskBean.getTaskCode());
        if (draftData != null && draftData.getData() != null) {
            String draft = draftData.getData().toString();
            // Null draft data or an empty draft string counts as no draft and falls through to the
            // fresh model.
            if (!TextUtils.isEmpty(draft)) {
                // The parsed draft is sent instead of a model built from the task's current
                // fields; the return keeps the fresh path from also running.
                HomeWorkModel homeWorkModel = JSON.parseObject(draft, HomeWorkModel.class);
                Router.with(itemView)
                        .page(6008)
                        .query("homeWorkModel", homeWorkModel)
                        .go();
                return;
            }
        }
        HomeWorkModel startReadModel = new HomeWorkModel(taskBean.getTaskCode(), taskBean.getTaskType());
        startReadModel.setTeacherHeadUrl(taskBean.getTeacherIcon());
        startReadModel.setTeacherName(taskBean.getTeacherName());
        startReadModel.setContent(taskBean.getTaskDetail());
        startReadModel.setReadPages(taskBean.getBookPages());
        startReadModel.setTaskWorth(taskBean.getTaskWorth());
        startReadModel.setTaskType(taskBean.getTaskType());
        startReadModel.setStartTime(taskBean.getStartTime());
        startReadModel.setEndTime(taskBean.getEndTime());
        // Unlike the other builders, this one also copies the read time.
        startReadModel.setReadTime(taskBean.getReadTime());
        startReadModel.setTaskBean(taskBean);


        Router.with(itemView)
                .page(6008)
                .query("homeWorkModel", startReadModel)
                .go();
    }
}
