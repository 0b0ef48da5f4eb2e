/*
 * Backs the personal page. It fills the view's item list from the fetched user and a computed
 * cache size, and turns item taps into navigation, an eye-protection mode dialog, cache clearing
 * or an update-check broadcast. Profile edits reach saveUserInfo in two ways: from changeNickName,
 * or from uploadAvatar, which writes the image to a temporary JPEG, uploads it and passes the
 * returned value on. The fields mUser and cache are written from network callbacks and background
 * runnables, and every list refresh reads both, so the list shows whichever values have arrived by
 * then.
 */
package com.ralnevik.home.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.EventBusMessage;
import com.quanozo.business.bean.User;
import com.quanozo.business.eyeprotect.EyeProtect;
import com.quanozo.business.eyeprotect.EyeProtectMode;
import com.quanozo.business.net.EllaBean;
import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.business.util.FileControl;
import com.quanozo.sdk.architecture.mvp.MvpBasePresenter;
import com.quanozo.sdk.helper.ToastHelper;
import com.quanozo.sdk.router.FinishOptions;
import com.quanozo.sdk.router.Router;
import com.quanozo.sdk.selfmanage.SelfManageBroadcast;
import com.quanozo.sdk.util.ApplicationHolder;
import com.quanozo.sdk.util.Executors;
import com.quanozo.sdk.util.FileUtils;
import com.quanozo.sdk.util.SPManager;
import com.ralnevik.home.card.ReadCardActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MinePresenter extends MvpBasePresenter<MineContract.View> implements MineContract.Presenter {

    /**
     * Latest user from loadUserInfo. It is null until that request succeeds and is passed as is to
     * MineItem.getData.
     */
    private User mUser;
    /**
     * Formatted total size of the folders in paths, such as "5.00M". Null means not yet computed
     * or just cleared, which lets getCache run again.
     */
    private String cache;
    private File mCacheRoot;
    /**
     * The folders whose sizes are summed for the cache entry and whose contents clearCache
     * removes.
     */
    private final String[] paths = new String[]{
            FileControl.getFullPath(ApplicationHolder.getContext(), FileControl.getDir_PublicTemp()),
            FileControl.getFullPath(ApplicationHolder.getContext(), FileControl.getDir_UserTemp()),
            FileControl.getFullPath(ApplicationHolder.getContext(), FileControl.getDir_BookZip()),
            ApplicationHolder.getContext().getCacheDir().getAbsolutePath()
    };

    public MinePresenter(MineContract.View view, File cacheRoot) {
        super(view);
        mCacheRoot = cacheRoot;
        // mModeNames is built in the same order as mEyeProtectModes, so an index chosen in the
        // dialog picks the matching mode in mTimeSelectCallback.
        mEyeProtectModes = EyeProtect.getModes();
        mModeNames = new CharSequence[mEyeProtectModes.length];
        for (int i = 0; i < mEyeProtectModes.length; i++) {
            mModeNames[i] = mEyeProtectModes[i].getName();
        }
    }

    @Override
    public void start() {
        // The list is shown at once with whatever user and cache are held. On the first start both
        // are usually null, and the refresh after loadUserInfo succeeds fills them in.
        getView().showList(MineItem.getData(mUser, cache));
        // getCache only stores its result in the field, so the size appears with the next
        // showList, such as the one in loadUserInfo's success.
        getCache();
        loadUserInfo();
    }

    @Override
    public void logout(boolean trueLogout) {
        // True hands the choice to the view. False logs out locally and opens page 104, finishing
        // the current screen.
        if (trueLogout) {
            getView().tryLogout();
        } else {
            UserControl.logout();
            Router.with(getView())
                    .page(104)
                    .finish(FinishOptions.FINISH())
                    .go();
        }
    }

    @Override
    public void operation(int type) {
        // The type codes come from the tapped item; unknown codes fall through to default and do
        // nothing.
        switch (type) {
            case 2:
                // Tapping does nothing until a class code is set; the target page then depends on
                // the user's role.
                if (UserControl.getInstance().getClassCode() != null) {
                    Router.with(getView())
                            .page(UserControl.isTeacher() || UserControl.isHeadMaster() ? 3005 : 3006)
                            .requestCode(111)
                            .go();
                }
                break;
            case 4:
                clearCache();
                break;
            case 8:
                String currentMode = SPManager.sGetString("eyeProtectDesc");
                // Stays -1 when no mode name equals the stored one, for example when none has been
                // saved yet. The value is passed to the view as is.
                int select = -1;
                for (int i = 0; i < mModeNames.length; i++) {
                    if (mModeNames[i].equals(currentMode)) {
                        select = i;
                        break;
                    }
                }
                getView().showEyeProtectDialog(mModeNames, select, mTimeSelectCallback);
                break;
            case 10:
                SelfManageBroadcast.sendBroadcast(new Intent("com.ralnevik.home.check_version"));
                break;
            case 6:
                Router.with(getView())
                        .page(3001)
                        .requestCode(112)
                        .go();
                break;
            case 7:
                Router.with(getView())
                        .target(ReadCardActivity.class)
                        .requestCode(113)
                        .go();
                break;
            case 9:
                Router.with(getView())
                        .page(102)
                        .query("webUrl", "http://home.example/family/h5/info/about.html?anchor=about")
                        .go();
                break;
            case 5:
                Router.with(getView())
                        .page(3004)
                        .go();
                break;
            default:
                break;
        }
    }

    private EyeProtectMode[] mEyeProtectModes;
    private CharSequence[] mModeNames;
    /**
     * Receives the index chosen in the eye-protection dialog. The mode's name and length are
     * stored under two preference keys, and the stored name is what operation compares later to
     * preselect a row.
     */
    private final DialogInterface.OnClickListener mTimeSelectCallback = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            String termName = mEyeProtectModes[which].getName();
            SPManager.sPutString("eyeProtectDesc", termName);
            SPManager.sPutInt("eye_protect_time", mEyeProtectModes[which].getLength());
            getView().changedItem(MineItem.PROTECTION(termName));
        }
    };

    @Override
    public void changeAvatar() {
        getView().showChooseDialog();
    }

    @Override
    public void changeNickName() {
        getView().showNickDialog();
    }

    @Override
    public void changeNickName(String nickName) {
        saveUserInfo(nickName, null);
    }

    @Override
    public void uploadAvatar(final BitmapDrawable drawable) {
        Executors.exec(new Runnable() {
            @Override
            public void run() {
                // The timestamp makes the name differ per call. If a file of that name already
                // exists, createNewFile returns false and only a toast is shown.
                final File file = new File(mCacheRoot, "avatar_" + System.currentTimeMillis() + ".jpg");
                try {
                    if (file.createNewFile()) {
                        FileOutputStream fos = new FileOutputStream(file);
                        // Written at quality 100, and the stream is closed before the upload reads
                        // the file.
                        drawable.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.close();
                        // The upload result string is used as the new icon value. After the
                        // temporary file is removed, it goes to saveUserInfo with a null name.
                        EllaTask.fetchData(this, new EllaParam().file("file", file.getPath()).upload(), new SimpleCallback<String>(getView()) {
                            @Override
                            public void onDataReady(@NonNull String data, Map<String, String> extra) {
                                //删除文件
                                file.delete();
                                MinePresenter.this.saveUserInfo(null, data);
                            }
                        });
                    } else {
                        ToastHelper.showToast("文件上传失败");
                    }
                } catch (IOException e) {
                    // An IOException is only printed, with no toast.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Callers in this class pass either a name with a null icon or a null name with an icon. Both
     * parameters are sent either way.
     */
    private void saveUserInfo(final String name, final String icon) {
        EllaTask.fetchData(this, new EllaParam("ella.home.updateMyselfInfo")
                        .param("uid", UserControl.getInstance().getUid())
                        .param("userType", UserControl.getInstance().getUserType())
                        .param("name", name)
                        .param("icon", icon)
                        .print()
                        .post(),
                new SimpleCallback<EllaBean>(getView()) {
                    @Override
                    public void onSuccess(@NonNull EllaBean data, Map<String, String> extra) {
                        // The name is checked first. Only a name change refreshes the user item; a
                        // new icon updates the stored user without touching the view.
                        if (name != null) {
                            UserControl.getInstance().setName(name);
                            MinePresenter.this.getView().changedItem(MineItem.USER());
                        } else if (icon != null) {
                            UserControl.getInstance().setAvatar(icon);
                        }
                    }
                });
    }

    private void loadUserInfo() {
        EllaTask.fetchData(this, new EllaParam("ella.home.getMyselfInfo")
                        .param("uid", UserControl.getInstance().getUid())
                        .param("userType", UserControl.getInstance().getUserType())
                        .post(),
                new SimpleCallback<User>() {
                    @Override
                    public void onSuccess(@NonNull User data, Map<String, String> extra) {
                        // Both the shared UserControl state and mUser are updated before the list
                        // is rebuilt, together with any cache size computed in the meantime.
                        UserControl.update(data);
                        mUser = data;
                        MinePresenter.this.getView().showList(MineItem.getData(mUser, cache));

                        // When the refreshed user has no class, an event of type 10001 is posted
                        // on the default EventBus for other subscribers.
                        if(!UserControl.getInstance().haveClass()){
                            EventBus.getDefault().post(new EventBusMessage().setEventType(10001));
                        }
                    }
                });
    }

    private void getCache() {
        // Skips the walk while a size is already held. clearCache resets the field to null, so the
        // next start measures again.
        if (cache == null) {
            Executors.exec(new Runnable() {
                @Override
                public void run() {
                    long size = 0L;
                    for (String path : paths) {
                        size += FileUtils.getFolderSize(new File(path));
                    }
                    // Bytes to megabytes with two decimals: 5,242,880 bytes gives 5.0 and "5.00M".
                    // The default locale may use a comma as the decimal separator.
                    float mb = size / (1024f * 1024);
                    cache = String.format(Locale.getDefault(), "%.2fM", mb);
                }
            });
        }
    }

    /**
     * The deletion runs in the background, while the view is told "0M" right away, before the
     * files are gone.
     */
    private void clearCache() {
        Executors.exec(new Runnable() {
            @Override
            public void run() {
                for (String path : paths) {
                    delete(new File(path));
                }
                // Reset after deleting so getCache recomputes instead of reusing the old size.
                cache = null;
            }
        });
        getView().showList(MineItem.getData(mUser, "0M"));
    }

    /**
     * Depth-first: children are deleted before their folder, because File.delete removes a
     * directory only when it is empty. Plain files skip the loop.
     */
    private void delete(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                delete(child);
            }
        }
        file.delete();
    }
}
