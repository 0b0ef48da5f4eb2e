/*
 * Sizes and fills one row of a task list in a RecyclerView, showing a submitter's avatar, nickname
 * and completion time. The constructor runs reSize once per inflated row, while bind runs each
 * time the row is reused for another TaskManagerItemData. bind stores the item as the row's tag
 * and the click handler reads it back, so a tap opens TaskInfoActivity for whichever item was
 * bound last, and only when that item has an answer code.
 */
package teacher.taskmanager.v;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrefen.R;

import control.AppControl;

import interfaces.SimpleNoDoubleClickListener;

import teacher.taskmanager.m.TaskManagerItemData;

public class TaskManagerItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * The inflated row; every child lookup in reSize and bind goes through it.
     */
    private View rootView;

    /**
     * 构造函数
     *
     * @param view view
     */
    public TaskManagerItemViewHolder(View view) {
        super(view);
        this.rootView = view;
        reSize();
    }

    /**
     * 重设控件尺寸
     */
    public void reSize() {
        RelativeLayout frame31 = rootView.findViewById(R.id.layout31);
        ImageView header31 = rootView.findViewById(R.id.header31);
        ImageView ender31 = rootView.findViewById(R.id.ender31);
        TextView nameone31 = rootView.findViewById(R.id.nameone31);
        TextView nametwo31 = rootView.findViewById(R.id.nametwo31);
        ImageView fengetiao31 = rootView.findViewById(R.id.fengetiao31);
        // Each layout-param helper result is applied only when it is non-null, and the same
        // variable is reused for the avatar and the trailing icon below.
        RelativeLayout.LayoutParams ll = BaseActivity.getRelativeLayoutLayoutParams(frame31, 0, 136);
        if (ll != null) {
            frame31.setLayoutParams(ll);
        }
        ll = BaseActivity.getRelativeLayoutLayoutParams(header31, 72, 72);
        if (ll != null) {
            ll.setMargins(BaseActivity.getSizeWidth(32), 0, BaseActivity.getSizeWidth(32), 0);
            header31.setLayoutParams(ll);
        }
        BaseActivity.setFontSize(nameone31, 28);
        BaseActivity.setFontSize(nametwo31, 24);
        ll = BaseActivity.getRelativeLayoutLayoutParams(ender31, 40, 40);
        if (ll != null) {
            ll.setMargins(BaseActivity.getSizeWidth(16), 0, BaseActivity.getSizeWidth(32), 0);
            ender31.setLayoutParams(ll);
        }
        // Left padding only, with the same 32 value used for the avatar's left margin.
        fengetiao31.setPadding(BaseActivity.getSizeWidth(32), 0, 0, 0);
    }

    /**
     * 绑定数据
     *
     * @param data data
     */
    public void bind(TaskManagerItemData data) {
        // The tag is rewritten on every bind, so the listener below reads the current item rather
        // than the one the row showed when the listener was first created.
        rootView.setTag(data);
        rootView.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Object object = v.getTag();
                if (object instanceof TaskManagerItemData) {
                    String answerCode = ((TaskManagerItemData) object).getAnswerCode();
                    // A tap on an item with a null or empty answer code is ignored.
                    if (!TextUtils.isEmpty(answerCode)) {
                        AppControl.startActivity_TaskInfoActivity(v.getContext(), answerCode);
                    }
                }
            }
        });

        ImageView iv_header = rootView.findViewById(R.id.header31);
        ImageView iv_ender = rootView.findViewById(R.id.ender31);
        TextView tv_nickname = rootView.findViewById(R.id.nameone31);
        TextView tv_completetime = rootView.findViewById(R.id.nametwo31);
        // A missing avatar and a failed load both fall back to the default avatar drawable.
        Glide.with(rootView)
                .load(data.getIcon())
                .apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_default))
                .apply(RequestOptions.errorOf(R.drawable.ic_avatar_default))
                .into(iv_header);
        tv_nickname.setText(data.getNickName());
        tv_completetime.setText(data.getCompleteTime());
        // The trailing icon is shown exactly when a tap would navigate, using the same empty check
        // as the click handler.
        if (TextUtils.isEmpty(data.getAnswerCode())) {
            iv_ender.setVisibility(View.GONE);
        } else {
            iv_ender.setVisibility(View.VISIBLE);
        }
    }
}
