/*
 * Lets the user enter a card code and redeem it, with a toolbar action that opens
 * ReadCardHistoryActivity. Tapping the next button checks the field and posts the code with the
 * user's uid. On success it shows a toast and sets RESULT_OK, and the activity stays open
 * afterwards.
 */
package com.ralnevik.home.card;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.quanozo.business.UserControl;
import com.quanozo.business.mvp.EllaBaseActivity;
import com.quanozo.business.net.EllaBean;
import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.sdk.helper.ToastHelper;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.router.Router;
import com.jalrefen.uicomponent.widget.Toolbar;
import com.ralnevik.home.R;

import java.util.Map;

public class ReadCardActivity extends EllaBaseActivity
    implements View.OnClickListener {

  private ViewHelper mViewHelper;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_read_card);
    mViewHelper = new ViewHelper(this);
    // This activity is the click listener for the next button only, so onClick treats every call
    // as a redeem request.
    mViewHelper.setClickListener(R.id.next, this);
    ((Toolbar) mViewHelper.getView(R.id.toolbar)).setClickListener(4,
        new View.OnClickListener() {
          @Override public void onClick(View view) {
            Router.with(view).target(ReadCardHistoryActivity.class).go();
          }
        });
  }

  @Override public void onClick(View v) {
    // An empty code stops here before any request is made. TextUtils.isEmpty is false for
    // whitespace-only text, so such text is sent as typed.
    if (TextUtils.isEmpty(mViewHelper.getText(R.id.code))) {
      ToastHelper.showToast("请输入兑换码");
      return;
    }
    EllaTask.fetchData(this,
        new EllaParam("ella.home.activeVipCard").param("uid", UserControl.getInstance().getUid())
            .param("cardCode", mViewHelper.getText(R.id.code))
            .post(), new SimpleCallback<EllaBean>(this) {
          @Override public void onSuccess(@NonNull EllaBean data, Map<String, String> extra) {
            ToastHelper.showToast("兑换成功");
            // The result is set without finishing, so the screen stays open and the caller sees
            // RESULT_OK only once the user leaves.
            ReadCardActivity.this.setResult(Activity.RESULT_OK);
          }
        });
  }
}
