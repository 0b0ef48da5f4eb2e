/*
 * Declares the home screen's MVP pair: HomeActivity is the View and HomePresenter the Presenter,
 * which calls showUpdateDialog with a bundle holding the new version's name and URL.
 */
package com.ralnevik.home;

import android.os.Bundle;

import com.quanozo.business.mvp.EllaView;
import com.quanozo.sdk.architecture.mvp.MvpPresenter;

public interface HomeContract {
  interface Presenter extends MvpPresenter {
    void checkVersion(boolean showDialog);

    void checkPrincipalCer();
  }

  interface View extends EllaView {
    void showUpdateDialog(String description, boolean forceUpdate, Bundle bundle);

    void showSubmitDialog(String msg, int duration);
  }
}
