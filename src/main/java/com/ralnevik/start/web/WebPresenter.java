/*
 * Takes the webUrl extra from the launching intent, keeps it in mUrl and hands it straight to the
 * view to load; a missing extra is passed on as null.
 */
package com.ralnevik.start.web;

import android.content.Intent;

import com.quanozo.sdk.architecture.mvp.MvpBasePresenter;

public class WebPresenter extends MvpBasePresenter<WebContract.View> implements WebContract.Presenter {
	private String mUrl;
	
	public WebPresenter(WebContract.View view) {
		super(view);
	}
	
	@Override
	public void check(Intent intent) {
		mUrl = intent.getStringExtra("webUrl");
		getView().showUrl(mUrl);
	}
}
