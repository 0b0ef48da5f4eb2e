/*
 * Static helpers for the activation-record screen. initTitle sets the title text and size and
 * shows the back icon without attaching a listener. reSize applies the same three sizes as
 * ReadTimeControl.reSize.
 */
package parent.account.c;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

public class ReadTimeResultControl {
    public static void initTitle(TextView tv_title_text, ImageView iv_title_back) {

        tv_title_text.setText("能力阅读课程卡激活记录");
        iv_title_back.setVisibility(View.VISIBLE);
        BaseActivity.setFontSize(tv_title_text, 36);
    }

    public static void reSize(TextView tv13, EditText et_cardNum, TextView tv_title_text) {
        BaseActivity.setFontSize(tv13, 28);
        BaseActivity.setFontSize(et_cardNum, 46);
        BaseActivity.setFontSize(tv_title_text, 36);
    }


}
