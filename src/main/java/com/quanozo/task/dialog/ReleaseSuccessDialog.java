package com.quanozo.task.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.quanozo.business.UserControl;
import com.quanozo.business.mvp.EllaBaseDialogFragment;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.router.Router;
import com.quanozo.task.R;

public class ReleaseSuccessDialog extends EllaBaseDialogFragment {

  private ViewHelper mViewHelper;
  private boolean mGoneToTaskList;

  @Override public int getLayoutFile() {
    return R.layout.release_task_success_dialog;
  }

  @Override protected View beforeViewAdd(View view, ViewGroup container) {
    mViewHelper = new ViewHelper(view);
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        go2TaskList();
      }
    });

    mViewHelper.setText(R.id.release_success_class_tv, "任务已经发送到" + UserControl.getInstance().getClassName() + "班级");
    mViewHelper.setText(R.id.release_success_tv, "请及时跟进");
    return view;
  }

  /**
   * Any dismissal, not only a tap, leads to the task list.
   */
  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    go2TaskList();
  }

  /**
   * Runs on a tap anywhere in the dialog and again from onDismiss. With no attached activity, or
   * once it has already run, it does nothing; otherwise it opens page 6004, dismisses and finishes
   * the host.
   */
  private void go2TaskList() {
    Activity activity = getActivity();
    if (activity == null || mGoneToTaskList)
      return;
    mGoneToTaskList = true;
    Router.with(activity).page(6004).go();
    this.dismiss();
    activity.finish();
  }
}
