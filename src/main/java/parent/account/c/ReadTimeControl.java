/*
 * Static helpers for the course-card screen. initTitle sets the title text, shows the back icon
 * and turns the right-hand title view into an activation-record entry that opens the result screen
 * through AppControl. It also makes tv_title_time finish the activity, and attaches no listener to
 * the back icon itself. reSize gives three views fixed font sizes.
 */
package parent.account.c;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import control.AppControl;

import interfaces.SimpleNoDoubleClickListener;

public class ReadTimeControl {
    public static void initTitle(final Activity act, TextView tv_title_text, ImageView iv_title_back, TextView tv_title_time, TextView tv_title_exit) {

        tv_title_text.setText("能力阅读课程卡");
        BaseActivity.setFontSize(tv_title_text, 36);
        iv_title_back.setVisibility(View.VISIBLE);

        tv_title_exit.setText("激活记录");
        tv_title_exit.setVisibility(View.VISIBLE);
        // The right padding is scaled by BaseActivity.getSizeWidth from 32, keeping the text off
        // the bar's right edge.
        tv_title_exit.setPadding(0, 0, BaseActivity.getSizeWidth(32), 0);

        BaseActivity.setFontSize(tv_title_exit, 30);


        // Both listeners act in onNoDoubleClick, the callback SimpleNoDoubleClickListener
        // provides.
        tv_title_time.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                act.finish();
            }
        });
        tv_title_exit.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                AppControl.startActivity_ReadTimeResult(act);
            }
        });
    }

    public static void reSize(TextView tv91, EditText et_cardNum, TextView tv_title_text) {
        BaseActivity.setFontSize(tv91, 28);
        BaseActivity.setFontSize(et_cardNum, 46);
        BaseActivity.setFontSize(tv_title_text, 36);

    }


}
