/*
 * Binds single teacher tasks inside one month group: book name, publish time, cover, completion
 * count and a task-type label, and routes to a task page on tap. The completion count is styled
 * with spans. The label gets an icon and a rounded background built in code, with sizes converted
 * from dp or sp.
 */
package com.quanozo.task.list.teacher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.content.res.AppCompatResources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.quanozo.business.bean.TasksInfo;
import com.quanozo.business.widget.SimpleBookView;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.router.Router;
import com.quanozo.sdk.util.Converter;
import com.quanozo.task.R;
import com.jalrefen.uicomponent.list.SingleTypeAdapter;

import java.util.List;

public class TeacherTaskChildAdapter extends SingleTypeAdapter<TasksInfo.TaskBean> {

    /**
     * The list goes to the base adapter at construction; this class holds no other state.
     */
    TeacherTaskChildAdapter(Context context, List<TasksInfo.TaskBean> list) {
        super(context, list);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.teacher_task_child_item_layout;
    }

    @Override
    public void setData(ViewHelper helper, int position, TasksInfo.TaskBean data) {
        helper.setText(R.id.teacher_task_book_name, data.getBookName());
        helper.setText(R.id.teacher_task_create_time, "发布时间：" + data.getCreateTime());

        SimpleBookView coverView = (SimpleBookView) helper.getView(R.id.teacher_task_book_cover);
        coverView.setCover(data.getCoverUrl());

        TextView unfinished_type = (TextView) helper.getView(R.id.teacher_task_type);

        // The appended suffix is a space plus three characters, four in all, which the spans below
        // depend on.
        String countText = String.valueOf(data.getCompleteNum()) + " 人完成";

        SpannableString spannableString = new SpannableString(countText);
        // Both spans cover the last four characters, the suffix; for example, 12 completions gives
        // a text of length 7, so the spans run from 3 to 7 and only the number keeps the default
        // colour and size.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), spannableString.length() - 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The suffix is drawn at 72% of the base text size.
        spannableString.setSpan(new RelativeSizeSpan(0.72f), spannableString.length() - 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        helper.setText(R.id.teacher_task_finish_count, spannableString);

        int drawableId = 0;
        GradientDrawable myGrad = null;
        // 设置任务类型
        if ("voice".equals(data.getTaskType())) {
            drawableId = R.drawable.parent_icon_record;
            unfinished_type.setTextColor(Color.parseColor("#2FC69E"));
            unfinished_type.setText("语音任务");

            myGrad = new GradientDrawable();
            myGrad.setColor(Color.argb(26, 92, 214, 168));
            myGrad.setCornerRadius(Converter.dip2px(4));
            myGrad.setStroke(Converter.sp2px(1), Color.parseColor("#7FEFC5"));

        } else if ("photo".equals(data.getTaskType())) {
            drawableId = R.drawable.parent_icon_photo;
            unfinished_type.setTextColor(Color.parseColor("#EDAB2D"));
            unfinished_type.setText("拍照任务");

            myGrad = new GradientDrawable();
            myGrad.setColor(Color.argb(26, 250, 183, 56));
            myGrad.setCornerRadius(Converter.dip2px(4));
            myGrad.setStroke(Converter.sp2px(1), Color.parseColor("#FCD998"));
        }
        // When the type is neither voice nor photo, drawableId stays 0 and myGrad stays null, so
        // the label gets no icon and setBackground(null) clears any background left on a reused
        // view.
        Drawable drawable = drawableId != 0 ? AppCompatResources.getDrawable(unfinished_type.getContext(), drawableId) : null;
        if (drawable != null) {
            // setCompoundDrawables draws only at preset bounds, so the icon is sized here to 15sp
            // square.
            drawable.setBounds(0, 0, Converter.sp2px(15), Converter.sp2px(15));
        }
        unfinished_type.setCompoundDrawables(drawable, null, null, null);
        unfinished_type.setCompoundDrawablePadding(Converter.dip2px(4));
        // Padding is applied for every type, including the unstyled case.
        unfinished_type.setPadding(Converter.dip2px(6), Converter.dip2px(3), Converter.dip2px(6), Converter.dip2px(3));
        unfinished_type.setBackground(myGrad);
    }

    /**
     * A tap routes with only the tapped task's code as a query parameter.
     */
    @Override
    public void onClick(View view, int position, TasksInfo.TaskBean taskBean) {
        Router.with(view)
                .page(6005)
                .query("taskCode", taskBean.getTaskCode())
                .go();

    }
}
