/*
 * Splash screen view: on creation it hands the app resources to the presenter, which prepares the
 * background off the main thread. The presenter then calls back showBackground, showLogo and
 * showDesc, and afterwards routes away. Every show method reads the view helper, so the helper has
 * to exist before start is called.
 */
package com.ralnevik.start.splash;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quanozo.business.mvp.EllaBaseActivity;
import com.quanozo.sdk.helper.ViewHelper;
import com.ralnevik.start.R;

public class SplashActivity extends EllaBaseActivity<SplashContract.Presenter> implements SplashContract.View {
	private ViewHelper mViewHelper;
	
	@Override
	protected SplashContract.Presenter createPresenter() {
		return new SplashPresenter(this);
	}
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Launched again while the task already exists: just return to it
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}
		
		setContentView(R.layout.activity_splash);
		// Built before the presenter starts, because the show callbacks arrive later from a posted
		// runnable and all of them go through this helper.
		mViewHelper = new ViewHelper(this);
		getPresenter().start(getResources());
	}
	
	@Override
	public void showLogo(String url) {
		// The logo is fetched from a URL and cropped to a circle into the logo image view.
		Glide.with(this)
			.load(url)
			.apply(RequestOptions.circleCropTransform())
			.into((ImageView) mViewHelper.getView(R.id.logo));
	}
	
	@Override
	public void showDesc(String desc) {
		mViewHelper.setText(R.id.desc, desc);
	}
	
	@Override
	public void showBackground(Drawable image) {
		mViewHelper.setImage(R.id.image, image);
	}
}
