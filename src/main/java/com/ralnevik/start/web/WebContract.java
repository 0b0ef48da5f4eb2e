/*
 * Links a presenter that reads the launching intent to a view that loads the chosen URL and takes
 * share requests by type and content.
 */
package com.ralnevik.start.web;

import android.content.Intent;

import com.quanozo.business.mvp.EllaView;
import com.quanozo.sdk.architecture.mvp.MvpPresenter;

public interface WebContract {
	interface Presenter extends MvpPresenter {
		void check(Intent intent);
	}
	
	interface View extends EllaView {
		void share(int type, String content);
		void showUrl(String url);
	}
}
