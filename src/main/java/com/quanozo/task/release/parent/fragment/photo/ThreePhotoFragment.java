/*
 * Shows the finished photo task as a summary card and submits it through DoTaskFragmentPresent,
 * writing a DraftData for the task code while the submit is pending. Each onStart runs init, which
 * fills missing or out-of-range model fields with defaults, redraws the card, and then either
 * reopens the failure dialog or calls startHttpTask. startHttpTask uploads the local photos first
 * when no picture URL is stored. showUploadFilesSuccess then joins the returned URLs and calls
 * doHomework, whose success or error callback ends the flow. isSubmitting stops init from starting
 * a second submit while one is in flight, and isShow records whether the fragment is between
 * onStart and onStop.
 */
package com.quanozo.task.release.parent.fragment.photo;

import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quanozo.business.UserControl;
import com.quanozo.business.bean.DraftData;
import com.quanozo.business.book.reader.HomeWorkModel;
import com.quanozo.business.mvp.EllaMvpBaseFragment;
import com.quanozo.business.util.TimeUtil;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.router.Router;
import com.quanozo.sdk.util.Converter;
import com.quanozo.task.R;
import com.quanozo.task.release.parent.DoTaskEvent;
import com.quanozo.task.release.parent.fragment.DoTaskFragmentContract;
import com.quanozo.task.release.parent.fragment.DoTaskFragmentPresent;
import com.quanozo.task.widget.FlowerRewardsView;
import com.jalrefen.uicomponent.list.GridSpaceDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ThreePhotoFragment extends EllaMvpBaseFragment<DoTaskFragmentPresent> implements
        DoTaskFragmentContract.View {
    private RecyclerView recyclerPhoto;
    private PhotoTaskAdapter photoTaskAdapter;
    private ViewHelper mViewHelper;
    private HomeWorkModel mHomeWorkModel;
    /**
     * Created lazily from the task code by whichever reset or submit path runs first, and written
     * again at each step.
     */
    private DraftData mDraftData;
    /**
     * True between onStart and onStop. The success banner, its delayed hide and the failure dialog
     * after a doHomework error act only while it is set.
     */
    private boolean isShow = true;
    /**
     * Kept so init can remove the decoration it added on the previous start; without that, each
     * return to the foreground would add another spacing decoration to the same RecyclerView.
     */
    private RecyclerView.ItemDecoration mSpaceDecoration;
    /**
     * Set just before each presenter call and cleared by the upload error, doHomework error and
     * doHomework success callbacks. While it is set, init neither submits nor shows the failure
     * dialog.
     */
    private boolean isSubmitting;

    @Override
    public @LayoutRes
    int getLayoutFile() {
        return R.layout.fragment_parent_third_photo;
    }

    @Override
    protected DoTaskFragmentPresent createPresenter() {
        return new DoTaskFragmentPresent(this);
    }

    @Override
    protected View beforeViewAdd(View root, ViewGroup viewGroup) {
        mViewHelper = new ViewHelper(root);
        return super.beforeViewAdd(root, viewGroup);
    }

    /**
     * init runs on every start. Returning to the foreground repeats the defaults, rebuilds the
     * grid and resubmits unless the last submit failed or one is still running.
     */
    @Override
    public void onStart() {
        super.onStart();
        isShow = true;
        init();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hiding the banner here means a return to the foreground never shows a stale success
        // banner; init hides it as well.
        isShow = false;
        mViewHelper.setVisibility(R.id.submitLayout, false);
    }

    private void init() {
        mViewHelper.setVisibility(R.id.submitLayout, false);
        mViewHelper.setVisibility(R.id.progress, false);
        Glide.with(this)
                .load(UserControl.getInstance().getAvatar())
                .apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_default))
                .apply(RequestOptions.errorOf(R.drawable.ic_avatar_default))
                .into((ImageView) mViewHelper.getView(R.id.ivHeadIcon));

        mViewHelper.setText(R.id.tvName, UserControl.getInstance().getName());
        mViewHelper.setText(R.id.tvTime, TimeUtil.getDateToString4now("HH:mm"));
        // Once the model check below passes, this is replaced by the answer text, or hidden when
        // there is none.
        mViewHelper.setText(R.id.tvContent, mHomeWorkModel.getContent());
        recyclerPhoto = mViewHelper.getView(R.id.photoRecycler);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerPhoto.setLayoutManager(gridLayoutManager);
        if (mSpaceDecoration != null) {
            recyclerPhoto.removeItemDecoration(mSpaceDecoration);
        }
        mSpaceDecoration =
                GridSpaceDecoration.FIX_MARGIN(getResources().getDisplayMetrics().widthPixels, Converter
                                .dip2px(10f),
                        Converter.dip2px(10f), Converter.dip2px(0f), 3);
        recyclerPhoto.addItemDecoration(mSpaceDecoration);
        // The adapter is passed the model's path list, which startHttpTask later prunes of missing
        // files.
        photoTaskAdapter = new PhotoTaskAdapter(getContext(), mHomeWorkModel.getPhotosPath(), mHomeWorkModel, false);

        recyclerPhoto.setAdapter(photoTaskAdapter);
        if (mHomeWorkModel != null) {
            if (TextUtils.isEmpty(mHomeWorkModel.getAnswerInfo()))
                mViewHelper.setVisibility(R.id.tvContent, false);
            else {
                mViewHelper.setVisibility(R.id.tvContent, true);
                mViewHelper.setText(R.id.tvContent, mHomeWorkModel.getAnswerInfo());
            }
            // Start and end times are filled only when empty, so later starts keep the first
            // values. The start is one minute before now in seconds: a clock of 10,000,060 s gives
            // 10,000,000 s, which is passed to TimeUtil as a string.
            if (TextUtils.isEmpty(mHomeWorkModel.getStartTime())) {
                long startLong = System.currentTimeMillis() / 1000 - 60;
                mHomeWorkModel.setStartTime(TimeUtil.getDateToString(startLong + "", ""));
            }
            mViewHelper.setText(R.id.tvStartTime, "阅读开始时间: ".concat(mHomeWorkModel.getStartTime()));
            if (TextUtils.isEmpty(mHomeWorkModel.getEndTime())) {
                mHomeWorkModel.setEndTime(TimeUtil.getDateToString4now(""));
            }
            mViewHelper.setText(R.id.tvEndTime, "阅读结束时间: ".concat(mHomeWorkModel.getEndTime()));
            // A read time below 1 becomes 1 and a page count below 5 becomes 5. These raised
            // values are written back to the model, which is what doHomework later receives.
            if (mHomeWorkModel.getReadTime() < 1) {
                mHomeWorkModel.setReadTime(1);
            }
            mViewHelper.setText(R.id.tvTimeLong, "阅读时长: " + mHomeWorkModel.getReadTime() + "分钟");
            if (mHomeWorkModel.getReadPages() < 5) {
                mHomeWorkModel.setReadPages(5);
            }
            mViewHelper.setText(R.id.tvPage, "阅读页数: " + mHomeWorkModel.getReadPages() + "页");
            mViewHelper.setText(R.id.tvRewardTip, "获得奖励: ");
            // Only a worth of exactly 0 becomes 2, and only values above 5 are cut to 5. So 3
            // stays 3, 7 becomes 5, and a negative worth is left unchanged.
            if (mHomeWorkModel.getTaskWorth() == 0) {
                mHomeWorkModel.setTaskWorth(2);
            } else if (mHomeWorkModel.getTaskWorth() > 5) {
                mHomeWorkModel.setTaskWorth(5);
            }
            ((FlowerRewardsView) mViewHelper.getView(R.id.flowers)).setFlowersNum(mHomeWorkModel.getTaskWorth());

            // Flag 2 is set by showDoHomeworkError, so a start after a failed submit asks the user
            // instead of resubmitting; any other flag starts a new submit.
            if (mHomeWorkModel.getIsHttpFail() == 2 && !isSubmitting)
                showUploadRecordErrorDialog();
            else if (!isSubmitting) {
                startHttpTask();
            }
        }
    }

    /**
     * Offers three ways out of a failed submit. The negative button clears the photos, URLs, read
     * time, recording and answer, writes the draft and posts DoTaskEvent 14001 for
     * ThreeRecordFragment. The positive button calls startHttpTask again. The neutral button
     * finishes the activity without touching the draft.
     */
    private void showUploadRecordErrorDialog() {
        mViewHelper.setVisibility(R.id.progress, false);
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setMessage("提交失败!")
                .setNegativeButton("重做", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mHomeWorkModel != null) {
                            if (mHomeWorkModel.getPhotosUrl() != null) {
                                mHomeWorkModel.getPhotosUrl().clear();
                            }
                            if (mHomeWorkModel.getPhotosPath() != null) {
                                mHomeWorkModel.getPhotosPath().clear();
                            }
                            mHomeWorkModel.setPictureNum(0);
                            mHomeWorkModel.setPictureUrl("");
                            mHomeWorkModel.setReadTime(0);
                            mHomeWorkModel.setRecordPath("");
                            mHomeWorkModel.setAnswerText("");
                            mHomeWorkModel.setIsHttpFail(0);
                            // A draft already held by this fragment is written again as it is;
                            // only a missing one is created with empty data.
                            if (mDraftData == null) {
                                mDraftData = new DraftData(mHomeWorkModel.getTaskCode(), "");
                            }
                            mDraftData.write(getContext());
                        }
                        //返回去做题
                        EventBus.getDefault().post(new DoTaskEvent(14001,
                                "ThreeRecordFragment"));
                    }
                })
                .setPositiveButton("再提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startHttpTask();
                    }
                })
                .setNeutralButton("保留并退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getActivity().finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * The draft is written before any network call, so the answer stays saved if the upload or the
     * submit fails.
     */
    private void startHttpTask() {
        if (mHomeWorkModel != null) {
            if (mDraftData == null) {
                mDraftData = new DraftData(mHomeWorkModel.getTaskCode(), mHomeWorkModel);
            }
            mDraftData.write(getContext());
            //只要未上传答案
            if (TextUtils.isEmpty(mHomeWorkModel.getPictureUrl())) {
                if (mHomeWorkModel.getPhotosPath() != null) {
                    // Paths whose files no longer exist are removed from the model's list in
                    // place. If none remain, the missing-image dialog is shown and isSubmitting
                    // stays false.
                    Iterator<String> iterator = mHomeWorkModel.getPhotosPath().iterator();
                    while (iterator.hasNext()) {
                        File file = new File(iterator.next());
                        if (!file.exists()) {
                            iterator.remove();
                        }
                    }
                } else {
                    mHomeWorkModel.setPhotosPath(new ArrayList<>());
                }
                if (mHomeWorkModel.getPhotosPath().size() > 0) {
                    mViewHelper.setVisibility(R.id.progress, true);
                    isSubmitting = true;
                    getPresenter().uploadFiles(mHomeWorkModel.getPhotosPath());
                } else {
                    showImgNotExists();
                }
            } else {
                isSubmitting = true;
                getPresenter().doHomework(mHomeWorkModel);
            }
        }
    }

    /**
     * Its only button posts DoTaskEvent 14002 for ThreePhotoFragment, then clears the same answer
     * fields as the failure dialog's negative button before writing the draft.
     */
    private void showImgNotExists() {
        mViewHelper.setVisibility(R.id.progress, false);
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setMessage("图片丢失!")
                .setNegativeButton("重做", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new DoTaskEvent(14002, "ThreePhotoFragment"));
                        if (mHomeWorkModel.getPhotosUrl() != null) {
                            mHomeWorkModel.getPhotosUrl().clear();
                        }
                        if (mHomeWorkModel.getPhotosPath() != null) {
                            mHomeWorkModel.getPhotosPath().clear();
                        }
                        mHomeWorkModel.setPictureNum(0);
                        mHomeWorkModel.setPictureUrl("");
                        mHomeWorkModel.setReadTime(0);
                        mHomeWorkModel.setRecordPath("");
                        mHomeWorkModel.setAnswerText("");
                        mHomeWorkModel.setIsHttpFail(0);
                        if (mDraftData == null) {
                            mDraftData = new DraftData(mHomeWorkModel.getTaskCode(), "");
                        }
                        mDraftData.write(getContext());
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void showUploadFileSuccess(String path) {
    }

    /**
     * Joins the URLs with commas, so [u1, u2, u3] gives "u1,u2,u3" with a picture count of 3. They
     * are saved into the draft before doHomework, so a failed submit can reuse them, and
     * isSubmitting stays set through the doHomework call.
     */
    @Override
    public void showUploadFilesSuccess(ArrayList<String> imgUrl) {
        mViewHelper.setVisibility(R.id.progress, false);
        if (mHomeWorkModel != null) {
            mHomeWorkModel.setPhotosUrl(imgUrl);
            StringBuffer stringBuffer = new StringBuffer(imgUrl.get(0));
            for (int i = 1; i < imgUrl.size(); i++) {
                stringBuffer.append(",");
                stringBuffer.append(imgUrl.get(i));
            }
            mHomeWorkModel.setPictureUrl(stringBuffer.toString());
            mHomeWorkModel.setPictureNum(imgUrl.size());
            mDraftData.setData(mHomeWorkModel);
            mDraftData.write(getContext());
            getPresenter().doHomework(mHomeWorkModel);
        }

    }

    /**
     * Leaves isHttpFail and the picture URL untouched, so the next start tries the upload again.
     */
    @Override
    public void showUploadFileError(String msg) {
        isSubmitting = false;
        showMessage(msg);
        mViewHelper.setVisibility(R.id.progress, false);
    }

    /**
     * Marks the model as sent, clears the draft's data and writes it, then shows the banner for
     * 5000 ms when the fragment is visible. The delayed task checks isShow again because the
     * fragment may have stopped in the meantime.
     */
    @Override
    public void showDoHomeworkSuccess(String answerNo) {
        //提交成功
        isSubmitting = false;
        EventBus.getDefault().post(new DoTaskEvent(
                140004));
        //缓存上传记录成功
        mHomeWorkModel.setIsHttpFail(1);
        //删除数据
        mDraftData.setData(null);
        mDraftData.write(getContext());
        if (isShow) {
            mViewHelper.setVisibility(R.id.progress, false);
            mViewHelper.setVisibility(R.id.submitLayout, true);
            mViewHelper.getView(R.id.submitLayout).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isShow)
                        mViewHelper.setVisibility(R.id.submitLayout, false);
                }
            }, 5000);
        }

        // answerNo is parsed as JSON and its answerCode is copied into the task bean. If parsing
        // fails, the error is printed and routing still goes ahead with the bean as it was.
        try {
            JSONObject jsonObject = new JSONObject(answerNo);
            mHomeWorkModel.getTaskBean().setAnswerCode(jsonObject.getString("answerCode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Routes to page 6002 with the task bean and closes this activity, whether or not the
        // banner was shown.
        Router.with(getActivity())
                .page(6002)
                .query("finishHomeworkInfo", mHomeWorkModel.getTaskBean())
                .go();
        getActivity().finish();
    }

    /**
     * Flag 2 makes the next init reopen the failure dialog, so when the fragment is stopped the
     * dialog waits for that next start.
     */
    @Override
    public void showDoHomeworkError() {
        mViewHelper.setVisibility(R.id.progress, false);
        isSubmitting = false;
        mHomeWorkModel.setIsHttpFail(2);
        if (isShow)
            showUploadRecordErrorDialog();
    }

    /**
     * Must be set before the first onStart, since init reads the model's content before its own
     * null check.
     */
    public void setHomeWorkModel(HomeWorkModel mHomeWorkModel) {
        this.mHomeWorkModel = mHomeWorkModel;
    }

}
