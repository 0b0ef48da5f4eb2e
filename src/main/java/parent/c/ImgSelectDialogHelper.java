/*
 * Shows a bottom sheet for changing the avatar with three buttons (take a photo, pick an image,
 * cancel) and passes the chosen action to AccountControl.avatarSelect along with a fixed temporary
 * path under external storage. changHeadPic stores the activity in a static weak reference, builds
 * the sheet and shows it. The shared click listener reads that reference to launch the choice and
 * then dismisses the sheet. Dismissing clears both static fields, so each call to changHeadPic
 * builds a new sheet.
 */
package parent.c;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jalrefen.R;

import interfaces.NoDoubleClickListener;

import java.io.File;
import java.lang.ref.WeakReference;

import me.shaohui.bottomdialog.BottomDialog;

import parent.home.c.AccountControl;

public class ImgSelectDialogHelper {

    // 保存所拍摄的图片的路径
    private static String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "photo_temp";
    /**
     * Weak so the static field does not keep the activity alive; it is set by changHeadPic and
     * cleared on dismiss.
     */
    private static WeakReference<FragmentActivity> sRef;
    private static BottomDialog sBottomDialog;

    /**
     * One static listener serves all three buttons. The activity check is needed because the weak
     * reference may already be cleared when a button is tapped.
     */
    private static NoDoubleClickListener sClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.parent_tv_account_take_photo:
                    if (sRef != null && sRef.get() != null) {
                        AccountControl.avatarSelect((Activity) sRef.get(), MediaStore.ACTION_IMAGE_CAPTURE, path);
                    }
                    // The sheet is dismissed after the choice even if the activity was gone and
                    // nothing was launched.
                    showBottomDialog(false);
                    break;
                case R.id.parent_tv_account_select_img:
                    if (sRef != null && sRef.get() != null) {
                        AccountControl.avatarSelect((Activity) sRef.get(), Intent.ACTION_OPEN_DOCUMENT, path);
                    }
                    showBottomDialog(false);
                    break;
                case R.id.parent_tv_account_cancel:
                    showBottomDialog(false);
                    break;
            }
        }

        @Override
        public boolean onNoDoubleLongClick(View v) {
            return false;
        }
    };

    /**
     * With false it dismisses the sheet and drops both static references. It does nothing when no
     * sheet has been created.
     */
    private static void showBottomDialog(boolean isShow) {
        if (sBottomDialog != null) {
            if (isShow) {
                sBottomDialog.show();
            } else {
                // Allowing state loss lets the sheet close even after the host has saved its
                // instance state.
                sBottomDialog.dismissAllowingStateLoss();
                sRef = null;
                sBottomDialog = null;
            }
        }
    }

    /**
     * 改变头像！！
     */
    public static void changHeadPic(FragmentActivity activity) {
        sRef = new WeakReference<>(activity);
        if (sRef != null && sRef.get() != null) {
            // The listener is attached inside bindView because the button views only exist once
            // the layout resource is inflated.
            sBottomDialog = BottomDialog.create(sRef.get().getSupportFragmentManager())
                    .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View v) {
                            v.findViewById(R.id.parent_tv_account_take_photo).setOnClickListener(sClickListener);
                            v.findViewById(R.id.parent_tv_account_select_img).setOnClickListener(sClickListener);
                            v.findViewById(R.id.parent_tv_account_cancel).setOnClickListener(sClickListener);
                        }
                    }).setLayoutRes(R.layout.parent_view_take_photo);
            // With both switched off, only one of the three buttons can close the sheet.
            sBottomDialog.setCancelOutside(false);
            sBottomDialog.setCancelable(false);
            showBottomDialog(true);
        }
    }
}
