/*
 * Handles password reset. requestSms sends a code and, on success, starts a 60-second countdown
 * shown on the view's request button. next validates the fields, posts the reset with an
 * MD5-hashed password and closes the screen on success. The counter field is the shared state that
 * blocks new requests, and it is cancelled when the presenter's lifecycle ends.
 */
package com.ralnevik.start.reset;

import android.support.annotation.NonNull;

import com.quanozo.business.net.EllaBean;
import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.business.util.MD5;
import com.quanozo.sdk.architecture.mvp.MvpBasePresenter;
import com.quanozo.sdk.helper.Counter;
import com.quanozo.sdk.helper.ToastHelper;
import com.quanozo.sdk.router.FinishOptions;
import com.quanozo.sdk.util.Validator;
import com.ralnevik.start.verify.LoginVerifyPresenter;

import java.util.Locale;
import java.util.Map;

public class ResetPasswordPresenter extends MvpBasePresenter<ResetContract.View> implements ResetContract.Presenter {

	/**
	 * Non-null while a countdown runs; onFinish clears it, which re-enables requests.
	 */
	private Counter mCounter;

	public ResetPasswordPresenter(ResetContract.View view) {
		super(view);
	}

	@Override
	public void requestSms(String phone) {
		if (mCounter != null) return;
		if (Validator.isPhone(phone, "请输入手机号", "请输入正确的手机号码")) {
			EllaTask.fetchData(this,
					new EllaParam("ella.home.sendMessage")
							.param("mobile", phone)
							.param("type", "1")
							.post(),
					new SimpleCallback<LoginVerifyPresenter.Res>(getView()) {
						@Override
						public void onSuccess(@NonNull LoginVerifyPresenter.Res res, Map<String, String> extra) {
							ToastHelper.showToast("验证码已发送，请注意查收");
							// 60,000 ms in total with 1,000 ms ticks. Each tick shows whole
							// seconds by integer division, so 45,300 ms left displays 45秒 with the
							// button disabled.
							mCounter = new Counter(60 * 1000, 1000) {
								@Override
								public void onTick(long millisUntilFinished) {
									ResetPasswordPresenter.this.getView().showText(String.format(Locale.getDefault(), "%d秒", millisUntilFinished / 1000), false);
								}

								@Override
								public void onFinish() {
									ResetPasswordPresenter.this.getView().showText("获取验证码", true);
									mCounter = null;
								}
							};
							mCounter.start();
						}
					});
		}
	}

	@Override
	public void next(String phone, String pwd, String sms) {
		// The checks stop at the first failure: the phone first, then a 6-character code, then a
		// 6–12 character password.
		if (Validator.isPhone(phone, "请输入手机号", "请输入正确的手机号码")
				&& Validator.isLength(sms, 6, "请输入验证码", "验证码长度不正确")
				&& Validator.isLengthInRange(pwd, 6, 12, "密码不能为空", "密码长度至少为6位")) {
			EllaTask.fetchData(this,
					new EllaParam("ella.home.resetPassword")
							.param("customerName", phone)
							.param("password", MD5.hexdigest(pwd))
							.param("resource", "android")
							.param("checkCode", sms)
							.post(),
					new SimpleCallback<EllaBean>(getView()) {
						@Override
						public void onSuccess(@NonNull EllaBean ellaBean, Map<String, String> extra) {
							ToastHelper.showToast("重置密码成功，请重新登录");
							ResetPasswordPresenter.this.getView().finish(FinishOptions.FINISH());
						}
					});
		}
	}

	@Override
	public void onLifecycleDestroy() {
		super.onLifecycleDestroy();
		// Stops a running countdown when the lifecycle ends; with no countdown the field is null
		// and nothing is done.
		if (mCounter != null) {
			mCounter.cancel();
		}
	}
}
