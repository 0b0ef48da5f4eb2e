/*
 * Prepares the splash screen and then routes onward. start runs on a worker executor, where it
 * refreshes the user profile if needed and decodes the background scaled to the screen width. It
 * then posts to the presenter's Handler, and there the view updates, a one-second counter and the
 * active-user record run. When the counter finishes, next picks a page by login state and finishes
 * the splash.
 */
package com.ralnevik.start.splash;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.User;
import com.quanozo.business.net.EllaBean;
import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.sdk.architecture.mvp.MvpBasePresenter;
import com.quanozo.sdk.helper.Counter;
import com.quanozo.sdk.router.FinishOptions;
import com.quanozo.sdk.router.Router;
import com.quanozo.sdk.util.Executors;
import com.ralnevik.start.R;

import java.util.Map;

public class SplashPresenter extends MvpBasePresenter<SplashContract.View> implements SplashContract.Presenter {
	private Counter mCountDownTimer;
	/**
	 * Bound to the looper of the thread that constructs the presenter; start posts all of its view
	 * work here.
	 */
	private Handler mHandler = new Handler();
	
	public SplashPresenter(SplashContract.View view) {
		super(view);
	}
	
	@Override
	public void start(final Resources resources) {
		Executors.exec(new Runnable() {
			@Override
			public void run() {
				update();
				
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass only reads the image dimensions into options, without allocating
				// pixels.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeResource(resources, R.drawable.img_splash_bg, options);

				// Downsample so the decoded width is close to the screen width
				DisplayMetrics displayMetrics = resources.getDisplayMetrics();
				float ratio = options.outWidth * 1.0f / displayMetrics.widthPixels;
				options.inJustDecodeBounds = false;
				// Example: a 1200-pixel-wide image on a 1080-pixel screen gives a ratio of 1.11,
				// rounded up to 2, so the decode is about 600 wide and the scale step below
				// enlarges it to the screen width; an image narrower than the screen gets 1.
				options.inSampleSize = (int) Math.ceil(ratio);
				
				final Bitmap normalBitmap = BitmapFactory.decodeResource(resources, R.drawable.img_splash_bg, options);
				
				// Keeps the decoded aspect ratio at full screen width: a 540x960 decode on a
				// 1080-pixel screen gives 1080*960/540 = 1920.
				int height = (int) (displayMetrics.widthPixels * normalBitmap.getHeight() * 1.0f / normalBitmap.getWidth());
				final Bitmap scaledBitmap = Bitmap.createScaledBitmap(normalBitmap,
					displayMetrics.widthPixels,
					height, false);
				
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						getView().showBackground(new BitmapDrawable(resources, scaledBitmap));
						getView().showLogo(UserControl.getLaunchLogo());
						getView().showDesc(UserControl.getLaunchDesc());
						
						// A one-second countdown; its tick does nothing, and only onFinish matters
						// because it starts navigation.
						mCountDownTimer = new Counter(1000, 1000) {
							@Override
							public void onTick(long millisUntilFinished) {}
							
							@Override
							public void onFinish() {
								next();
							}
						};
						mCountDownTimer.start();
						addActiveRecord();
					}
				});
			}
		});
	}
	
	private void next() {
		// Chooses page 104 for a user who is not logged in and 2000 otherwise; the finish option
		// closes the splash as the router leaves it.
		int page = !UserControl.isLogin() ? 104 : 2000;
		Router.with(getView()).page(page).finish(FinishOptions.FINISH()).go();
	}
	
	private void addActiveRecord() {
		if (TextUtils.isEmpty(UserControl.getInstance().getUid())) {
			return;
		}
		
		// Passes null as the owner where update passes the presenter, and the empty callback
		// ignores the response; interception is disabled for this request.
		EllaTask.fetchData(null, new EllaParam("ella.home.addActiveUserRecord")
			.param("uid", UserControl.getInstance().getUid())
			.disableIntercept()
			.post(), new SimpleCallback<EllaBean>() {});
	}
	
	private void update() {
		if (TextUtils.isEmpty(UserControl.getInstance().getUid())) {
			return;
		}
		
		// Runs on the worker thread before decoding; the fetched profile is written into
		// UserControl when it arrives, and nothing on the splash waits for it.
		if (UserControl.needUpdate()) {
			EllaTask.fetchData(SplashPresenter.this, new EllaParam("ella.home.getMyselfInfo")
				.param("uid", UserControl.getInstance().getUid())
				.param("userType", UserControl.getInstance().getUserType())
				.post(), new SimpleCallback<User>() {
				@Override
				public void onDataReady(@NonNull User data, Map<String, String> params) {
					UserControl.update(data);
				}
			});
		}
	}
}
