/*
 * Declares an empty view and presenter contract for the guide screen's MVP pairing.
 */
package com.ralnevik.start.guide;

import com.quanozo.business.mvp.EllaView;
import com.quanozo.sdk.architecture.mvp.MvpPresenter;

public interface GuideContract {
	interface View extends EllaView {

	}

	interface Presenter extends MvpPresenter {

	}
}
