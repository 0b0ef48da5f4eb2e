/*
 * Links a code-request presenter, given a phone number, to a view whose only hook sets the request
 * button's label and enabled state.
 */
package com.ralnevik.start.verify;

import com.quanozo.business.mvp.EllaView;
import com.quanozo.sdk.architecture.mvp.MvpPresenter;

public interface VerifyContract {
	interface Presenter extends MvpPresenter {
		void verify(String phone);
	}
	
	interface View extends EllaView {
		void showText(String text, boolean enabled);
	}
}
