/*
 * Screen for entering an SMS code. The request button asks the presenter to send a code to the
 * phone number from the launching intent, and the presenter then drives the button's label and
 * enabled state through showText. The next button checks the typed code and returns it to the
 * caller.
 */
package com.ralnevik.start.verify;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanozo.business.mvp.EllaBaseActivity;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.router.FinishOptions;
import com.quanozo.sdk.util.Validator;
import com.ralnevik.start.R;

public class LoginVerifyActivity extends EllaBaseActivity<VerifyContract.Presenter> implements VerifyContract.View, View.OnClickListener {
	private ViewHelper mViewHelper;
	
	@Override
	protected VerifyContract.Presenter createPresenter() {
		return new LoginVerifyPresenter(this);
	}
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_verify);
		mViewHelper = new ViewHelper(this);
		mViewHelper.setClickListener(R.id.request, this);
		mViewHelper.setClickListener(R.id.next, this);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.request) {
			getPresenter().verify(getIntent().getStringExtra("phone"));
		} else {
			String sms = mViewHelper.getText(R.id.sms);
			// The required length is 6; the two messages cover an empty entry and a wrong length,
			// and only a six-character code passes.
			if (Validator.isLength(sms, 6, "请输入验证码", "验证码长度不正确")) {
				Intent data = new Intent();
				data.putExtra("code", sms);
				// The code goes back under the code extra, using a result that is forwarded on
				// finish.
				finish(FinishOptions.FORWARD_RESULT(data));
			}
		}
	}
	
	@Override
	public void showText(String text, boolean enabled) {
		mViewHelper.setEnable(R.id.request, enabled);
		mViewHelper.setText(R.id.request, text);
	}
}
