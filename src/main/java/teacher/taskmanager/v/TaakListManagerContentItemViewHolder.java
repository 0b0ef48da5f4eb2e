package teacher.taskmanager.v;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrefen.R;

import control.AppControl;

import debug.LogDebug;

import interfaces.SimpleNoDoubleClickListener;

import m.net.NetBean_TimeTask;

import other.fitscreen.FitControl;
import other.fitscreen.FitRelativeLayoutFactory;

/**
 * 任务管理ViewHolder——任务
 */
public class TaakListManagerContentItemViewHolder extends RecyclerView.ViewHolder {

    private View rootView;

    public TaakListManagerContentItemViewHolder(View itemView) {
        super(itemView);
        // rootView is set before reSize because reSize finds every child view through it.
        this.rootView = itemView;
        reSize();
    }

    private RelativeLayout rlBookContentLayout64;
    private CardView cvBookPic64;
    private ImageView ivBookPic64;
    private TextView tvBookName64;
    private TextView tvTaskCreateTime64;
    private TextView tvTaskType64;
    private TextView tvGoTaskDetail64;
    private TextView tvCompletorNum64;
    private TextView tvCompletorNumTip64;
    private View viewBottomDivide64;
    private View viewLeftLine64;
    private RelativeLayout banquanwai64;
    private ImageView banquan64;
    private RelativeLayout rlTaskCompleteLayout64;

    /**
     * ui适配
     */
    private void reSize() {
        // With a null root, every lookup is skipped and all fields stay null, so a later bind
        // would throw and only log the error.
        if (rootView != null) {

            //内容根布局
            rlBookContentLayout64 = (RelativeLayout) rootView.findViewById(R.id.rlBookContentLayout64);
            //封面按钮
            cvBookPic64 = (CardView) rootView.findViewById(R.id.cvBookPic64);
            //封面图片
            ivBookPic64 = (ImageView) rootView.findViewById(R.id.ivBookPic64);
            //书名
            tvBookName64 = (TextView) rootView.findViewById(R.id.tvBookName64);
            //发布时间
            tvTaskCreateTime64 = (TextView) rootView.findViewById(R.id.tvTaskCreateTime64);
            //任务类型
            tvTaskType64 = (TextView) rootView.findViewById(R.id.tvTaskType64);
            //查看任务
            tvGoTaskDetail64 = (TextView) rootView.findViewById(R.id.tvGoTaskDetail64);
            //任务完成情况布局
            rlTaskCompleteLayout64 = (RelativeLayout) rootView.findViewById(R.id.rlTaskCompleteLayout64);
            //任务完成人数
            tvCompletorNum64 = (TextView) rootView.findViewById(R.id.tvCompletorNum64);
            //任务完成人数提示文字
            tvCompletorNumTip64 = (TextView) rootView.findViewById(R.id.tvCompletorNumTip64);
            //底部分割线
            viewBottomDivide64 = rootView.findViewById(R.id.viewBottomDivide64);

            //左侧竖线
            viewLeftLine64 = rootView.findViewById(R.id.viewLeftLine64);

            // The helper may return null, in which case the line keeps its XML layout.
            RelativeLayout.LayoutParams layoutParams1 = BaseActivity.getRelativeLayoutLayoutParams(viewLeftLine64, 2, 0);
            if (layoutParams1 != null) {
                // A left margin of 36 with a width of 2 matches the month header's line, so the
                // lines in both row types form one continuous timeline.
                layoutParams1.setMargins(FitControl.INSTANCE.getSize(36), 0, 0, 0);
                viewLeftLine64.setLayoutParams(layoutParams1);
            }


            //内容根布局
            rlBookContentLayout64.setPadding(FitControl.INSTANCE.getSize(70), FitControl.INSTANCE.getSize(30), FitControl.INSTANCE.getSize(32), 0);

            //封面按钮
            RelativeLayout.LayoutParams layoutParams2 = BaseActivity.getRelativeLayoutLayoutParams(cvBookPic64, 188, 258);
            // The cover card is fixed at 188 by 258 design units, applied only when the helper
            // returns params.
            if (layoutParams2 != null) {
                cvBookPic64.setLayoutParams(layoutParams2);
            }

            //书名
            RelativeLayout.LayoutParams layoutParams3 = BaseActivity.getRelativeLayoutLayoutParams(tvBookName64, 0, 0);
            if (layoutParams3 != null) {
                layoutParams3.setMargins(FitControl.INSTANCE.getSize(24), 0, 0, 0);
                tvBookName64.setLayoutParams(layoutParams3);
            }
            //书名文字大小
            FitControl.INSTANCE.setFontSize(tvBookName64, 28);

            //发布时间
            tvTaskCreateTime64.setPadding(0, FitControl.INSTANCE.getSize(10), 0, 0);
            //发布时间文字大小
            FitControl.INSTANCE.setFontSize(tvTaskCreateTime64, 24);

            //任务类型文字大小
            FitControl.INSTANCE.setFontSize(tvTaskType64, 24);
            FitRelativeLayoutFactory.setDesignSizeMargins(tvTaskType64, 0, 0, 0, 13, 0, 0);
            tvTaskType64.setPadding(FitControl.INSTANCE.getSize(15), FitControl.INSTANCE.getSize(10), FitControl.INSTANCE.getSize(15), FitControl.INSTANCE.getSize(9));
            //图标的间距
            tvTaskType64.setCompoundDrawablePadding(FitControl.INSTANCE.getSize(10));

            //查看任务
            RelativeLayout.LayoutParams layoutParams4 = BaseActivity.getRelativeLayoutLayoutParams(tvGoTaskDetail64, 180, 56);
            if (layoutParams4 != null) {
                tvGoTaskDetail64.setLayoutParams(layoutParams4);
            }
            //查看任务字体大小
            FitControl.INSTANCE.setFontSize(tvGoTaskDetail64, 26);

            //任务完成人数
            FitControl.INSTANCE.setFontSize(tvCompletorNum64, 32);
            //任务完成人数提示文字大小
            FitControl.INSTANCE.setFontSize(tvCompletorNumTip64, 24);

            //底部分割线
            RelativeLayout.LayoutParams layoutParams5 = BaseActivity.getRelativeLayoutLayoutParams(viewBottomDivide64, 0, 2);
            if (layoutParams5 != null) {
                layoutParams5.setMargins(FitControl.INSTANCE.getSize(70), FitControl.INSTANCE.getSize(30), 0, 0);
                viewBottomDivide64.setLayoutParams(layoutParams5);
            }

            banquanwai64= (RelativeLayout) rootView.findViewById(R.id.banquanwai64);
            banquan64 =(ImageView)rootView.findViewById(R.id.banquan64);
            FitRelativeLayoutFactory.setDesignSize(banquan64,128,128);

        }
    }

    /**
     * 绑定数据
     */
    public void bind(final NetBean_TimeTask.TaskBean data) {
        // A null bean leaves the previous binding in place, because a recycled holder is not
        // cleared.
        if (data != null) {

            try {

                // Only the exact string "SHELVES_ON" counts; a null or any other status shows the
                // overlay.
                final boolean banq="SHELVES_ON"
                        .equals(data.getCopyrightStatus());

                // 已上架时隐藏版权遮罩
                if(banq){
                    banquanwai64.setVisibility(View.GONE);
                }else{
                    banquanwai64.setVisibility(View.VISIBLE);
                }
                // The tag holds the bean currently bound to this row.
                rootView.setTag(data);

                //上书名
                tvBookName64.setText(data.getBookName());
                tvTaskCreateTime64.setText("发布时间:" + data.getCreateTime());
                // Appending an empty string turns the count into a String, so setText never
                // receives a bare number.
                tvCompletorNum64.setText(data.getCompleteNum() + "");


                // A new listener is set on every bind, capturing this bean and its banq value, so
                // a recycled row opens the task it currently shows.
                tvGoTaskDetail64.setOnClickListener(new SimpleNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // 跳转教师端任务管理页面
                        AppControl.startActivity_TaskManagerActivity(v.getContext(), data.getTaskCode(),banq);
                    }
                });

                //设置封面
                Glide.with(rootView.getContext()).load(data.getCoverUrl()).apply(RequestOptions.errorOf(R.drawable.t_pic_placepic)).into(ivBookPic64);

                int resId = 0;

                GradientDrawable drawable = null;
                // Any task type other than exactly "photo", including null, is styled as a voice
                // task.
                if (!"photo".equals(data.getTaskType())) {
                    //语音任务
                    resId = R.drawable.parent_icon_record;
                    tvTaskType64.setTextColor(Color.parseColor("#2FC69E"));
                    tvTaskType64.setText("语音任务");

                    drawable = new GradientDrawable();
                    // An alpha of 26 out of 255 gives roughly a 10% tint of the tag colour behind
                    // the text.
                    drawable.setColor(Color.argb(26, 92, 214, 168));
                    drawable.setCornerRadius(FitControl.INSTANCE.getSize(8));
                    drawable.setStroke(FitControl.INSTANCE.getSize(1), Color.parseColor("#7FEFC5"));

                } else {
                    //拍照任务
                    resId = R.drawable.parent_icon_photo;
                    tvTaskType64.setTextColor(Color.parseColor("#EDAB2D"));
                    tvTaskType64.setText("拍照任务");

                    drawable = new GradientDrawable();
                    drawable.setColor(Color.argb(26, 250, 183, 56));
                    drawable.setCornerRadius(FitControl.INSTANCE.getSize(8));
                    drawable.setStroke(FitControl.INSTANCE.getSize(1), Color.parseColor("#FCD998"));

                }

                // setCompoundDrawables uses the drawable's existing bounds, so they are first set
                // to a 30-unit square; a null icon simply clears the left drawable.
                Drawable rightNavigation = AppCompatResources.getDrawable(tvTaskType64.getContext(), resId);
                if (rightNavigation != null) {
                    rightNavigation.setBounds(0, 0, FitControl.INSTANCE.getSize(30), FitControl.INSTANCE.getSize(30));
                }
                tvTaskType64.setCompoundDrawables(rightNavigation, null, null, null);
                tvTaskType64.setBackground(drawable);


            } catch (Exception e) {
                // Any failure during binding is only logged, which can leave the row partly
                // filled.
                LogDebug.e("201808061133", e.toString(), e);
            }

        }

    }
}
