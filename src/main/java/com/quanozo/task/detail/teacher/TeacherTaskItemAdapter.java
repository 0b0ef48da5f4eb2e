/*
 * Binds each entry of a task's finished or unfinished list to a row showing nickname, completion
 * time and a round avatar. Tapping a row that has an answer code opens the answer page.
 */
package com.quanozo.task.detail.teacher;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quanozo.business.bean.TeacherTaskDetail;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.router.Router;
import com.quanozo.task.R;
import com.jalrefen.uicomponent.list.SingleTypeAdapter;

import java.util.List;

public class TeacherTaskItemAdapter extends SingleTypeAdapter<TeacherTaskDetail.TaskBean.ListBean> {

    private Context mContext;

    TeacherTaskItemAdapter(Context context, List<TeacherTaskDetail.TaskBean.ListBean> list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.teacher_task_detail_item_layout;
    }

    @Override
    public void setData(ViewHelper helper, int position, TeacherTaskDetail.TaskBean.ListBean data) {
        helper.setText(R.id.teacher_task_detail_item_name, data.getNickName());
        // Both branches set the arrow and the time, so a recycled row never keeps the state of the
        // item it showed before. An empty or null answer code hides the arrow and blanks the time.
        if (TextUtils.isEmpty(data.getAnswerCode())) {
            helper.setVisibility(R.id.teacher_task_detail_item_arrow, false);
            helper.setText(R.id.teacher_task_detail_item_time, "");
        } else {
            helper.setVisibility(R.id.teacher_task_detail_item_arrow, true);
            helper.setText(R.id.teacher_task_detail_item_time, data.getCompleteTime());
        }
        // The default avatar shows while loading and when the icon fails to load; the circle-crop
        // transform makes the image round.
        Glide.with(mContext)
                .load(data.getIcon())
                .apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_default))
                .apply(RequestOptions.errorOf(R.drawable.ic_avatar_default))
                .into((ImageView) helper.getView(R.id.teacher_task_detail_item_avatar));
    }

    @Override
    public void onClick(View view, int position, TeacherTaskDetail.TaskBean.ListBean data) {
        super.onClick(view, position, data);
        // Rows without an answer code get only the base click handling, which matches their hidden
        // arrow.
        if(!TextUtils.isEmpty(data.getAnswerCode())){
            // 6002 is the page id that TaskModule maps to HomeworkInfoActivity, and the row's
            // answer code goes along as the answerCode query.
            Router.with(view)
                    .page(6002)
                    .query("answerCode", data.getAnswerCode())
                    .go();
        }

    }

}
