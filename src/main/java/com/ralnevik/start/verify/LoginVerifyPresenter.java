/*
 * Requests an SMS code for a phone number, then runs a sixty-second countdown. During it the
 * view's request button stays disabled and shows the seconds left, and it is enabled again at the
 * end. A non-null counter blocks repeated requests, and it is cancelled when the lifecycle is
 * destroyed.
 */
package com.ralnevik.start.verify;

import android.support.annotation.NonNull;

import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.sdk.architecture.mvp.MvpBasePresenter;
import com.quanozo.sdk.helper.Counter;
import com.quanozo.sdk.helper.ToastHelper;

import java.util.Locale;
import java.util.Map;

public class LoginVerifyPresenter extends MvpBasePresenter<VerifyContract.View> implements VerifyContract.Presenter {
	private Counter mCounter;
	
	public LoginVerifyPresenter(VerifyContract.View view) {
		super(view);
	}
	
	@Override
	public void verify(String phone) {
		// A running countdown blocks a new request; the counter is assigned only after the send
		// succeeds.
		if (mCounter != null) {
			return;
		}
		
		EllaTask.fetchData(this, new EllaParam("ella.home.sendMessage")
			.param("mobile", phone)
			.param("type", "1")
			.post(), new SimpleCallback<Res>(getView()) {
			@Override
			public void onSuccess(@NonNull Res data, Map<String, String> params) {
				ToastHelper.showToast("验证码已发送，请注意查收");
				
				mCounter = new Counter(60 * 1000, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						// The label is the whole seconds left, so 59500 ms shows as 59.
						LoginVerifyPresenter.this.getView().showText(String.format(Locale.getDefault(), "%d秒", millisUntilFinished / 1000),
							false);
					}
					
					@Override
					public void onFinish() {
						LoginVerifyPresenter.this.getView().showText("获取验证码", true);
						// Clearing the counter lets the next verify call send a code again.
						mCounter = null;
					}
				};
				mCounter.start();
			}
		});
	}
	
	@Override
	public void onLifecycleDestroy() {
		super.onLifecycleDestroy();
		if (mCounter != null) {
			mCounter.cancel();
		}
	}
	
	/**
	 * Response type for the send call; its fields are not read here.
	 */
	public static class Res {
		String mobile;
		String num;
	}
}
