/*
 * Binds one finished reading task into a list row: book cover and name, reading time in minutes,
 * creation time with a clock icon, a coloured task-type label, and a row of flower icons whose
 * count is the task's worth. The check button routes to page 6002 carrying this row's TaskBean,
 * which getData returns after setData stores it.
 */
package com.quanozo.task.list.parent;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanozo.business.bean.TasksInfo;
import com.quanozo.business.widget.SimpleBookView;
import com.quanozo.sdk.router.Router;
import com.quanozo.sdk.util.Converter;
import com.quanozo.task.R;
import com.jalrefen.uicomponent.list.BaseViewHolder;

public class FinishedTaskVH extends BaseViewHolder<TasksInfo.TaskBean> {

    public FinishedTaskVH(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(TasksInfo.TaskBean taskBean) {
        super.setData(taskBean);
        // Only the first row in the list gets the top spacer.
        if (getLayoutPosition() == 0) {
            setVisibility(R.id.finish_topSpace, true);
        } else {
            setVisibility(R.id.finish_topSpace, false);
        }
        TextView taskType = (TextView) getView(R.id.finished_type);
        LinearLayout readFlower = (LinearLayout) getView(R.id.finished_read_flower);
        SimpleBookView cover = (SimpleBookView) getView(R.id.finished_cover);
        cover.setCover(taskBean.getCoverUrl());
        setText(R.id.finished_cover_name, taskBean.getBookName());
        // The label reads "reading time: N minutes".
        setText(R.id.finished_read_time,
                "阅读时长: " +
                        taskBean.getReadTime()
                        + "分钟");

        //时间
        TextView dateText = (TextView) getView(R.id.finished_time);
        dateText.setText(taskBean.getCreateTime());
        Drawable drawableTime = AppCompatResources.getDrawable(itemView.getContext(), R.drawable.public_icon_time);
        if (drawableTime != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so these 40x40 pixel
            // bounds give the icon its size; a null drawable leaves the text without an icon.
            drawableTime.setBounds(0, 0, 40, 40);
        }
        dateText.setCompoundDrawables(drawableTime, null, null, null);
        dateText.setCompoundDrawablePadding(20);

        // Any type other than "voice" is labelled as a photo task in orange.
        if (taskBean.getTaskType().equals("voice")) {
            taskType.setTextColor(Color.parseColor("#2FC69E"));
            taskType.setText("语音任务");
        } else {
            taskType.setTextColor(Color.parseColor("#EDAB2D"));
            taskType.setText("拍照任务");
        }

        // Holders are reused, so old flowers must be cleared or they would pile up; e.g. a row of
        // worth 3 reused for worth 1 would otherwise show 4 flowers.
        readFlower.removeAllViews();
        for (int i = 0; i < taskBean.getTaskWorth(); i++) {
            ImageView flower = new ImageView(getItemView().getContext());
            // Each flower is 20dp square, converted to pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Converter.dip2px(20), Converter.dip2px(20));
            flower.setLayoutParams(params);
            flower.setImageResource(R.drawable.public_icon_flower_full);
            readFlower.addView(flower);
        }
        AppCompatTextView checkFin = (AppCompatTextView) getView(R.id.check_finished);
        // The holder itself handles the click; see onClick.
        checkFin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.check_finished) {
            //点击查看
            Router.with(v)
                    .page(6002)
                    .query("finishHomeworkInfo", getData())
                    .go();
        }
    }
}
