/*
 * Shows one submitted homework answer. If a task bean came with the intent, the screen shows the
 * teacher's task and book header. It also shows the parent's answer as text, voice or a photo
 * grid, plus reading stats, flowers and one teacher comment. createPresenter picks the answer
 * code, onCreate builds the toolbar and header and asks the presenter to fetch, and the
 * presenter's success callback calls the show methods in a fixed order. Praise and comment taps go
 * through the presenter, and each success re-fetches everything. State shared between callbacks is
 * kept in fields: the task bean, the flower view, the photo URL list and the voice countdown
 * timer.
 */
package com.quanozo.task.homework;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.czt.mp3recorder.AudioPlayManager;
import com.czt.mp3recorder.listener.MP3PlayerListener;
import com.quanozo.business.UserControl;
import com.quanozo.business.bean.HomeworkInfo;
import com.quanozo.business.bean.TasksInfo;
import com.quanozo.business.mvp.EllaBaseActivity;
import com.quanozo.business.util.BaseUtils;
import com.quanozo.business.widget.SimpleBookView;
import com.quanozo.sdk.AppInfo;
import com.quanozo.sdk.helper.Log;
import com.quanozo.sdk.helper.StatusBarHelper;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.router.Router;
import com.quanozo.sdk.util.Converter;
import com.quanozo.task.R;
import com.quanozo.task.widget.CommentsView;
import com.quanozo.task.widget.FlowerRewardsView;
import com.jalrefen.uicomponent.list.GridSpaceDecoration;
import com.jalrefen.uicomponent.list.SingleTypeAdapter;
import com.jalrefen.uicomponent.widget.TagLayout;
import com.jalrefen.uicomponent.widget.Toolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

public class HomeworkInfoActivity extends EllaBaseActivity<HomeworkInfoContract.Presenter>
    implements HomeworkInfoContract.View {

  // for images in finished task
  private class TaskImageAdapter extends SingleTypeAdapter<String> {
    TaskImageAdapter(Context context, List<String> STuples) {
      super(context, STuples);
    }

    @Override protected int getItemLayout() {
      return R.layout.task_image_item_layout;
    }

    /**
     * Loads the URL into the cell and shows the gray square both while loading and when the load
     * fails.
     */
    @Override public void setData(ViewHelper helper, int position, String item) {
      Glide.with(HomeworkInfoActivity.this)
          .load(item)
          .apply(RequestOptions.placeholderOf(R.drawable.i_default_square_gray))
          .apply(RequestOptions.errorOf(R.drawable.i_default_square_gray))
          .into((ImageView) helper.getView(R.id.task_img));
    }

    @Override public void onClick(View v, int position, String item) {
      super.onClick(v, position, item);

      // Passes the activity's images field, which is the same list the adapter was built with, so
      // the viewer gets every photo and not just the one tapped.
      Router.with(v)
          .page(6003)
          .query("data", images)
          .query("position", position)
          .go();
    }
  }

  private ViewHelper mViewHelper;

  /**
   * Task taken from the intent extras. It is null when only an answer code was passed, and that
   * switches the screen between the task view and the praise/comment view.
   */
  private TasksInfo.TaskBean taskBean;

  /**
   * Drives the voice duration label while audio plays; a new one is made on each playback start.
   */
  private CountDownTimer mCountDownTimer;

  /**
   * Stays null until showReadInfo has run, so praise taps made before the first fetch finishes are
   * ignored.
   */
  private FlowerRewardsView flowerRewardsView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_homework_info);
    mViewHelper = new ViewHelper(this);
    // showToolbar, showBook and the branch below all read taskBean, which only createPresenter
    // sets. They see it only if the presenter already exists at this point.
    View view = showToolbar();
    // Moves the content down by the toolbar's own height, because the toolbar is laid over the
    // content root.
    mViewHelper.setMargin(R.id.flContainer, StatusBarHelper.getToolbarHeight(view), 4);
    showBook();
    getPresenter().getHomeworkInfo();

    // Without a task bean, the teacher header is hidden and praise and comment stay available.
    // With one, praise and comment are hidden instead.
    if (taskBean == null) {
      mViewHelper.setVisibility(R.id.homework_info_top, false);
      mViewHelper.setVisibility(R.id.split_view, false);
    } else {
      mViewHelper.setVisibility(R.id.praise, false);
      mViewHelper.setVisibility(R.id.comment, false);
    }

    initListener();
  }

  private void initListener() {

    View.OnClickListener onClickListener = new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (v.getId() == R.id.praise) {
          if (UserControl.isHeadMaster()) {
            Toast.makeText(HomeworkInfoActivity.this, "不好意思，园长不能点赞哦～", Toast.LENGTH_SHORT).show();
            return;
          }
          if (flowerRewardsView == null) {
            return;
          }
          // The limit is checked against the count shown in the flower view. For example, with 5
          // flowers already shown, a sixth tap is blocked here and no request is sent.
          if (flowerRewardsView.getFlowersNum() >= 5) {
            Toast.makeText(HomeworkInfoActivity.this, "最多五朵花", Toast.LENGTH_SHORT).show();
          } else {
            // click and refresh the flower view
            getPresenter().addFlower();
          }
        } else if (v.getId() == R.id.comment) {
          if (UserControl.isHeadMaster()) {
            Toast.makeText(HomeworkInfoActivity.this, "不好意思，园长不能评论哦～", Toast.LENGTH_SHORT).show();
            return;
          }
          // Only changeCommentView(true) shows this arrow, which happens when the first loaded
          // comment has a teacher name. Its visibility therefore works as the already-commented
          // flag.
          if (mViewHelper.getView(R.id.parent_img_parent_task_comment_up_arrow).getVisibility() ==
                  View.VISIBLE) {
            //已有评论时不能再评论
            Toast.makeText(HomeworkInfoActivity.this, "最多一个评论", Toast.LENGTH_SHORT).show();
          } else {
            showBottomDialog();
          }
        }else if(v.getId()== R.id.book_brief){
          // Opens the book page for the task's book code.
          Router.with(v).page(4001).query("bookCode",taskBean.getBookCode()).go();
        }
      }
    };
    mViewHelper.setClickListener(R.id.praise, onClickListener);
    mViewHelper.setClickListener(R.id.comment, onClickListener);
    mViewHelper.setClickListener(R.id.book_brief, onClickListener);
  }

  //显示评论框
  private void showBottomDialog() {
    // Builds the bottom comment sheet; its input views exist only once bindView runs.
    final BottomDialog dialog = BottomDialog.create(getSupportFragmentManager()).setLayoutRes(
        R.layout.teacher_task_bottom_dialog_layout);
    dialog.setViewListener(new BottomDialog.ViewListener() {
      @Override public void bindView(View v) {
        Button btSend = (Button) v.findViewById(R.id.send25);
        final EditText editText = (EditText) v.findViewById(R.id.txt25);
        // The first filter runs before the length cap and rejects an insertion by returning an
        // empty string. It rejects any text containing emoji, and text that is exactly one space
        // or one newline. Longer inserted text that contains spaces or newlines passes. The second
        // filter caps the whole text at 140 characters.
        editText.setFilters(new InputFilter[] {
            new InputFilter() {

              @Override
              public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                  int dstart, int dend) {

                if (BaseUtils.containsEmoji(source.toString())) {
                  return "";
                }
                if (source.equals(" ")) {
                  return "";
                }
                if (source.equals("\n")) {
                  return "";
                }
                return source;
              }
            }, new InputFilter.LengthFilter(140)
        });
        btSend.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            String comment = editText.getText().toString();
            // Empty text is ignored and the sheet stays open; otherwise the sheet closes before
            // the request starts.
            if (!comment.isEmpty()) {
              dialog.dismiss();
              getPresenter().addComment(comment);
            }
          }
        });
        // Waits 300 ms after binding before it focuses the field and toggles the keyboard. Any
        // exception here is only logged, and the sheet stays open.
        editText.postDelayed(new Runnable() {

          @Override public void run() {
            try {
              editText.requestFocus();
              InputMethodManager inputManager =
                  (InputMethodManager) editText.getContext()
                      .getSystemService(Context.INPUT_METHOD_SERVICE);
              inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
              Log.se("201801261503:" + e.toString());
            }
          }
        }, 300);
      }
    });
    dialog.show();
  }

  /**
   * A TaskBean in the finishHomeworkInfo extra wins and supplies the answer code. If there is no
   * bean, the extra is not a TaskBean, or the bean's code is null, the answerCode string extra is
   * used instead. This method also sets taskBean, which the rest of the screen keys off.
   */
  @Override protected HomeworkInfoContract.Presenter createPresenter() {
    Bundle extras = getIntent().getExtras();

    Object answerTask = extras.get("finishHomeworkInfo");
    if (answerTask != null) {
      if (answerTask instanceof TasksInfo.TaskBean) {
        taskBean = (TasksInfo.TaskBean) answerTask;
      }
    }
    String answerCode = null;
    if (taskBean != null) {
      answerCode = taskBean.getAnswerCode();
    }

    if (answerCode == null) {
      answerCode = extras.getString("answerCode");
    }
    return new HomeworkPresenter(this, answerCode);
  }

  private View showToolbar() {
    // Adds a 48 dp toolbar on top of the content root and returns it so onCreate can read its
    // height. The title tells the task view apart from the answer-only view.
    Toolbar toolbar = new Toolbar(this);
    FrameLayout.LayoutParams layoutParams =
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Converter.dip2px(48));
    toolbar.setLayoutParams(layoutParams);
    if (taskBean == null) {
      toolbar.setTitle("任务详情");
    } else {
      toolbar.setTitle("评价内容");
    }
    StatusBarHelper.toolbarStatusWithElevation(toolbar);
    FrameLayout root = (FrameLayout) findViewById(android.R.id.content);
    root.addView(toolbar);
    return toolbar;
  }

  @Override public void showBook() {
    if (taskBean == null)
      return;
    // Shows the teacher avatar cropped to a circle, with the default avatar while loading and on
    // error.
    Glide.with(this)
        .load(taskBean.getTeacherIcon())
        .apply(RequestOptions.circleCropTransform())
        .apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_default))
        .apply(RequestOptions.errorOf(R.drawable.ic_avatar_default))
        .into((ImageView) mViewHelper.getView(R.id.task_avatar));
    mViewHelper.setText(R.id.task_avatar_name, taskBean.getTeacherName());
    mViewHelper.setText(R.id.task_time, taskBean.getCreateTime());
    // Empty task text or empty tags hide their views instead of leaving blank space.
    if (TextUtils.isEmpty(taskBean.getTaskDetail())) {
      mViewHelper.setVisibility(R.id.task_content, false);
    } else {
      mViewHelper.setVisibility(R.id.task_content, true);
      mViewHelper.setText(R.id.task_content, taskBean.getTaskDetail());
    }
    ((SimpleBookView) mViewHelper.getView(R.id.task_book_cover)).setCover(taskBean.getCoverUrl());
    mViewHelper.setText(R.id.task_book_cover_name, taskBean.getBookName());
    TagLayout view = ((TagLayout) mViewHelper.getView(R.id.task_book_cover_tags));
    if (TextUtils.isEmpty(taskBean.getTags())) {
      view.setVisibility(View.GONE);
    } else {
      view.setVisibility(View.VISIBLE);
      view.setTags(taskBean.getTags());
    }
    mViewHelper.setText(R.id.task_book_cover_author, taskBean.getAuthor());
  }

  @Override public void showTaskParentInfo(final HomeworkInfo.AnswerBean answerBean) {
    if (answerBean == null)
      return;
    Glide.with(this)
        .load(answerBean.getIcon())
        .apply(RequestOptions.circleCropTransform())
        .apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_default))
        .apply(RequestOptions.errorOf(R.drawable.ic_avatar_default))
        .into((ImageView) mViewHelper.getView(R.id.homework_info_parent_avatar));
    mViewHelper.setText(R.id.homework_info_parent_avatar_name, answerBean.getNickName());
    mViewHelper.setText(R.id.homework_info_parent_time_stamp, answerBean.getCompleteTime());
  }

  @Override public void showTaskContent(final HomeworkInfo.AnswerBean answerBean) {
    if (answerBean == null)
      return;

    // --- task content in general: text by default
    if (TextUtils.isEmpty(answerBean.getAnswerInfo())) {
      mViewHelper.setVisibility(R.id.homework_info_parent_content, false);
    } else {
      mViewHelper.setVisibility(R.id.homework_info_parent_content, true);
      mViewHelper.setText(R.id.homework_info_parent_content, answerBean.getAnswerInfo());
    }

    // --- task content by type
    if ("voice".equals(answerBean.getTaskType())) {
        mViewHelper.setVisibility(R.id.homework_info_voice_content, true);
        // The label starts at the full recorded duration.
        mViewHelper.setText(R.id.ivParent_voice_time,
                String.format("%d s",answerBean.getVoiceDuration()));
      mViewHelper.setClickListener(R.id.homework_info_voice_content, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each tap starts playback, and the listener drives the label countdown from the
            // duration that playback reports.
            AudioPlayManager.playAudio(1003, answerBean.getVoiceUrl(), 100, new MP3PlayerListener() {
                @Override public void startPlay(double duration) {
                  // If a countdown from an earlier playback exists, its label is reset first.
                  if (mCountDownTimer != null) {
                    mCountDownTimer.onFinish();
                  }
                  // Treats the reported duration as milliseconds and ticks once a second with the
                  // whole seconds left. For example, 12500 ms shows 12 s on the first tick.
                  // onFinish puts back the full recorded duration.
                  mCountDownTimer = new CountDownTimer((long) duration, 1000) {
                    @Override public void onTick(long millisUntilFinished) {
                      mViewHelper.setText(R.id.ivParent_voice_time, String.format("%d s", millisUntilFinished / 1000));
                    }

                    @Override public void onFinish() {
                      mViewHelper.setText(R.id.ivParent_voice_time,String.format("%d s", answerBean.getVoiceDuration()));
                    }
                  };
                  mCountDownTimer.start();
                }

                // When playback ends, the full duration is restored and the countdown is
                // cancelled.
                @Override public void endPlay() {
                  mViewHelper.setText(R.id.ivParent_voice_time, String.format("%d s", answerBean.getVoiceDuration()));
                  if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                  }
                }

            });
        }
      });
    } else if ("photo".equals(answerBean.getTaskType())) {
      RecyclerView taskImages = (RecyclerView) mViewHelper.getView(R.id.homework_info_image_content);
      taskImages.setVisibility(View.VISIBLE);
        taskImages.setLayoutManager(new GridLayoutManager(this, 3));
        // Spacing is added only when none exists, so it does not stack up when a praise or comment
        // success re-fetches and runs this again.
        if (taskImages.getItemDecorationCount() == 0) {
          taskImages.addItemDecoration(
              GridSpaceDecoration.FIX_MARGIN(getResources().getDisplayMetrics().widthPixels,
                  Converter.dip2px(10), Converter.dip2px(10), Converter.dip2px(0), 3));
        }
        // Splits the comma-separated URLs into the list; for example, "a.jpg,b.jpg" gives two
        // cells. The list is kept in the images field for the viewer.
        images = new ArrayList<>(Arrays.asList(answerBean.getPictureUrl().split(",")));
        taskImages.setAdapter(new TaskImageAdapter(this, images));
    }
  }

  /*
  * read information
  * */
  @Override public void showReadInfo(HomeworkInfo.AnswerBean answerBean) {
    if (answerBean == null)
      return;
    // Each reading stat keeps its label and shows an empty value when the server sends none.
    mViewHelper.setText(R.id.task_start_read_time,
        "阅读开始时间：".concat((TextUtils.isEmpty(answerBean.getStartTime())) ? "" :
            answerBean.getStartTime()));
    mViewHelper.setText(R.id.task_end_read_time,
        "阅读结束时间：".concat((TextUtils.isEmpty(answerBean.getEndTime())) ? "" :
            answerBean.getEndTime()));
    mViewHelper.setText(R.id.task_read_duration, "阅读时长：".concat(
        (TextUtils.isEmpty(answerBean.getReadTime())) ? "" : answerBean.getReadTime()));
    mViewHelper.setText(R.id.task_read_page, "阅读页数：".concat(
        (TextUtils.isEmpty(answerBean.getReadPage())) ? "" : answerBean.getReadPage()));
    // Assigning the flower view here is what lets praise taps through. An empty flower count shows
    // as 0.
    flowerRewardsView =
        (FlowerRewardsView) mViewHelper.getView(R.id.parent_task_comment_flowers);
    flowerRewardsView.setFlowersNum(
        TextUtils.isEmpty(answerBean.getFlowerNum()) ? 0 : Integer.parseInt(answerBean.getFlowerNum()));
  }

  @Override public void showComments(List<HomeworkInfo.CommentsBean> comments) {

    // Only the first comment is used. The comment block shows only if that comment exists and has
    // a teacher name. A null or empty list, a null first item, or a blank teacher name hides it.
    if (comments != null && comments.size() > 0) {
      // parse the first comment and ignore the others
      HomeworkInfo.CommentsBean first = comments.get(0);
      if (first != null) {
        if (TextUtils.isEmpty(first.getTeacherName())) {
          changeCommentView(false);
        } else {
          changeCommentView(true);
          mViewHelper.setText(R.id.parent_comment_teachers, first.getTeacherName());
          mViewHelper.setText(R.id.parent_comment_content, first.getCommentContent());
        }
        return;
      }
    }

    changeCommentView(false);
  }

  /**
   * Keeps the two comment panels and the arrow in step. The arrow also serves as the one-comment
   * limit that the comment button checks.
   */
  private void changeCommentView(boolean show) {
    mViewHelper.setVisibility(R.id.comment_upper, show);
    mViewHelper.setVisibility(R.id.comment_down, show);
    mViewHelper.setVisibility(R.id.parent_img_parent_task_comment_up_arrow, show);
  }

  @Override public void showFlowers(List<HomeworkInfo.FlowersBean> flowers) {
    // if flowers is empty, remove the upper part
    if (flowers == null || flowers.size() <= 0) {
      mViewHelper.setVisibility(R.id.comment_upper, false);
    } else {
      CommentsView commentsView = (CommentsView) mViewHelper.getView(R.id.commentsView);
      commentsView.setData(flowers, 12);
    }
  }

  /**
   * Reloads the whole answer, so the new comment and the arrow flag come from the server.
   */
  @Override public void addCommentSuccess() {
    getPresenter().getHomeworkInfo();
  }

  @Override public void addFlowerSuccess() {
    // Reloading refreshes the flower view that the five-flower check reads. The toast uses the
    // app-wide context, not the activity.
    getPresenter().getHomeworkInfo();
    Toast.makeText(AppInfo.getContext(), "点赞成功", Toast.LENGTH_SHORT).show();
  }

  @Override protected void onPause() {
    super.onPause();
    // Stops all audio. onFinish only resets the voice label; the timer is cancelled in onDestroy.
    AudioPlayManager.stopAll();
    if (mCountDownTimer != null) {
      mCountDownTimer.onFinish();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (mCountDownTimer != null) {
      mCountDownTimer.cancel();
    }
  }
    /**
     * Holds all photo URLs from the last photo answer. showTaskContent sets it, and
     * TaskImageAdapter clicks pass the whole list to the viewer.
     */
    private ArrayList<String> images;
}
