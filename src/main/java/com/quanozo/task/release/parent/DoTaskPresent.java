/*
 * Drives the homework screen's fragments for one HomeWorkModel, taken from the intent extras or,
 * failing that, from AppInfo. loadUI picks the entry step: photo tasks go to doPhoto and every
 * other task type goes to doVoice. Each opens the first step, or the third step when earlier work
 * exists. updateFragment then cycles through the three steps, first to second to third and back to
 * first, reusing any fragment already registered under the target tag. closeUI decides whether
 * leaving needs confirmation. All transactions use the activity's fragment manager and commit
 * allowing state loss.
 */
package com.quanozo.task.release.parent;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.quanozo.business.book.reader.HomeWorkModel;
import com.quanozo.business.mvp.EllaBaseActivity;
import com.quanozo.business.watchdog.Logger;
import com.quanozo.sdk.AppInfo;
import com.quanozo.sdk.architecture.mvp.MvpBasePresenter;
import com.quanozo.task.R;
import com.quanozo.task.release.parent.fragment.photo.FirstPhotoFragment;
import com.quanozo.task.release.parent.fragment.photo.SecondPhotoFragment;
import com.quanozo.task.release.parent.fragment.photo.ThreePhotoFragment;
import com.quanozo.task.release.parent.fragment.voice.FirstRecordFragment;
import com.quanozo.task.release.parent.fragment.voice.SecondRecordFragment;
import com.quanozo.task.release.parent.fragment.voice.ThreeRecordFragment;

import java.io.File;
import java.util.List;

public class DoTaskPresent extends MvpBasePresenter<DoTaskContract.View> implements DoTaskContract.Presenter {
    /**
     * The activity's support fragment manager; loadUI returns early when it is null.
     */
    private FragmentManager mFragmentManager;
    /**
     * Handed to every fragment this presenter places; null only when neither the extras nor
     * AppInfo supplied one, in which case loadUI shows nothing.
     */
    private HomeWorkModel mHomeWorkModel;

    DoTaskPresent(DoTaskContract.View view, Bundle extras, FragmentManager manger) {
        super(view);
        this.mFragmentManager = manger;
        if (extras != null) {
            // Read from the extras under the key "homeWorkModel".
            mHomeWorkModel = (HomeWorkModel) extras.get("homeWorkModel");
        }
        if (mHomeWorkModel == null) {
            // Fallback for when the intent carried no model, including when the extras were null.
            mHomeWorkModel = (HomeWorkModel) AppInfo.getmHomeWorkModel();
        }
    }

    @Override
    public void loadUI(int container) {
        if (mHomeWorkModel == null) {
            return;
        }
        if (mFragmentManager == null) {
            return;
        }
        // Compares exactly against "photo"; any other task type value opens the voice flow.
        if (mHomeWorkModel.getTaskType().equals("photo")) {
            doPhoto(container);
        } else {
            doVoice(container);
        }
    }

    public void doPhoto(int container) {
        try {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();

            //加载的fragment
            List<String> photoPathLists = mHomeWorkModel.getPhotosPath();
            List<String> photoUrlLists = mHomeWorkModel.getPhotosUrl();
            // Existing photos, whether local paths or uploaded URLs, mean the task was started
            // before, so the third step opens directly; when both lists are null or empty the
            // first step opens.
            if ((photoPathLists != null && photoPathLists.size() > 0) || (photoUrlLists != null && photoUrlLists.size() > 0)) {
                Fragment three = mFragmentManager.findFragmentByTag("ThreePhotoFragment");
                //如果topFragment为空或者其他，重新new一次
                if (three == null || !(three instanceof ThreePhotoFragment)) {
                    three = new ThreePhotoFragment();
                }
                ((ThreePhotoFragment) three).setHomeWorkModel(mHomeWorkModel);
                transaction.replace(container, three, "ThreePhotoFragment");
            } else {//进入第一界面
                Fragment top = mFragmentManager.findFragmentByTag("FirstPhotoFragment");
                //如果topFragment为空或者其他，重新new一次
                if (top == null || !(top instanceof FirstPhotoFragment)) {
                    top = new FirstPhotoFragment();
                }
                ((FirstPhotoFragment) top).setHomeWorkModel(mHomeWorkModel);
                transaction.replace(container, top, "FirstPhotoFragment");
            }
            // commitAllowingStateLoss lets the change go through even after the activity has saved
            // its state, although the change can then be lost when that state is restored.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Logger.record("doPhotoTask", e.toString());
        }
    }

    /**
     * 进入做语音任务
     */
    public void doVoice(int container) {
        try {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            String voiceUrl = "", recordUrl = "";
            if (!TextUtils.isEmpty(mHomeWorkModel.getVoiceUrl())) {
                voiceUrl = mHomeWorkModel.getVoiceUrl();
            }
            if (!TextUtils.isEmpty(mHomeWorkModel.getRecordPath())) {
                recordUrl = mHomeWorkModel.getRecordPath();
            }
            // When both the remote voice URL and the local record path are empty, nothing has been
            // recorded and the first step opens. If either is set, the third step opens: for
            // example, an empty voice URL with a non-empty record path goes to
            // ThreeRecordFragment.
            if (TextUtils.isEmpty(voiceUrl) && TextUtils.isEmpty(recordUrl)
                    && !new File(recordUrl).exists()) {//进入第一界面
                Fragment top = mFragmentManager.findFragmentByTag("FirstRecordFragment");
                //如果topFragment为空或者其他，重新new一次
                if (top == null || !(top instanceof FirstRecordFragment)) {
                    top = new FirstRecordFragment();
                }
                ((FirstRecordFragment) top).setHomeWorkModel(mHomeWorkModel);
                transaction.replace(container, top, "FirstRecordFragment");
            } else {
                Fragment three = mFragmentManager.findFragmentByTag("ThreeRecordFragment");
                //如果topFragment为空或者其他，重新new一次
                if (three == null || !(three instanceof ThreeRecordFragment)) {
                    three = new ThreeRecordFragment();
                }
                ((ThreeRecordFragment) three).setHomeWorkModel(mHomeWorkModel);
                transaction.replace(container, three, "ThreeRecordFragment");
            }
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Logger.record("doVoiceTask", e.toString());
        }
    }

    /**
     * 关闭UI
     */
    public void closeUI(EllaBaseActivity activity) {
        // A nonzero getIsHttpFail value finishes the activity at once with no prompt; with no
        // model, or a zero value, the user must confirm in the dialog.
        if (mHomeWorkModel != null && mHomeWorkModel.getIsHttpFail() != 0) {
            activity.finish();
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("你还有任务没有完成，是否退出？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only dismisses the dialog, leaving the task screen open.
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .create().show();
    }

    @Override
    public void updateFragment(DoTaskEvent event) {

        if (event == null) {
            return;
        }
        // The transaction is created before the tag is checked, so the early returns below leave
        // it uncommitted.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        String fragmentTag = event.getFragmentTag();
        switch (event.getTaskType()) {
            case DoTaskEvent.DOHOMEWORK_VOICE_Jump://做语音,跳第几界面
                if (TextUtils.isEmpty(fragmentTag)) {
                    return;
                }
                // Voice steps cycle First, then Second, then Three, then back to First; an
                // unrecognised tag adds no operation before the commit.
                if (fragmentTag.equals("FirstRecordFragment")) {
                    //进入第二界面
                    Fragment three = mFragmentManager.findFragmentByTag("SecondRecordFragment");
                    //如果为空，重新new一次
                    if (three == null) {
                        three = new SecondRecordFragment();
                    }
                    ((SecondRecordFragment) three).setHomeWorkModel(mHomeWorkModel);
                    // Replaces whatever is in flContainer and registers the fragment under its
                    // class name as the tag, so the lookups in this method and in loadUI can find
                    // it later.
                    transaction.replace(R.id.flContainer, three, "SecondRecordFragment");
                } else if (fragmentTag.equals("SecondRecordFragment")) {
                    //进入第三界面
                    Fragment three = mFragmentManager.findFragmentByTag("ThreeRecordFragment");
                    //如果为空，重新new一次
                    if (three == null) {
                        three = new ThreeRecordFragment();
                    }
                    ((ThreeRecordFragment) three).setHomeWorkModel(mHomeWorkModel);
                    transaction.replace(R.id.flContainer, three, "ThreeRecordFragment");
                } else if (fragmentTag.equals("ThreeRecordFragment")) {
                    //进入第一界面
                    Fragment top = mFragmentManager.findFragmentByTag("FirstRecordFragment");
                    //如果为空，重新new一次
                    if (top == null) {
                        top = new FirstRecordFragment();
                    }
                    ((FirstRecordFragment) top).setHomeWorkModel(mHomeWorkModel);
                    transaction.replace(R.id.flContainer, top, "FirstRecordFragment");
                }
                transaction.commitAllowingStateLoss();
                break;
            case DoTaskEvent.DOHOMEWORK_PHOTO_Jump:
                if (TextUtils.isEmpty(fragmentTag)) {
                    return;
                }
                mFragmentManager.findFragmentByTag(fragmentTag);
                // Photo steps follow the same First, Second, Three, back-to-First cycle as the
                // voice steps.
                if (fragmentTag.equals("FirstPhotoFragment")) {
                    //进入第二界面
                    Fragment three = mFragmentManager.findFragmentByTag("SecondPhotoFragment");
                    //如果为空，重新new一次
                    if (three == null) {
                        three = new SecondPhotoFragment();
                    }
                    ((SecondPhotoFragment) three).setHomeWorkModel(mHomeWorkModel);
                    transaction.replace(R.id.flContainer, three, "SecondPhotoFragment");

                } else if (fragmentTag.equals("SecondPhotoFragment")) {
                    //进入第三界面
                    Fragment three = mFragmentManager.findFragmentByTag("ThreePhotoFragment");
                    //如果为空，重新new一次
                    if (three == null) {
                        three = new ThreePhotoFragment();
                    }
                    ((ThreePhotoFragment) three).setHomeWorkModel(mHomeWorkModel);
                    transaction.replace(R.id.flContainer, three, "ThreePhotoFragment");
                } else if (fragmentTag.equals("ThreePhotoFragment")) {
                    //进入第一界面
                    Fragment top = mFragmentManager.findFragmentByTag("FirstPhotoFragment");
                    //如果为空，重新new一次
                    if (top == null) {
                        top = new FirstPhotoFragment();
                    }
                    ((FirstPhotoFragment) top).setHomeWorkModel(mHomeWorkModel);
                    transaction.replace(R.id.flContainer, top, "FirstPhotoFragment");
                }
                transaction.commitAllowingStateLoss();
                break;
            // Other task types, such as the finish and preview codes, change nothing here.
            default:
        }
    }
}
