/*
 * Collects photos and a written note for the homework model passed in through setHomeWorkModel.
 * The model has to be set before the view is created, because initView stops after the view
 * lookups when it is null. initView shows the teacher's avatar, name and task text, builds a
 * three-column PhotoTaskAdapter grid over the model's photo path list, and wires up the submit
 * button. While the path list has room it ends with an empty-string add entry, and both activity
 * results rebuild the list and push it into the model and the adapter. Submitting copies the note
 * into the model and posts a DoTaskEvent with code 14002.
 */
package com.quanozo.task.release.parent.fragment.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quanozo.business.book.reader.HomeWorkModel;
import com.quanozo.business.mvp.EllaMvpBaseFragment;
import com.quanozo.sdk.helper.ToastHelper;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.util.Converter;
import com.quanozo.task.R;
import com.quanozo.task.release.parent.DoTaskEvent;
import com.jalrefen.uicomponent.list.GridSpaceDecoration;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SecondPhotoFragment extends EllaMvpBaseFragment {

    private RecyclerView recyclerPhoto;
    private PhotoTaskAdapter photoTaskAdapter;
    private ViewHelper mViewHelper;
    /**
     * Passed to the adapter as well, and changed in place: this fragment appends to its photo path
     * list and also replaces that list.
     */
    private HomeWorkModel mHomeWorkModel;
    private AppCompatTextView tvSubmitPhotoTask;
    private AppCompatEditText etPhotoContent;

    @Override
    public @LayoutRes
    int getLayoutFile() {
        return R.layout.fragment_parent_second_photo;
    }

    @Override
    protected View beforeViewAdd(View root, ViewGroup viewGroup) {
        // Created here, before onViewCreated, so every getView and setText call in initView has a
        // root view to search.
        mViewHelper = new ViewHelper(root);
        return super.beforeViewAdd(root, viewGroup);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        recyclerPhoto = mViewHelper.getView(R.id.recyclerPhoto);
        etPhotoContent = mViewHelper.getView(R.id.etPhotoContent);
        tvSubmitPhotoTask = mViewHelper.getView(R.id.tvSubmitPhotoTask);
        if (mHomeWorkModel == null) return;
        Glide.with(this)
                .load(mHomeWorkModel.getTeacherHeadUrl())
                .apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_default))
                .apply(RequestOptions.errorOf(R.drawable.ic_avatar_default))
                .into((ImageView) mViewHelper.getView(R.id.ivUserIcon));
        mViewHelper.setText(R.id.tvUserName, mHomeWorkModel.getTeacherName());
        mViewHelper.setText(R.id.tvTaskContent, mHomeWorkModel.getContent());
        etPhotoContent.setHint("宝贝喜欢这本书吗？记录一下你和宝贝的阅读过程吧！");

        // Runs before the add entry is appended below, so a model with no paths starts with the
        // submit button and the note field disabled.
        if (mHomeWorkModel.getPhotosPath() != null && mHomeWorkModel.getPhotosPath().size() > 0)
            showButton(true);
        else
            showButton(false);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerPhoto.setLayoutManager(gridLayoutManager);
        recyclerPhoto.addItemDecoration(
                GridSpaceDecoration.FIX_MARGIN(getResources().getDisplayMetrics().widthPixels, Converter
                                .dip2px(8f),
                        Converter.dip2px(8f), Converter.dip2px(0f), 3));
        // Starts with an empty list, and the real paths arrive through addData below;
        // setSecondPhotoFragment gives the adapter this fragment.
        photoTaskAdapter = new PhotoTaskAdapter(getContext(), new ArrayList<>(), mHomeWorkModel, true);
        photoTaskAdapter.setSecondPhotoFragment(this);

        recyclerPhoto.setAdapter(photoTaskAdapter);
        // The check uses the model's picture count rather than the list size; when the count is
        // under 9, the empty add entry is appended directly to the model's own list.
        if (mHomeWorkModel.getPictureNum() < 9) mHomeWorkModel.getPhotosPath().add("");
        photoTaskAdapter.addData(mHomeWorkModel.getPhotosPath(), true);

        mViewHelper.setClickListener(R.id.tvSubmitPhotoTask, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mHomeWorkModel == null) {
                    ToastHelper.showToast("数据丢失,无法提交");
                    return;
                }
                // Checked again on click because the list can hold only the empty add entry, which
                // hasRealPhoto does not count.
                if (!hasRealPhoto(mHomeWorkModel.getPhotosPath())) {
                    ToastHelper.showToast("请选择图片");
                    return;
                }

                // The note is stored on the model before the event is posted, so whoever handles
                // code 14002 reads it from the same model.
                mHomeWorkModel.setAnswerInfo(etPhotoContent.getText().toString());
                EventBus.getDefault().post(new DoTaskEvent(14002, "SecondPhotoFragment"));
            }
        });
    }

    /**
     * Enables the note field together with the button, so text can be entered only once a real
     * photo is present.
     */
    private void showButton(boolean isClickable) {
        if (isClickable)
            tvSubmitPhotoTask.setBackgroundResource(R.drawable.t_shape_click_submit);
        else tvSubmitPhotoTask.setBackgroundResource(R.drawable.t_shape_unclick_submit);
        tvSubmitPhotoTask.setClickable(isClickable);
        etPhotoContent.setEnabled(isClickable);
    }

    /**
     * Returns true at the first non-empty path. A null list, an empty list or a list of only add
     * entries gives false, so ["", ""] is false and ["/a.jpg", ""] is true.
     */
    private boolean hasRealPhoto(List<String> paths) {
        if (paths == null) return false;
        for (String path : paths) {
            if (!TextUtils.isEmpty(path)) return true;
        }
        return false;
    }

    public void setHomeWorkModel(HomeWorkModel mHomeWorkModel) {
        this.mHomeWorkModel = mHomeWorkModel;
    }

    @Override
    protected void onActivityResultOk(int requestCode, Intent data) {
        super.onActivityResultOk(requestCode, data);
        // The returned list replaces the model's list outright rather than being merged with it.
        if (requestCode == 1001) {//返回的图片列表
            ArrayList<String> photoList = data.getStringArrayListExtra("photoList");
            if (photoList != null) {
                // Re-adds the add-placeholder when the returned list has room (under 9) and does
                // not already end with one (an empty list, every photo deleted, ends with none).
                if (photoList.size() < 9 && (photoList.isEmpty() || !TextUtils.isEmpty(photoList.get(photoList.size() - 1)))) {
                    photoList.add("");
                }
                mHomeWorkModel.setPhotosPath(photoList);
                photoTaskAdapter.addData(photoList, true);
            }
        } else if (requestCode == 2) {//图片选择器结果
            try {
                // Picked paths are appended after the current ones. For example, with current
                // ["/a", ""] and picks /b and /c, the trailing add entry is dropped to give ["/a",
                // "/b", "/c"]; size 3 is under 9, so a new add entry is appended, giving ["/a",
                // "/b", "/c", ""].
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                ArrayList<String> photoList = new ArrayList<>();
                ArrayList<String> photoListAll = new ArrayList<>();
                for (LocalMedia localMedia : selectList) {
                    photoList.add(localMedia.getPath());
                }
                if (mHomeWorkModel.getPhotosPath() != null) {
                    photoListAll.addAll(mHomeWorkModel.getPhotosPath());
                }

                // 去掉末尾的添加占位项
                int size = photoListAll.size();
                if (size > 0) {
                    if (TextUtils.isEmpty(photoListAll.get(size - 1))) {
                        photoListAll.remove(size - 1);
                    }
                }

                photoListAll.addAll(photoList);

                // When nine or more paths remain after merging, no add entry is appended and the
                // list ends with a real path.
                if (photoListAll.size() < 9)
                    photoListAll.add("");

                mHomeWorkModel.setPhotosPath(photoListAll);
                // Button state follows the merged list, so a picker that returned nothing leaves
                // the button as it was.
                showButton(hasRealPhoto(photoListAll));

                photoTaskAdapter.addData(photoListAll, true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
