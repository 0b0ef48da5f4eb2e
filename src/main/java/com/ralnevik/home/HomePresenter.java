/*
 * Runs the home screen's network requests through EllaTask and turns the version reply into either
 * a toast or an update dialog on the view. checkVersion posts the platform name and compares the
 * returned version code with the installed one. When the server's code is newer, it packs the
 * version name and download URL into a Bundle, which the view later forwards to InstallService.
 */
package com.ralnevik.home;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.PrincipalState;
import com.quanozo.business.bean.VersionInfo;
import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.sdk.AppInfo;
import com.quanozo.sdk.architecture.mvp.MvpBasePresenter;
import com.quanozo.sdk.helper.ToastHelper;

import java.util.Map;

public class HomePresenter extends MvpBasePresenter<HomeContract.View>
    implements HomeContract.Presenter {

  public HomePresenter(HomeContract.View view) {
    super(view);
  }

  @Override public void checkVersion(final boolean showDialog) {
    EllaTask.fetchData(this, new EllaParam("ella.home.getVersion").param("versionResource", "android")
        .post(), new SimpleCallback<VersionInfo>(getView(), showDialog ? getView() : null) {
      @Override public void onSuccess(@NonNull VersionInfo data, Map<String, String> extra) {
        // Equal codes count as current. A server code of 12 against an installed 12 gives no
        // dialog, while 13 against 12 builds the bundle.
        if (data.getVersionCode() <= AppInfo.getVersionCode()) {
          if (showDialog) {
            ToastHelper.showToast("已是最新版本");
          }
        } else {
          Bundle bundle = new Bundle();
          bundle.putString("name", data.getVersionNum());
          bundle.putString("url", data.getVersionUrl());
          // getView is read inside the callback, so the dialog goes to whichever view is attached
          // when the reply arrives.
          HomePresenter.this.getView()
              .showUpdateDialog(data.getVersionDescription(), data.forceUpdate(), bundle);
        }
      }
    });
  }

  @Override public void checkPrincipalCer() {
    EllaTask.fetchData(this,
        new EllaParam("ella.home.kgTrialTip").param("uid", UserControl.getInstance().getUid())
            .post(), new SimpleCallback<PrincipalState>() {
          @Override public void onSuccess(@NonNull PrincipalState data, Map<String, String> extra) {
            super.onSuccess(data, extra);
          }
        });
  }
}
