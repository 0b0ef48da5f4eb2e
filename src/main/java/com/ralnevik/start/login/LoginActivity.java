/*
 * Login screen that wires its buttons to LoginPresenter and styles the input fields. Tapping next
 * calls login with no SMS code. When the presenter routes to the verify page with request code
 * 111, a successful result comes back through onActivityResultOk, which repeats the login with the
 * returned code and the same typed phone and password. The forget button opens page 106, and the
 * protocol link opens a web page through the router.
 */
package com.ralnevik.start.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanozo.business.mvp.EllaBaseActivity;
import com.quanozo.sdk.helper.ShapeHelper;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.router.Router;
import com.quanozo.sdk.util.Converter;
import com.ralnevik.start.R;

/**
 * 登录
 */
@SuppressWarnings("SpellCheckingInspection")
public class LoginActivity
		extends EllaBaseActivity<LoginContract.Presenter> implements LoginContract.View, View.OnClickListener {

	private ViewHelper mViewHelper;

	@Override
	protected LoginContract.Presenter createPresenter() {
		return new LoginPresenter(this);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mViewHelper = new ViewHelper(this);
		mViewHelper.setClickListener(R.id.next, this);
		mViewHelper.setClickListener(R.id.toggle, this);
		mViewHelper.setClickListener(R.id.forget, this);
		mViewHelper.setClickListener(R.id.register_protocol, this);
		// One white shape with 24dp corners and a light grey 1-unit border serves both the phone
		// and pwd backgrounds.
		ShapeHelper shapeHelper = ShapeHelper.rectangle().color(Color.WHITE).radius(Converter.dip2px(24)).stroke(1).strokeColor(Color.parseColor("#EBEBEB"));
		mViewHelper.setBackground(R.id.phone, shapeHelper.make());
		mViewHelper.setBackground(R.id.pwd, shapeHelper.make());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.toggle) {
			// The visibility result becomes the toggle's selected state, so the icon follows
			// whether the password is shown.
			mViewHelper.setSelected(R.id.toggle, mViewHelper.changePasswordVisibility(R.id.password));
		} else if (v.getId() == R.id.forget) {
			Router.with(this).page(106).go();
		} else if (v.getId() == R.id.next) {
			getPresenter().login(
					mViewHelper.getText(R.id.phone),
					mViewHelper.getText(R.id.password),
					null
			);
		} else if (v.getId() == R.id.register_protocol) {
			Router.parse("http://agreement.example/h5/agreement/agreement.html").go(v);
		}
	}

	@Override
	protected void onActivityResultOk(int requestCode, Intent data) {
		getPresenter().login(
				mViewHelper.getText(R.id.phone),
				mViewHelper.getText(R.id.password),
				data.getStringExtra("code")
		);
	}
}
