/*
 * Pairs the splash presenter, started once with the app resources, with a view that receives a
 * background drawable, a logo URL and a description string.
 */
package com.ralnevik.start.splash;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.quanozo.business.mvp.EllaView;
import com.quanozo.sdk.architecture.mvp.MvpPresenter;

public interface SplashContract {
	interface Presenter extends MvpPresenter {
		void start(Resources resources);
	}
	
	interface View extends EllaView {
		void showBackground(Drawable image);
		void showLogo(String logo);
		void showDesc(String desc);
	}
}
