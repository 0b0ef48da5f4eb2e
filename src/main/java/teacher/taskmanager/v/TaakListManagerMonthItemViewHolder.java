/*
 * Month header row of the task list timeline. The constructor finds the vertical line, the marker
 * circle and the month label and scales them from design units. bind gives the current month a
 * focused marker and background and gives other months the default ones. The line's width and left
 * margin match the task rows', so the timeline reads as continuous.
 */
package teacher.taskmanager.v;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.jalrefen.R;

import m.net.NetBean_TimeTask;

import other.fitscreen.FitControl;

/**
 * 任务管理ViewHolder——标题
 */
public class TaakListManagerMonthItemViewHolder extends RecyclerView.ViewHolder {

    private View rootView;

    //月份左侧竖线
    private View viewLeftLine63;
    //月份布局
    private RelativeLayout rlMonthLayout;
    //月份激活状态（图标）
    private ImageView ivMonthCircle;
    //月份
    private TextView tvMonth;

    public TaakListManagerMonthItemViewHolder(View view) {
        super(view);

        this.rootView = view;
        // rootView is assigned first because reSize finds all children through it.
        reSize();
    }

    /**
     * ui适配
     */
    private void reSize() {
        if (rootView != null) {

            //月份左侧竖线
            viewLeftLine63 = rootView.findViewById(R.id.viewLeftLine63);
            //月份布局
            rlMonthLayout = (RelativeLayout) rootView.findViewById(R.id.rlMonthLayout);
            //月份激活状态（图标）
            ivMonthCircle = (ImageView) rootView.findViewById(R.id.ivMonthCircle);
            //月份
            tvMonth = (TextView) rootView.findViewById(R.id.tvMonth);

            // The line is 2 by 92 design units at 36 from the left, the same width and offset as
            // the task row's line.
            RelativeLayout.LayoutParams layoutParams1 = BaseActivity.getRelativeLayoutLayoutParams(viewLeftLine63, 2, 92);
            if (layoutParams1 != null) {
                layoutParams1.setMargins(FitControl.INSTANCE.getSize(36), 0, 0, 0);
                viewLeftLine63.setLayoutParams(layoutParams1);
            }

            // A 42 by 42 circle with a left margin of 16 has its centre at 16 + 21 = 37, over the
            // 2-unit line spanning 36 to 38.
            RelativeLayout.LayoutParams layoutParams2 = BaseActivity.getRelativeLayoutLayoutParams(ivMonthCircle, 42, 42);
            if (layoutParams2 != null) {
                layoutParams2.setMargins(FitControl.INSTANCE.getSize(16), FitControl.INSTANCE.getSize(41), 0, 0);
                ivMonthCircle.setLayoutParams(layoutParams2);
            }

            // The label sits beside the circle, 12 units to the left and 32 units from the top,
            // with a height of 55.
            RelativeLayout.LayoutParams layoutParams3 = BaseActivity.getRelativeLayoutLayoutParams(tvMonth, 0, 55);
            if (layoutParams3 != null) {
                layoutParams3.setMargins(FitControl.INSTANCE.getSize(12), FitControl.INSTANCE.getSize(32), 0, 0);
                tvMonth.setLayoutParams(layoutParams3);
            }
            FitControl.INSTANCE.setFontSize(tvMonth, 36);

        }
    }

    /**
     * 绑定数据
     */
    public void bind(NetBean_TimeTask.TaskBean data) {

        // A null bean leaves the holder's previous month text in place.
        if (data != null) {

            rootView.setTag(data);

            // 判断是不是当前月份
            if (!TextUtils.isEmpty(data.getMonth()) && data.getMonth().equals("本月")) {
                // Three spaces on each side widen the text inside its rounded background.
                tvMonth.setText("   本月   ");
                ivMonthCircle.setImageResource(R.drawable.t_timeline_focused);
                tvMonth.setBackgroundResource(R.drawable.task_list_month_current_month_bg);

            } else {
                tvMonth.setText("   " + data.getMonth() + "   ");
                ivMonthCircle.setImageResource(R.drawable.t_timeline_default);
                tvMonth.setBackgroundResource(R.drawable.task_list_month_other_month_bg);
            }

        }

    }
}
