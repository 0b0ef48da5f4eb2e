/*
 * Hosts the profile screen as a RecyclerView fragment: it creates a MinePresenter, attaches a
 * MineAdapter and a divider, and carries out the view callbacks as dialogs and list updates. The
 * presenter's start runs after view creation and again on every resume, so the list is rebuilt
 * whenever the screen returns. An avatar change goes from the header tap through the presenter to
 * showChooseDialog, then to callback, which either requests camera and storage permission (code
 * 101) or opens the gallery (code 201). onActivityResultOk passes the result to load, which shows
 * the picture in the header and hands the decoded bitmap to the presenter for upload. The pending
 * camera file path lives in ongoing and survives instance-state restore.
 */
package com.ralnevik.home.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.quanozo.business.InstallService;
import com.quanozo.business.UserControl;
import com.quanozo.business.mvp.EllaMvpBaseFragment;
import com.quanozo.sdk.AppInfo;
import com.quanozo.sdk.Callback;
import com.quanozo.sdk.architecture.DialogFragmentHelper;
import com.quanozo.sdk.helper.ToastHelper;
import com.quanozo.sdk.permission.Permissions;
import com.quanozo.sdk.permission.annotation.Failure;
import com.quanozo.sdk.permission.annotation.Forbidden;
import com.quanozo.sdk.permission.annotation.Refuse;
import com.quanozo.sdk.permission.annotation.Success;
import com.quanozo.sdk.util.Converter;
import com.ralnevik.home.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Also serves as the Callback<Boolean> of the photo-source dialog and receives its choice in
 * callback.
 */
public class MineFragment extends EllaMvpBaseFragment<MineContract.Presenter>
        implements MineContract.View, Callback<Boolean> {

    private MineAdapter mAdapter;
    /**
     * Path of the file the camera was told to write into. It is set before the camera starts and
     * read when request 200 returns, and it is saved in the instance state because the fragment
     * can be recreated while the camera app is in front.
     */
    private String ongoing;
    /**
     * Created on first use and then reused, with this fragment as its callback.
     */
    private PhotoSelectorHintDialogFragment mHintDialogFragment;


    @Override
    public int getLayoutFile() {
        return R.layout.fragment_mine;
    }

    @Override
    protected MineContract.Presenter createPresenter() {
        return new MinePresenter(this, getContext().getCacheDir());
    }

    @Override
    protected View beforeViewAdd(View root, ViewGroup container) {
        // The cast requires the inflated root of fragment_mine to be a RecyclerView; load relies
        // on the same thing when it casts getView().
        RecyclerView recyclerView = (RecyclerView) root;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MineAdapter(getContext(), getPresenter());
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new Divider());
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores only while ongoing is still null, so a path already set on this instance is not
        // overwritten by the saved one.
        if (savedInstanceState != null && ongoing == null) {
            ongoing = savedInstanceState.getString("ongoing");
        }
        getPresenter().start();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ongoing", ongoing);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs start on every resume as well, so on first display it runs from both onViewCreated
        // and here.
        getPresenter().start();
    }

    @Override
    public void showList(List<MineItem> data) {
        mAdapter.addData(data, true);
    }

    @Override
    public void changedItem(MineItem item) {
        // MineItem's stable id is its type constant, which ties a freshly built item to the row of
        // the same type.
        mAdapter.replace(item);
    }

    @Override
    public void showEyeProtectDialog(CharSequence[] items, int selectedIdx, DialogInterface.OnClickListener listener) {
        // The listener receives the chosen index; a single-choice list does not close the dialog
        // by itself, so closing is left to the listener.
        new AlertDialog.Builder(getContext())
                .setTitle("选择时间")
                .setSingleChoiceItems(items, selectedIdx, listener)
                .show();
    }

    @Override
    public void tryLogout() {
        new com.quanozo.business.dialog.AlertDialog.Builder()
                .title("退出登录")
                .content("是否退出当前账号?")
                .cancel("取消")
                .confirm("退出")
                .confirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes false to mark a logout the user has confirmed, unlike the true
                        // sent by a tap on the logout row.
                        getPresenter().logout(false);
                    }
                })
                .show(getFragmentManager());
    }

    @Override
    public void showUpdateDialog(String content, boolean forUpdate, final Bundle updateBundle) {
        com.quanozo.business.dialog.AlertDialog.Builder builder = new com.quanozo.business.dialog.AlertDialog.Builder();
        builder.title("版本更新");
        builder.content(content);
        builder.confirm("立即更新");
        builder.confirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The update bundle is copied into the intent extras and passed to InstallService
                // as a started service.
                Intent intent = new Intent(getContext(), InstallService.class);
                intent.putExtras(updateBundle);
                getActivity().startService(intent);
            }
        });
        if (!forUpdate) {
            builder.cancel("稍后再说");
        }
        builder.show(getFragmentManager());
    }

    @Override
    public void showNickDialog() {
        // Input is limited to between 1 and 10 characters, and the confirm callback sends the
        // entered text to the one-argument changeNickName.
        new com.quanozo.business.dialog.AlertDialog.Builder()
                .title("修改昵称")
                .input(true)
                .hint("1~10个字符")
                .min(1)
                .max(10)
                .cancel("取消")
                .confirm("确定")
                .confirmCallback(new Callback<String>() {
                    @Override
                    public void callback(String value) {
                        getPresenter().changeNickName(value);
                    }
                })
                .show(getFragmentManager());
    }

    @Override
    public void showChooseDialog() {
        if (mHintDialogFragment == null) {
            mHintDialogFragment = new PhotoSelectorHintDialogFragment();
            mHintDialogFragment.setCallback(this);
        }
        DialogFragmentHelper.show(getFragmentManager(), mHintDialogFragment);
    }

    // true: take a photo with the camera, false: pick one from the album
    @Override
    public void callback(Boolean value) {
        if (value) {
            // Storage permission is requested along with the camera because the photo is written
            // to external storage; the outcome goes to the methods annotated with code 101.
            Permissions.with(this, getContext())
                    .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request(101);
        } else {
            Intent getImageByAlbum = new Intent(Intent.ACTION_PICK);
            getImageByAlbum.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // The gallery opens only when some activity can handle ACTION_PICK on external images;
            // otherwise choosing the album does nothing.
            if (getContext().getPackageManager().resolveActivity(getImageByAlbum, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                startActivityForResult(getImageByAlbum, 201);
            }
        }
    }

    /**
     * Runs once the permission request with code 101 succeeds.
     */
    @Success(code = 101)
    public void takePhoto() {
        Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens if no camera app can handle the capture intent.
        if (getImageByCamera.resolveActivity(getContext().getPackageManager()) != null) {
            // mkdir creates one level only, so quanozo must exist before pics is created.
            File parent = new File(Environment.getExternalStorageDirectory(), "quanozo");
            if (!parent.exists() && !parent.mkdir()) {
                showMessage("创建文件夹失败，无法拍照");
                return;
            }
            File picPath = new File(parent, "pics");
            if (!picPath.exists() && !picPath.mkdir()) {
                showMessage("创建文件夹失败，无法拍照");
                return;
            }
            // The file is named after the current time in milliseconds, so successive captures get
            // different names.
            File takePhotoPath = new File(picPath, System.currentTimeMillis() + ".jpg");
            try {
                // The camera is launched only when createNewFile actually creates the file; if the
                // file already exists it returns false and nothing further happens.
                if (takePhotoPath.createNewFile()) {
                    // Recorded before launching so that the result for request 200 knows which
                    // file to load.
                    ongoing = takePhotoPath.getPath();
                    Uri picUri;
                    // From Android N, file URIs cannot be handed to other apps, so a content URI
                    // from the FileProvider registered under the package name plus .fileprovider
                    // is used; older versions get a plain file URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        String provider = AppInfo.getPackageName() + ".fileprovider";
                        picUri = FileProvider.getUriForFile(getContext(), provider, takePhotoPath);
                    } else {
                        picUri = Uri.fromFile(takePhotoPath);
                    }
                    getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
                    startActivityForResult(getImageByCamera, 200);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Failure(code = 101)
    @Forbidden(code = 101)
    @Refuse(code = 101)
    public void noPermission() {
        ToastHelper.showToast("权限不足，无法拍摄照片");
    }

    @Override
    protected void onActivityResultOk(int requestCode, Intent data) {
        if (requestCode == 200) {
            // The camera wrote into the file prepared in takePhoto, so the picture is read back
            // from the saved path.
            load(ongoing);
        } else if (requestCode == 201) {
            // For a gallery pick, the chosen image's URI comes from the result intent.
            load(data.getData());
        } else if (requestCode == 111) {
            mAdapter.replace(MineItem.CLASS(UserControl.getInstance().getUser()));
        } else if (requestCode == 112 || requestCode == 113) {
            getPresenter().start();
        }
    }

    /**
     * Looks for the header among the children currently attached and loads the source into its
     * avatar view; if the header is scrolled off screen, no child matches and nothing is loaded or
     * uploaded.
     */
    private void load(Object source) {
        RecyclerView recyclerView = (RecyclerView) getView();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View itemView = recyclerView.getChildAt(i);
            int type = recyclerView.getChildViewHolder(itemView).getItemViewType();
            if (type == MineItem.VIEW_TYPE_USER) {
                // overrideOf sets a square of 60dp converted to pixels, and circleCrop rounds it,
                // so the uploaded bitmap is the resized round image rather than the source file.
                Glide.with(this)
                        .load(source)
                        .apply(RequestOptions
                                .overrideOf(Converter.dip2px(60))
                                .circleCrop())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false keeps Glide's normal failure handling.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The ready drawable is cast to BitmapDrawable and sent for
                                // upload; returning false still lets Glide set it on the avatar
                                // view.
                                getPresenter().uploadAvatar((BitmapDrawable) resource);
                                return false;
                            }
                        })
                        .into((ImageView) itemView.findViewById(R.id.avatar));
                // getData adds a single USER row, so the search stops at the first match.
                break;
            }
        }
    }

    /**
     * Draws a light grey line along the bottom of each visible setting row and skips the header
     * and logout rows.
     */
    private static class Divider extends RecyclerView.ItemDecoration {
        private Paint mPaint;

        public Divider() {
            mPaint = new Paint();
            mPaint.setColor(Color.parseColor("#d8d8d8"));
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View itemView = parent.getChildAt(i);
                int type = parent.getChildViewHolder(itemView).getItemViewType();
                if (type == MineItem.VIEW_TYPE_USER || type == MineItem.VIEW_TYPE_LOGOUT) {
                    continue;
                }
                // A Paint's stroke width defaults to 0, which draws a one-pixel hairline, so the
                // line sits right on the row's bottom edge.
                float bottom = itemView.getBottom() - mPaint.getStrokeWidth();
                c.drawLine(itemView.getLeft(), bottom, itemView.getRight(), bottom, mPaint);
            }
        }
    }
}
