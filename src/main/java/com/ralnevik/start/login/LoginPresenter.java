/*
 * Validates login input, posts the credentials with an MD5-hashed password, and routes on the
 * result. A persisted failure counter, loaded once in the constructor, decides whether a
 * failed-password response shows the server message or a forget-password tip. After a successful
 * login it fires a separate active-user record request.
 */
package com.ralnevik.start.login;

import android.support.annotation.NonNull;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.User;
import com.quanozo.business.net.EllaBean;
import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.business.util.MD5;
import com.quanozo.sdk.architecture.mvp.MvpBasePresenter;
import com.quanozo.sdk.error.BusinessError;
import com.quanozo.sdk.helper.ToastHelper;
import com.quanozo.sdk.router.FinishOptions;
import com.quanozo.sdk.router.Router;
import com.quanozo.sdk.util.SPManager;
import com.quanozo.sdk.util.Validator;

import java.util.Map;

public class LoginPresenter extends MvpBasePresenter<LoginContract.View> implements LoginContract.Presenter {

	/**
	 * Kept from the last validated call so that the verification route can pass it along.
	 */
	private String phone;
	private int errorCount;

	public LoginPresenter(LoginContract.View view) {
		super(view);
		// Loaded from shared preferences, so the count survives restarts and keeps growing across
		// login attempts.
		errorCount = SPManager.sGetInt("login_error_count", 0);
	}

	@Override
	public void login(String phone, String pwd, String smsCode) {
		// Short-circuits: the 6–12 password range is checked only once the phone is exactly 11
		// characters, and nothing is sent unless both checks pass.
		if (Validator.isLength(phone, 11, "请输入手机号", "请输入正确的手机号")
				&& Validator.isLengthInRange(pwd, 6, 12, "请输入密码", "密码需为6-12位数字、字母或组合")) {
			this.phone = phone;

			EllaTask.fetchData(this, new EllaParam("ella.home.login")
							.param("customerName", phone)
							.param("password", MD5.hexdigest(pwd))
							.param("resource", "android")
							.param("loginType", "APP")
							.param("checkCode", smsCode)
							.post(),
					new SimpleCallback<User>(getView()) {
						@Override
						public void onSuccess(@NonNull User user, Map<String, String> extra) {
							UserControl.update(user);

							if (!UserControl.isParent() && !user.haveClass()) {
								// not a parent and no class -> no access
								UserControl.logout();
								Router.with(LoginPresenter.this.getView()).page(2006).finish(FinishOptions.FINISH()).go();
							} else {
								// normal case
								Router.with(LoginPresenter.this.getView()).page(2000).finish(FinishOptions.FINISH()).go();
							}

							// Runs after routing on both branches, including the one that has just
							// logged out.
							addActiveRecord();
						}

						@Override
						public void onBusiError(BusinessError busiError, Map<String, String> extra) {
							if ("HA90000003".equals(busiError.getBusiCode())) {
								// login needs verification
								Router.with(LoginPresenter.this.getView()).page(105).query("phone", LoginPresenter.this.phone).requestCode(111).go();
							} else if ("10001002".equals(busiError.getBusiCode())) {
								// The prefix increment persists the new value. For example, a
								// stored 3 becomes 4, which exceeds 3 and shows the tip, while the
								// first three failures show the server message.
								SPManager.sPutInt("login_error_count", ++errorCount);
								if (errorCount > 3) { // Tip forget password
									ToastHelper.showToast("密码输入错误，试试忘记密码？");
								} else {
									ToastHelper.showToast(busiError.getMessage());
								}
							} else {
								super.onBusiError(busiError, extra);
							}
						}
					});
		}
	}

	@Override
	public void addActiveRecord() {
		EllaTask.fetchData(null,
				new EllaParam("ella.home.addActiveUserRecord")
						.param("uid", UserControl.getInstance().getUid())
						.disableIntercept()
						.post(),
				new SimpleCallback<EllaBean>() {
				});
	}
}
