/*
 * Static helpers that wire a teacher's homework-answer screen: pull-to-refresh setup, the
 * add-flower and add-comment buttons, progress views for comment and flower checks, comment text,
 * a row of five flower icons and a three-column image grid. The click handlers only read
 * TeacherHomeworkInfoActivityModel and report user actions through AddFlowerCallback24 and
 * AddCommentCallback24, leaving network work and model updates to the caller. The five-flower and
 * one-comment limits are checked against the model's values at tap time, so they hold only if the
 * caller writes each accepted result back into the model.
 */
package c.activity.homeworkinfo.teacher;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import c.activity.homeworkinfo.WebImageAdapter;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quanozo.business.util.BaseUtils;
import com.jalrefen.R;
import com.wang.avi.AVLoadingIndicatorView;

import debug.LogDebug;

import interfaces.SimpleNoDoubleClickListener;

import java.util.ArrayList;
import java.util.Arrays;

import m.activity.homeworkinfo.teacher.TeacherHomeworkInfoActivityModel;
import m.net.NetBean_TaskAnswerInfo;

import me.shaohui.bottomdialog.BottomDialog;

public class TeacherHomeworkInfoActivityControl {

    /**
     * 初始化上下拉刷新设置
     *
     * @param context         Activity的context
     * @param bgaRefreshLayout
     * @param data
     * @param callback
     */
    public static void initPush(Context context, BGARefreshLayout bgaRefreshLayout, TeacherHomeworkInfoActivityModel data,
                                BGARefreshLayout.BGARefreshLayoutDelegate callback) {
        // The library's normal holder supplies the pull-down header and the load-more footer that
        // the settings below configure.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(context, true);

        /**
         * 设置正在加载更多时显示的文本
         */
        refreshViewHolder.setLoadingMoreText("加载更多");
        bgaRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        /**
         * 不使用自定义的下拉刷新头部，并将其作为AdapterView的头部
         */
        bgaRefreshLayout.setCustomHeaderView(null, true);

        /**
         * 展示上拉加载更多视图
         */
        bgaRefreshLayout.setIsShowLoadingMoreView(true);

        // Refresh and load-more gestures are handed to the caller's delegate, which decides what
        // to fetch.
        bgaRefreshLayout.setDelegate(callback);
    }

    /**
     * 点赞模块
     *
     * @param addFlower
     * @param data
     * @param callback
     */
    public static void initAddFlower(ImageView addFlower, TeacherHomeworkInfoActivityModel data
            , AddFlowerCallback24 callback) {
        addFlower.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The count is read on each tap, not when the listener is set, so a value written
                // back into data after a successful add is seen on the next tap.
                int newFlowerCount = data.getFlower();
                // At 5 or more the tap only shows a toast. For example, a count of 3 passes 4 to
                // the callback, and a count of 5 is refused.
                if (newFlowerCount >= 5) {
                    Toast.makeText(v.getContext(), "最多只能给5朵小红花哦～", Toast.LENGTH_SHORT).show();
                } else {
                    // Nothing is stored here: the callback gets the proposed new total and must
                    // update data itself, or repeated taps keep sending the same number.
                    if (callback != null) {
                        callback.addFlowerClick(newFlowerCount + 1);
                    }
                }
            }
        });
    }

    /**
     * Receives the requested flower total, one more than the model's value, from the click handler
     * set up in initAddFlower.
     */
    public interface AddFlowerCallback24 {
        void addFlowerClick(int newFlowerCount);
    }

    /**
     * 评论模块
     *
     * @param addText
     * @param data
     * @param callback
     */
    public static void initAddtext(final BaseActivity activity, ImageView addText, TeacherHomeworkInfoActivityModel data
            , AddCommentCallback24 callback) {
        // The activity is needed for its support fragment manager, which hosts the bottom dialog
        // built on each tap.
        addText.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //如果已经评论就不再让评论
                if (data.getPinglun() == null) {
                    // A new dialog is built on every tap from teacher_task_bottom_dialog_layout,
                    // and its views are wired in bindView below.
                    BottomDialog dialog = BottomDialog.create(activity.getSupportFragmentManager())
                            .setLayoutRes(R.layout.teacher_task_bottom_dialog_layout);
                    dialog.setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View v) {
                            // Both ids must exist in the dialog layout, or findViewById returns
                            // null and the calls below fail.
                            final Button send = (Button) v.findViewById(R.id.send25);
                            final EditText txt = (EditText) v.findViewById(R.id.txt25);
                            // The filters run in order: the custom filter rejects emoji, a lone
                            // space and a lone newline, then LengthFilter caps the text at 140
                            // characters.
                            InputFilter[] filter = {new InputFilter() {
                                @Override
                                public CharSequence filter(CharSequence source, int start, int end,
                                                           Spanned dest, int dstart, int dend) {

                                    //过滤emoji表情、空格和换行
                                    if (BaseUtils.containsEmoji(source.toString())){
                                        // An empty return discards the whole insertion, so pasted
                                        // text containing emoji is dropped entirely, not just its
                                        // emoji.
                                        return "";
                                    }
                                    // Only an insertion equal to a single space is caught here, as
                                    // when typing one key at a time; longer inserted text is not
                                    // compared character by character.
                                    if (source.equals(" ")) {
                                        return "";
                                    }
                                    if (source.equals("\n")) {
                                        return "";
                                    }
                                    return source;
                                }

                            }, new InputFilter.LengthFilter(140)};
                            txt.setFilters(filter);
                            send.setOnClickListener(new SimpleNoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View v) {
                                    // Empty text keeps the dialog open and sends nothing.
                                    // Otherwise the dialog is dismissed first, and then the
                                    // callback receives the text.
                                    String str = txt.getText().toString();
                                    if (!str.isEmpty()) {
                                        dialog.dismiss();
                                        if (callback != null) {
                                            callback.addCommentClick(str);
                                        }
                                    }

                                }
                            });
                            // Focus and the keyboard are requested 300 ms after binding rather
                            // than at once. Any exception there is only logged, and the dialog
                            // still works without the keyboard.
                            txt.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        txt.requestFocus();
                                        InputMethodManager imm = (InputMethodManager) txt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        // toggleSoftInput flips the keyboard's current state, so
                                        // it opens the keyboard only if it is hidden at that
                                        // moment.
                                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                    } catch (Exception e) {
                                        LogDebug.e("201801261503", e.toString(), e);
                                    }
                                }
                            }, 300);
                        }
                    });
                    // The callback is reached only through the send button in this dialog. Closing
                    // the dialog any other way sends nothing and leaves data unchanged.
                    dialog.show();
                } else {
                    // 已评论就不再让评论了
                    Toast.makeText(activity, "不好意思，只能评论一次哦～", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }


    /**
     * Receives the non-empty text typed in the bottom dialog, at most 140 characters after the
     * input filters.
     */
    public interface AddCommentCallback24 {
        void addCommentClick(String str);
    }

    /**
     * 显示评论检测框
     *
     * @param commentCheck
     * @param rl_comment_progress
     * @param comment_check
     * @param comment_edit
     */
    public static void showCommentStatus(int commentCheck, RelativeLayout rl_comment_progress,
                                         AVLoadingIndicatorView comment_check,
                                         ImageView comment_edit) {
        // Three states: 0 hides the progress area and the edit icon; 1 shows the area with the
        // spinner running and hides the icon; 2 shows the area with the spinner stopped and the
        // edit icon visible. Any other value leaves every view as it was.
        switch (commentCheck) {
            case 0:
                rl_comment_progress.setVisibility(View.GONE);
                comment_edit.setVisibility(View.GONE);
                break;
            case 1:
                rl_comment_progress.setVisibility(View.VISIBLE);
                comment_check.show();
                comment_edit.setVisibility(View.GONE);
                break;
            case 2:
                rl_comment_progress.setVisibility(View.VISIBLE);
                comment_check.hide();
                comment_edit.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    /**
     * 显示评论
     *
     * @param rl_comment
     * @param comment_icon
     * @param tv_comment_name
     * @param tv_comment_time
     * @param tv_comment_detile
     * @param data
     */
    public static void showCommentTxt(RelativeLayout rl_comment,
                                      ImageView comment_icon,
                                      TextView tv_comment_name,
                                      TextView tv_comment_time,
                                      TextView tv_comment_detile,
                                      TeacherHomeworkInfoActivityModel data) {
        // Whether data holds a comment decides the display: if present, the block is shown and
        // filled with name, time and text; if absent, the block and icon are hidden and the text
        // views keep their old contents.
        NetBean_TaskAnswerInfo.DataBean.CommentsBean commentsBean = data.getPinglun();
        if (commentsBean != null) {
            rl_comment.setVisibility(View.VISIBLE);
            comment_icon.setVisibility(View.VISIBLE);
            tv_comment_name.setText(commentsBean.getTeacherName());
            tv_comment_time.setText(commentsBean.getCreateTime());
            tv_comment_detile.setText(commentsBean.getCommentContent());
        } else {
            rl_comment.setVisibility(View.GONE);
            comment_icon.setVisibility(View.GONE);
        }
    }

    /**
     * 显示评论
     *
     * @param rl_comment
     * @param comment_icon
     * @param tv_comment_name
     * @param tv_comment_time
     * @param tv_comment_detile
     * @param teacherName
     * @param createTime
     * @param commentContent
     */
    public static void showCommentTxt(RelativeLayout rl_comment,
                                      ImageView comment_icon,
                                      TextView tv_comment_name,
                                      TextView tv_comment_time,
                                      TextView tv_comment_detile,
                                      String teacherName,
                                      String createTime,
                                      String commentContent
    ) {
        // Only commentContent decides here, so a null teacher name or time with non-null content
        // still shows the block with those fields cleared to empty.
        if (commentContent != null) {
            rl_comment.setVisibility(View.VISIBLE);
            comment_icon.setVisibility(View.VISIBLE);
            tv_comment_name.setText(teacherName);
            tv_comment_time.setText(createTime);
            tv_comment_detile.setText(commentContent);
        } else {
            rl_comment.setVisibility(View.GONE);
            comment_icon.setVisibility(View.GONE);
        }
    }

    /**
     * 显示奖励
     *
     * @param noFlower
     * @param rl_flower_progress
     * @param flower_check
     * @param addflower
     */
    public static void showFlowerStatus(int noFlower, RelativeLayout rl_flower_progress,
                                        AVLoadingIndicatorView flower_check,
                                        ImageView addflower) {

        // Same three states as showCommentStatus, applied to the flower progress area and the
        // add-flower button. For example, 2 stops the spinner and shows addflower, and values
        // outside 0 to 2 change nothing.
        switch (noFlower) {
            case 0:
                rl_flower_progress.setVisibility(View.GONE);
                addflower.setVisibility(View.GONE);
                break;
            case 1:
                rl_flower_progress.setVisibility(View.VISIBLE);
                flower_check.show();
                addflower.setVisibility(View.GONE);
                break;
            case 2:
                rl_flower_progress.setVisibility(View.VISIBLE);
                flower_check.hide();
                addflower.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 显示奖励个数
     *
     * @param flower
     * @param flowerimg1
     * @param flowerimg2
     * @param flowerimg3
     * @param flowerimg4
     * @param flowerimg5
     */
    public static void showFlowerCount(int flower,
                                       ImageView flowerimg1,
                                       ImageView flowerimg2,
                                       ImageView flowerimg3,
                                       ImageView flowerimg4,
                                       ImageView flowerimg5) {
        // The count is clamped to 0 to 5 first, so -2 shows no flowers and 8 shows all five, and
        // the default branch below is never reached.
        flower=flower<0?0:flower;
        flower =flower>=5?5:flower;
        // Icons fill from the left. For example, with 3 flowers the first three get the full icon
        // and the last two the disabled one.
        switch (flower) {
            case 0:
                flowerimg1.setImageResource(R.drawable.t_icon_flower_full_disable);
                flowerimg2.setImageResource(R.drawable.t_icon_flower_full_disable);
                flowerimg3.setImageResource(R.drawable.t_icon_flower_full_disable);
                flowerimg4.setImageResource(R.drawable.t_icon_flower_full_disable);
                flowerimg5.setImageResource(R.drawable.t_icon_flower_full_disable);
                break;
            case 1:
                flowerimg1.setImageResource(R.drawable.public_icon_flower_full);
                flowerimg2.setImageResource(R.drawable.t_icon_flower_full_disable);
                flowerimg3.setImageResource(R.drawable.t_icon_flower_full_disable);
                flowerimg4.setImageResource(R.drawable.t_icon_flower_full_disable);
                flowerimg5.setImageResource(R.drawable.t_icon_flower_full_disable);
                break;
            case 2:
                flowerimg1.setImageResource(R.drawable.public_icon_flower_full);
                flowerimg2.setImageResource(R.drawable.public_icon_flower_full);
                flowerimg3.setImageResource(R.drawable.t_icon_flower_full_disable);
                flowerimg4.setImageResource(R.drawable.t_icon_flower_full_disable);
                flowerimg5.setImageResource(R.drawable.t_icon_flower_full_disable);
                break;
            case 3:
                flowerimg1.setImageResource(R.drawable.public_icon_flower_full);
                flowerimg2.setImageResource(R.drawable.public_icon_flower_full);
                flowerimg3.setImageResource(R.drawable.public_icon_flower_full);
                flowerimg4.setImageResource(R.drawable.t_icon_flower_full_disable);
                flowerimg5.setImageResource(R.drawable.t_icon_flower_full_disable);
                break;
            case 4:
                flowerimg1.setImageResource(R.drawable.public_icon_flower_full);
                flowerimg2.setImageResource(R.drawable.public_icon_flower_full);
                flowerimg3.setImageResource(R.drawable.public_icon_flower_full);
                flowerimg4.setImageResource(R.drawable.public_icon_flower_full);
                flowerimg5.setImageResource(R.drawable.t_icon_flower_full_disable);
                break;
            case 5:
                flowerimg1.setImageResource(R.drawable.public_icon_flower_full);
                flowerimg2.setImageResource(R.drawable.public_icon_flower_full);
                flowerimg3.setImageResource(R.drawable.public_icon_flower_full);
                flowerimg4.setImageResource(R.drawable.public_icon_flower_full);
                flowerimg5.setImageResource(R.drawable.public_icon_flower_full);
                break;
            default:
                break;
        }
    }

    /**
     * A null callback leaves every view's existing listener untouched instead of clearing it. The
     * check is inside the loop but gives the same answer for each view, and passing no views does
     * nothing.
     */
    public static void setCallback(View.OnClickListener callback, View... views) {
        for (View o : views) {
            if (callback != null) {
                o.setOnClickListener(callback);
            }
        }
    }

    /**
     * 处理展示图片的RecyclerView
     *
     * @param context   Activity的context
     * @param pullimgs  原路径字符串（以","切割）
     */
    public static void showImages(Context context, RecyclerView recyclerView, String pullimgs) {
        // Same logic as the parent screen's showImages. Null or empty input returns at once, so
        // images from an earlier call stay shown.
        if (TextUtils.isEmpty(pullimgs)) {
            return;
        }
        try {
            // One path per grid cell. For example, "a,b,c,d" fills one full row of three plus the
            // first cell of a second row.
            ArrayList<String> paths = new ArrayList<String>(Arrays.asList(pullimgs.split(",")));
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            }
            // An adapter already on the view is reused. One that is not a WebImageAdapter makes
            // the cast throw, and the catch only logs it.
            WebImageAdapter adapter = (WebImageAdapter) recyclerView.getAdapter();
            if (adapter == null) {
                adapter = new WebImageAdapter();
                recyclerView.setAdapter(adapter);
            }
            // Replaces all paths and redraws, so the grid shows only the images from this call's
            // string.
            adapter.reload(paths);
        } catch (Exception e) {
            LogDebug.e("201803101359", e.toString(), e);
        }
    }
}
