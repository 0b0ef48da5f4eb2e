/*
 * Defines the login presenter's operations: credential login with an optional SMS code, and
 * recording the user as active.
 */
package com.ralnevik.start.login;

import com.quanozo.business.mvp.EllaView;
import com.quanozo.sdk.architecture.mvp.MvpPresenter;

public interface LoginContract {
	interface View extends EllaView {
	}

	interface Presenter extends MvpPresenter {
		void login(String phone, String pwd, String smsCode);

		void addActiveRecord();
	}
}
