/*
 * Static helpers for the release-task screen. refershUI limits what can be typed into the task
 * description. When the screen allows choosing a book, it also makes the book image open lesson
 * selection and shows either a placeholder or the chosen book's cover. refreshContent fills the
 * description, supplies a default prompt for the voice and photo task types, and enables the
 * submit button only when a task type is set.
 */
package teacher.releasetask.c;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import base.BaseActivity;

import com.bumptech.glide.Glide;
import com.quanozo.business.util.BaseUtils;
import com.jalrefen.R;

import control.AppControl;

import interfaces.SimpleNoDoubleClickListener;

import teacher.releasetask.m.ReleaseTaskActivityData;

public class ReleaseTaskActivityControl {
    public static void refershUI(final BaseActivity activity, ImageView releaseTask_IV_select, EditText releaseTask_ET_des, final ReleaseTaskActivityData mydata) {
        // 过滤表情、空格和换行
        releaseTask_ET_des.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Each inserted chunk is checked as a whole: any emoji drops the entire
                        // insertion, and a chunk equal to one space or one newline is dropped too;
                        // returning source keeps the inserted text unchanged.
                        if (BaseUtils.containsEmoji(source.toString())) {
                            return "";
                        } else {
                            if (source.equals(" ")) {
                                return "";
                            }

                            if (source.equals("\n")) {
                                return "";
                            }

                            return source;
                        }
                    }
                },
                new InputFilter.LengthFilter(100)//限制最大输入字数
        });

        // When selection is off, the image keeps whatever listener and picture it already had.
        if (mydata.isSelect()) {
            releaseTask_IV_select.setOnClickListener(new SimpleNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    AppControl.startActivity_SelectLessonActivity(activity);
                }
            });

            if (mydata.getBookTaskBean() == null) {
                releaseTask_IV_select.setImageResource(R.drawable.t_pic_addbook);
            } else {
                // Glide loads the cover asynchronously into the image view and ties the request to
                // the activity.
                Glide.with(activity).load(mydata.getBookTaskBean().getBookPic()).into(releaseTask_IV_select);
            }
        }
    }

    /**
     * Non-empty content is shown as is, and submit is clickable only if a type is also set. With
     * empty content and a type, "voice" and "photo" each get a default prompt that names
     * currentBookName, so type "photo" with book "Moon" yields the sticker-task prompt around
     * 《Moon》. Any other type leaves content as given but still enables submit. With no type,
     * submit is disabled.
     */
    public static void refreshContent(EditText releaseTask_ET_des, String content, String currentType, String currentBookName, Button releaseTask_Btn_submit) {
        if (!TextUtils.isEmpty(content)) {
            releaseTask_ET_des.setText(content);
            if (TextUtils.isEmpty(currentType)) {
                releaseTask_Btn_submit.setClickable(false);
            } else {
                releaseTask_Btn_submit.setClickable(true);
            }
        } else {
            if (!TextUtils.isEmpty(currentType)) {
                if (currentType.equals("voice")) {
                    content = "和宝宝一起读完《" + currentBookName + "》，请宝宝讲一讲，TA最喜欢的人物或者情节。";
                } else if (currentType.equals("photo")) {
                    content = "和宝宝一起读完《" + currentBookName + "》这本书，并完成书后的大头贴任务，就可以提交任务了。";
                }

                releaseTask_Btn_submit.setClickable(true);
            } else {
                releaseTask_Btn_submit.setClickable(false);
            }

            // Content is still empty or null here when no default prompt applied; setText with
            // null clears the field.
            releaseTask_ET_des.setText(content);
        }
    }
}
