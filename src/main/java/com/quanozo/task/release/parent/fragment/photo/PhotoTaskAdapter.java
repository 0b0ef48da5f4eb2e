/*
 * Binds a grid of photo paths for a homework task, where an empty string at the end of the list
 * acts as the add-photo slot. In edit mode, images show a delete button and the slot opens the
 * image gallery for the rest of the nine-photo quota. Tapping an image opens router page 6009 with
 * the whole list, and deleting keeps the list and the HomeWorkModel's paths and picture count in
 * step. With edit mode off, every tap is ignored and no delete buttons appear.
 */
package com.quanozo.task.release.parent.fragment.photo;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quanozo.business.book.reader.HomeWorkModel;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.router.Router;
import com.quanozo.task.R;
import com.jalrefen.uicomponent.list.SingleTypeAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import java.util.ArrayList;

public class PhotoTaskAdapter extends SingleTypeAdapter<String> {

    private Context mContext;
    private ArrayList<String> mPhotoList;
    /**
     * True means the grid is editable; the constructor overwrites this default with its argument.
     */
    private boolean mShowDetelePhoto = true;
    private HomeWorkModel mHomeWorkModel;
    /**
     * A gallery opened from the add slot delivers its result to this fragment with request code 2,
     * so it needs to be set before that tap.
     */
    private SecondPhotoFragment secondPhotoFragment;

    public PhotoTaskAdapter(Context context, ArrayList<String> list, HomeWorkModel homeWorkModel, boolean showDetelePhoto) {
        super(context, list);
        mContext = context;
        mPhotoList = list;
        mHomeWorkModel = homeWorkModel;
        mShowDetelePhoto = showDetelePhoto;
    }

    public void setSecondPhotoFragment(SecondPhotoFragment secondPhotoFragment){
        this.secondPhotoFragment = secondPhotoFragment;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.adapter_photo_task;
    }

    @Override
    protected int[] getClickableViews() {
        return new int[]{R.id.ivTakePhoto, R.id.ivDeleteTaskPhoto};
    }

    @Override
    public void setData(ViewHelper helper, int position, String data) {
        AppCompatImageView ivTakePhoto = (AppCompatImageView) helper.getView(R.id.ivTakePhoto);
        AppCompatImageView ivDeleteTaskPhoto = (AppCompatImageView) helper.getView(R.id.ivDeleteTaskPhoto);

        // A non-empty entry is a photo: it loads center-cropped, and the delete icon shows only in
        // edit mode.
        if (!TextUtils.isEmpty(data)) {
                   Glide.with(mContext).load(data)
                .apply(RequestOptions.errorOf(R.drawable.i_default_square_gray))
                .apply(RequestOptions.centerCropTransform())
                .into(ivTakePhoto);
        if (!mShowDetelePhoto) {
            ivDeleteTaskPhoto.setVisibility(View.GONE);
        } else {
            ivDeleteTaskPhoto.setVisibility(View.VISIBLE);
        }
        ivTakePhoto.setBackgroundResource(0);
        } else {
            // Empty entries never show a delete icon. In edit mode only the last one gets the add
            // icon, and any other empty entry shows the gray placeholder.
            if (mShowDetelePhoto) {
                // The trailing empty entry is the "add photo" slot
                if (mPhotoList.size() - 1 == position) {
                    ivTakePhoto.setImageResource(R.drawable.p_selecttake);
                    ivTakePhoto.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                } else {
                    Glide.with(mContext).load(R.drawable.i_default_square_gray)
                            .apply(RequestOptions.centerCropTransform())
                            .into(ivTakePhoto);
                    ivTakePhoto.setBackgroundResource(0);
                }

            } else {
                Glide.with(mContext).load(R.drawable.i_default_square_gray)
                        .apply(RequestOptions.centerCropTransform())
                        .into(ivTakePhoto);
                ivTakePhoto.setBackgroundResource(0);
            }
            ivDeleteTaskPhoto.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view, int position, String data) {
        super.onClick(view, position, data);
        if(mShowDetelePhoto) {
            if (view.getId() == R.id.ivTakePhoto) {
                if (TextUtils.isEmpty(data)) {
                    // Counts real photos by leaving out a trailing slot: for [a, b, c, ""] the
                    // size 4 drops to 3, so the gallery allows 9 - 3 = 6 more.
                    int photoSize = mPhotoList.size();
                    if(TextUtils.isEmpty(mPhotoList.get(photoSize-1))) {
                        photoSize = mPhotoList.size() -1;
                    }
                    PictureSelector.create(secondPhotoFragment)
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
                            .maxSelectNum(9 - photoSize)// 最大图片选择数量
                            .isDragFrame(true)// 是否可拖动裁剪框(固定)
                            .forResult(2);//结果回调onActivityResult code

                } else {
                    // Removes the trailing slot from the shared list before it is sent, so the
                    // receiving page sees only photos; tapped positions stay valid because only
                    // the last entry is removed.
                    if(TextUtils.isEmpty(mPhotoList.get(mPhotoList.size() -1))) {
                        mPhotoList.remove(mPhotoList.get(mPhotoList.size() -1));
                    }

                    // Uses the clicked view as the router source when no fragment was set; the
                    // result comes back under request code 1001.
                    Router.with(null == secondPhotoFragment ? view : secondPhotoFragment).page(6009)
                            .query("data", mPhotoList)
                            .query("position", position)
                            .requestCode(1001)
                            .go();
                }
            } else if (view.getId() == R.id.ivDeleteTaskPhoto) {
                mPhotoList.remove(position);
                // The count leaves out a trailing empty entry, so it never includes the add slot.
                mHomeWorkModel.setPictureNum(TextUtils.isEmpty(mPhotoList.get(mPhotoList.size() - 1))
                        ? mPhotoList.size() - 1 : mPhotoList.size());
                // Re-adds the slot when a full grid loses a photo: nine photos minus one leave
                // eight, the last non-empty, so "" is appended. For [a, ""], deleting a leaves
                // [""] with count 0 and no second slot.
                if(mPhotoList.size() < 9 && !TextUtils.isEmpty(mPhotoList.get(mPhotoList.size() - 1))) {
                    mPhotoList.add("");
                }
                // Writes the same list object into the model, then redraws so the positions after
                // the deleted one rebind.
                mHomeWorkModel.setPhotosPath(mPhotoList);
                notifyDataSetChanged();
            }
        }

    }
}
