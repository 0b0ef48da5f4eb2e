/*
 * Shows the teacher's avatar, name and task text from a HomeWorkModel and lets the user pick up to
 * nine photos for it. setHomeWorkModel has to run before onStart; otherwise onStart returns early
 * and neither the labels nor the take-photo click are set up. A tap requests storage and camera
 * permissions under code 101. On success the gallery opens with result code 2, the returned local
 * paths are written into the model, and a DoTaskEvent is posted on the default EventBus.
 */
package com.quanozo.task.release.parent.fragment.photo;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quanozo.business.book.reader.HomeWorkModel;
import com.quanozo.business.mvp.EllaMvpBaseFragment;
import com.quanozo.sdk.helper.ToastHelper;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.permission.Permissions;
import com.quanozo.sdk.permission.annotation.Failure;
import com.quanozo.sdk.permission.annotation.Forbidden;
import com.quanozo.sdk.permission.annotation.Refuse;
import com.quanozo.sdk.permission.annotation.Success;
import com.quanozo.task.R;
import com.quanozo.task.release.parent.DoTaskEvent;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FirstPhotoFragment extends EllaMvpBaseFragment {

    private ViewHelper mViewHelper;
    private HomeWorkModel mHomeWorkModel;

    @Override
    public int getLayoutFile() {
        return R.layout.fragment_parent_first_photo;
    }

    @Override
    protected View beforeViewAdd(View view, ViewGroup container) {
        // Created here so that onStart can look up the layout's views through it.
        mViewHelper = new ViewHelper(view);
        return super.beforeViewAdd(view, container);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Nothing is bound without a model; the bindings and the click listener are reapplied on
        // each onStart.
        if (mHomeWorkModel == null) return;

        // The default avatar shows while loading and when the URL fails.
        Glide.with(this).load(mHomeWorkModel.getTeacherHeadUrl())
                .apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_default))
                .apply(RequestOptions.errorOf(R.drawable.ic_avatar_default))
                .into((ImageView) mViewHelper.getView(R.id.ivUserIcon));

        mViewHelper.setText(R.id.tvUserName, mHomeWorkModel.getTeacherName());
        mViewHelper.setText(R.id.tvTaskContent, mHomeWorkModel.getContent());

        mViewHelper.setClickListener(R.id.ivTakePhoto, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery opens only after the permission result, which arrives at the
                // annotated methods below under request code 101.
                checkPermission();
            }
        });
    }

    private void checkPermission() {
        Permissions.with(this, getContext())
                .permissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                ).request(101);
    }

    /**
     * Called for request code 101 when the permission request succeeds; allows at most nine
     * photos.
     */
    @Success(code = 101)
    public void succeedPermission() {
        selectPicAndTake(9);
    }

    /**
     * Failure, forbidden and refusal outcomes for code 101 all end in the same toast, which asks
     * the user to enable the permissions in settings.
     */
    @Failure(code = 101)
    @Forbidden(code = 101)
    @Refuse(code = 101)
    public void noPermission() {
        ToastHelper.showToast("权限被拒绝，请在设置里面开启相应权限");
    }

    private void selectPicAndTake(int selectCount) {
        // Opens a multi-select image gallery with a camera button, with cropping and compression
        // turned off; forResult(2) must match the requestCode checked in onActivityResultOk.
        PictureSelector.create(FirstPhotoFragment.this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选MULTIPLE or SINGLE
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪
                .compress(false)// 是否压缩
                .glideOverride(1200, 1200)// int glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .cropWH(500, 500)// 裁剪宽高比，设置如果大于图片本身宽高则无效
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选择)
                .minimumCompressSize(30)// 小于30kb的图片不压缩
                .synOrAsy(false)//同步true或异步false 压缩图片
                .maxSelectNum(selectCount)// 最大图片选择数量
                .isDragFrame(true)// 是否可拖动裁剪框(固定)
                .forResult(2);//结果回调onActivityResult code
    }

    public void setHomeWorkModel(HomeWorkModel homeWorkModel) {
        mHomeWorkModel = homeWorkModel;
    }

    @Override
    protected void onActivityResultOk(int requestCode, Intent data) {
        super.onActivityResultOk(requestCode, data);

        // Only the gallery result is handled, and each selected LocalMedia contributes its local
        // path in the order the selector returns them.
        if (requestCode == 2) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            ArrayList<String> photoPaths = new ArrayList<>();
            for (LocalMedia localMedia : selectList) {
                photoPaths.add(localMedia.getPath());
            }
            // Replaces any earlier selection instead of adding to it. The model is used without a
            // null check. The picture count equals the number of paths, so an empty selection
            // gives 0.
            mHomeWorkModel.setPhotosPath(photoPaths);
            mHomeWorkModel.setPictureNum(photoPaths.size() > 0 ? photoPaths.size() : 0);
            // Listeners receive only code 14002 and the tag string; the paths themselves travel
            // through the shared model.
            EventBus.getDefault().post(new DoTaskEvent(14002, "FirstPhotoFragment"));
        }
    }
}
