/*
 * Reset contract: the presenter requests SMS codes and submits the new password, and showText lets
 * it drive the request button's label and enabled state.
 */
package com.ralnevik.start.reset;

import com.quanozo.business.mvp.EllaView;
import com.quanozo.sdk.architecture.mvp.MvpPresenter;
import com.quanozo.sdk.router.IRouteDelegate;

public interface ResetContract {
	interface View extends EllaView, IRouteDelegate {
		void showText(String text, boolean enable);
	}

	interface Presenter extends MvpPresenter {
		void next(String phone, String pwd, String smsCode);

		void requestSms(String phone);
	}
}
