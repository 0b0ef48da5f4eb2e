/*
 * Password reset screen that forwards taps to ResetPasswordPresenter and exposes showText, so the
 * presenter's countdown can relabel and disable the request button. Next passes phone, password
 * and SMS code together, while request passes only the phone.
 */
package com.ralnevik.start.reset;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanozo.business.mvp.EllaBaseActivity;
import com.quanozo.sdk.helper.ShapeHelper;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.util.Converter;
import com.ralnevik.start.R;

/**
 * 密码重置
 */
@SuppressWarnings("SpellCheckingInspection")
public class ResetPasswordActivity extends EllaBaseActivity<ResetContract.Presenter> implements ResetContract.View, View.OnClickListener {

	private ViewHelper mViewHelper;

	@Override
	protected ResetContract.Presenter createPresenter() {
		return new ResetPasswordPresenter(this);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pwd);
		mViewHelper = new ViewHelper(this);
		mViewHelper.setClickListener(R.id.next, this);
		mViewHelper.setClickListener(R.id.toggle, this);
		mViewHelper.setClickListener(R.id.request, this);

		// The same white, rounded, grey-bordered shape as the login screen, applied to the SMS
		// container, the password container and the phone field.
		ShapeHelper shapeHelper = ShapeHelper.rectangle().color(Color.WHITE).radius(Converter.dip2px(24)).stroke(1).strokeColor(Color.parseColor("#EBEBEB"));
		mViewHelper.setBackground(R.id.sms_container, shapeHelper.make());
		mViewHelper.setBackground(R.id.password_container, shapeHelper.make());
		mViewHelper.setBackground(R.id.phone, shapeHelper.make());
	}

	@Override
	public void onClick(View v) {
		final int vId = v.getId();
		if (vId == R.id.next) {
			getPresenter().next(
					mViewHelper.getText(R.id.phone),
					mViewHelper.getText(R.id.password),
					mViewHelper.getText(R.id.sms)
			);
		} else if (vId == R.id.toggle) {
			// The visibility result becomes the toggle's selected state, keeping the icon in step
			// with the password field.
			mViewHelper.setSelected(R.id.toggle, mViewHelper.changePasswordVisibility(R.id.password));
		} else if (vId == R.id.request) {
			getPresenter().requestSms(mViewHelper.getText(R.id.phone));
		}
	}

	@Override
	public void showText(String text, boolean enable) {
		// Called on every countdown tick and at its end, so the button's label and enabled state
		// always change together.
		mViewHelper.setText(R.id.request, text);
		mViewHelper.setEnable(R.id.request, enable);
	}
}
