/*
 * Defines both sides of the profile screen's MVP pairing. The View methods let the presenter fill
 * the list, refresh a single row and open dialogs. The Presenter methods receive the fragment's
 * and holders' clicks, the avatar upload, the nickname change and logout.
 */
package com.ralnevik.home.mine;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import com.quanozo.business.mvp.EllaView;
import com.quanozo.sdk.architecture.mvp.MvpPresenter;

import java.util.List;

public interface MineContract {

    interface View extends EllaView {
        void showList(List<MineItem> data);

        void changedItem(MineItem item);

        void showEyeProtectDialog(CharSequence[] items, int selectedIdx,
                                  DialogInterface.OnClickListener checkedListener);

        void tryLogout();

        void showUpdateDialog(String versionName, boolean forUpdate, Bundle bundle);

        void showNickDialog();

        void showChooseDialog();
    }


    interface Presenter extends MvpPresenter {
        void start();

        void operation(int type);

        void uploadAvatar(BitmapDrawable avatarFile);

        /**
         * forSelf is true for a tap on the logout row and false once the confirmation dialog's
         * confirm button is pressed.
         */
        void logout(boolean forSelf);

        void changeAvatar();

        void changeNickName();

        void changeNickName(String nick);
    }
}
