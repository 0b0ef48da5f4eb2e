/*
 * Binds the guide view to the base presenter without adding any behaviour of its own.
 */
package com.ralnevik.start.guide;

import com.quanozo.sdk.architecture.mvp.MvpBasePresenter;

public class GuidePresenter extends MvpBasePresenter<GuideContract.View> implements GuideContract.Presenter {
	public GuidePresenter(GuideContract.View view) {
		super(view);
	}
}
