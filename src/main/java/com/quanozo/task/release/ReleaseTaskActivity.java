/*
 * Lets a user pick a book and a task type ("voice" or "photo"), edit the task text, and publish it
 * as a homework task. The activity keeps the chosen book and type in fields and hands them to
 * ReleaseTaskPresenter. Picking a book or switching type asks the presenter for that book's task
 * text, which comes back through showReleaseContent. Pressing the release button sends the book,
 * type and trimmed text to the presenter, which calls showSuccessDialog when creation succeeds.
 */
package com.quanozo.task.release;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.Book;
import com.quanozo.business.bean.BookTask;
import com.quanozo.business.mvp.EllaBaseActivity;
import com.quanozo.business.widget.SimpleBookView;
import com.quanozo.sdk.helper.ToastHelper;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.router.Router;
import com.quanozo.sdk.router.SimpleActivityResultCallback;
import com.quanozo.sdk.simple.SimpleTextWatcher;
import com.quanozo.task.R;
import com.quanozo.task.dialog.ReleaseSuccessDialog;

public class ReleaseTaskActivity extends EllaBaseActivity<ReleaseTaskPresenter> implements ReleaseTaskContract.View {

    /**
     * Current task type, either "voice" or "photo", starting as "voice"; it is sent as the type in
     * both presenter calls and picks the fallback text in showReleaseContent.
     */
    private String taskType = "voice";

    /**
     * Selected book; it stays null until the launching intent or the picker supplies one, and the
     * release button refuses to publish while it is null.
     */
    private Book lessonBean;

    private ViewHelper mViewHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the layout is drawn under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_release_task);
        // Created after setContentView, so the view ids used below belong to the layout that was
        // just set.
        mViewHelper = new ViewHelper(this);
        initData();
        initListener();
        mViewHelper.setBackground(R.id.teacher_task_book_cover, R.drawable.pic_addbook);
        // Headmasters get a grey, disabled release button, so the release click handler never runs
        // for them.
        if (UserControl.isHeadMaster()) {
            mViewHelper.setBackground(R.id.release_task_btn, R.drawable.t_shape_greybackground_radius50);
            mViewHelper.getView(R.id.release_task_btn).setEnabled(false);
        }
    }

    /**
     * Sets the title and back button, then reads a book passed in the "data" extra; with a book
     * present the cover shows it, its task text is requested for the current type, and the cover
     * is disabled so the book cannot be swapped through the picker.
     */
    private void initData() {
        mViewHelper.setText(R.id.tvTitle, "发布新任务");
        mViewHelper.setClickListener(R.id.ivBack, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lessonBean = (Book) getIntent().getSerializableExtra("data");
        if (lessonBean != null) {
            ((SimpleBookView) mViewHelper.getView(R.id.teacher_task_book_cover)).setCover(lessonBean.getCoverUrl());
            getPresenter().getBookTaskInfo(lessonBean.getBookCode(), taskType);
            ((SimpleBookView) mViewHelper.getView(R.id.teacher_task_book_cover)).setEnabled(false);
        }
    }

    /**
     * One click listener handles the cover, both type buttons and the release button by branching
     * on the clicked view id.
     */
    private void initListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.teacher_task_book_cover) {
                    // Opens router page 6007 for a result; on an OK result the returned book
                    // replaces lessonBean, and its task text and cover are loaded.
                    Router.with(ReleaseTaskActivity.this).page(6007).result(new SimpleActivityResultCallback() {
                        @Override
                        public void onResultOk(Intent data) {
                            lessonBean = (Book) data.getSerializableExtra("releaseLessonInfo");
                            getPresenter().getBookTaskInfo(lessonBean.getBookCode(), taskType);
                            ((SimpleBookView) mViewHelper.getView(R.id.teacher_task_book_cover)).setCover(lessonBean.getCoverUrl());
                        }
                    }).go();
                } else if (v.getId() == R.id.release_type_voice) {
                    // Each type button stores the new type before calling changeBtnBg, because
                    // showReleaseContent reads taskType when the reply arrives.
                    taskType = "voice";
                    changeBtnBg(taskType);
                } else if (v.getId() == R.id.release_type_photo) {
                    taskType = "photo";
                    changeBtnBg(taskType);
                } else if (v.getId() == R.id.release_task_btn) {
                    if (lessonBean == null) {
                        ToastHelper.showToast("请选择一个课程");
                        return;
                    }
                    // Publishes the edited text with surrounding whitespace trimmed, for the
                    // current book and type.
                    getPresenter().releaseTask(lessonBean.getBookCode(), taskType, ((EditText) mViewHelper.getView(R.id.release_content)).getText().toString().trim());
                }
            }
        };

        mViewHelper.setClickListener(R.id.teacher_task_book_cover, listener);
        mViewHelper.setClickListener(R.id.release_type_voice, listener);
        mViewHelper.setClickListener(R.id.release_type_photo, listener);
        mViewHelper.setClickListener(R.id.release_task_btn, listener);
        ((EditText) mViewHelper.getView(R.id.release_content)).addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current character count over 100, for example "37/100".
                mViewHelper.setText(R.id.release_content_count, s.length() + "/100");
            }
        });
    }

    /**
     * Highlights the chosen type: any value other than "voice" is drawn as photo. The chosen
     * button gets the filled blue background and white text, and the other gets the blue outline
     * and blue text. It then reloads the task text for the new type, but only once a book is
     * chosen.
     */
    private void changeBtnBg(String type) {
        mViewHelper.setBackground(R.id.release_type_voice, ContextCompat.getDrawable(this, "voice".equals(type) ? R.drawable.t_shape_bulebackground_radius50 : R.drawable.t_shape_bulestroke_radius50));
        mViewHelper.setBackground(R.id.release_type_photo, ContextCompat.getDrawable(this, "voice".equals(type) ? R.drawable.t_shape_bulestroke_radius50 : R.drawable.t_shape_bulebackground_radius50));

        mViewHelper.setTextColorRes(R.id.release_type_voice, "voice".equals(type) ? android.R.color.white : R.color.ellabookblue);
        mViewHelper.setTextColorRes(R.id.release_type_photo, "voice".equals(type) ? R.color.ellabookblue : android.R.color.white);

        if (lessonBean == null) {
            return;
        }
        getPresenter().getBookTaskInfo(lessonBean.getBookCode(), type);
    }

    @Override
    protected ReleaseTaskPresenter createPresenter() {
        return new ReleaseTaskPresenter(this);
    }

    @Override
    public void showReleaseContent(BookTask content) {
        String showContent = "";
        if (content == null || TextUtils.isEmpty(content.getTaskContent())) {
            if ("voice".equals(taskType)) {
                showContent = "和宝宝一起读完《" + lessonBean.getBookName() + "》，请宝宝讲一讲，TA最喜欢的人物或者情节。";
            } else if ("photo".equals(taskType)) {
                showContent = "和宝宝一起读完《" + lessonBean.getBookName() + "》这本书，并完成书后的大头贴任务，就可以提交任务了。";
            }
        } else {
            showContent = content.getTaskContent();
        }
        mViewHelper.setText(R.id.release_content, showContent);
    }

    @Override
    public void showSuccessDialog() {
        // Shows the success dialog through the support fragment manager.
        new ReleaseSuccessDialog().show(getSupportFragmentManager(), "releaseSuccessDialog");
    }
}
