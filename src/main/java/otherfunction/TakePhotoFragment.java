/*
 * Starts one of three flows that fetch pictures: the album picker for one picture, the system
 * camera, or the picker for several after a permission check. Each flow starts an activity with
 * its own request code. onActivityResult uses that code to route the result to takeSuccess or
 * selectImagesSuccess, which subclasses override. The camera flow remembers its output path in a
 * field between the start and the result.
 */
package otherfunction;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import base.BaseFragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * A fragment that gets pictures from the album or the camera. One picture (selectPic, takePhoto)
 * comes back through takeSuccess; several (selectPicAndTake) through selectImagesSuccess.
 */
public abstract class TakePhotoFragment extends BaseFragment {

    /**
     * Each flow has its own code so onActivityResult can tell them apart; subclasses must not
     * reuse these values for their own requests.
     */
    private static final int REQUEST_SELECT_ONE = 201;
    private static final int REQUEST_CAMERA = 202;
    private static final int REQUEST_SELECT_MANY = 203;

    /**
     * Set by takePhoto and read back when REQUEST_CAMERA returns, because the camera writes to
     * this path rather than putting the path in the result Intent.
     */
    private String mCameraPath;

    /**
     * Picks one picture from the album; the camera is offered in the picker too.
     */
    public void selectPic() {
        openPicker(1, REQUEST_SELECT_ONE);
    }

    /**
     * Takes one picture with the system camera into the app's cache.
     */
    public void takePhoto() {
        // Without a context there is no cache dir and no FileProvider, so nothing starts.
        if (getContext() == null) return;
        // The millisecond timestamp gives each shot a new file name.
        File file = new File(getContext().getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        mCameraPath = file.getAbsolutePath();
        // getUriForFile throws IllegalArgumentException unless the cache dir is among the paths
        // configured for this FileProvider authority.
        Uri uri = FileProvider.getUriForFile(getContext(), "com.jalrefen.fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These flags let the camera app write through the content Uri it does not own.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Asks the activity for camera and storage access, then opens the picker for up to maxCount
     * pictures.
     */
    public void startSelectPicAndTake(Activity activity, final int maxCount) {
        if (activity == null) return;
        // requestEachCombined emits one combined Permission, and granted is true only when all
        // three permissions are granted; otherwise the picker does not open.
        new RxPermissions(activity)
                .requestEachCombined(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        // isAdded stops the picker from opening if the fragment was removed while
                        // the dialog was showing.
                        if (permission.granted && isAdded()) {
                            selectPicAndTake(maxCount);
                        }
                    }
                });
    }

    /**
     * Opens the picker, with the camera offered, for up to maxCount pictures.
     */
    public void selectPicAndTake(int maxCount) {
        // A count of zero or less opens nothing.
        if (maxCount <= 0) return;
        openPicker(maxCount, REQUEST_SELECT_MANY);
    }

    /**
     * Both picker flows share this setup and differ only in the limit and the request code, which
     * decides where the result goes.
     */
    private void openPicker(int maxCount, int requestCode) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.MULTIPLE)
                .isCamera(true)
                .maxSelectNum(maxCount)
                .forResult(requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results reach neither callback.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The remembered path is used; the returned Intent is not read for this flow.
                if (mCameraPath != null) takeSuccess(mCameraPath);
                break;
            case REQUEST_SELECT_ONE:
                ArrayList<String> one = paths(data);
                // An empty selection reports nothing; otherwise only the first path is passed on.
                if (!one.isEmpty()) takeSuccess(one.get(0));
                break;
            case REQUEST_SELECT_MANY:
                // Unlike the single case, an empty list is still delivered.
                selectImagesSuccess(paths(data));
                break;
        }
    }

    private static ArrayList<String> paths(Intent data) {
        ArrayList<String> paths = new ArrayList<>();
        // A null Intent or null result list yields an empty list, never null.
        List<LocalMedia> list = data == null ? null : PictureSelector.obtainMultipleResult(data);
        if (list != null) {
            for (LocalMedia media : list) {
                // Paths keep the order of the picker's result list.
                paths.add(media.getPath());
            }
        }
        return paths;
    }

    /**
     * One picture arrived (selectPic or takePhoto): its file path.
     */
    public void takeSuccess(String imagePath) {
    }

    /**
     * Pictures arrived from selectPicAndTake: their file paths.
     */
    public void selectImagesSuccess(ArrayList<String> selectList) {
    }
}
