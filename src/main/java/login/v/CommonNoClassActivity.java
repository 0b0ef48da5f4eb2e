/*
 * Screen for users who are not in a class. It shows a help link that opens a web page, and it
 * sends back presses to the login screen.
 */
package login.v;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import base.BaseActivity;

import com.jalrefen.R;

import control.AppControl;

import interfaces.NoDoubleClickListener;

/**
 * 非班级用户通用页
 */
public class CommonNoClassActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.parent_activity_common_no_class_page);
        // The listener's 600 ms default delay applies, so repeated taps don't open several web
        // pages.
        findViewById(R.id.how_to_join_class).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (view.getId() == R.id.how_to_join_class) {
                    AppControl.startActivity_CommonWeb(CommonNoClassActivity.this, "http://kids-reading.example/family/h5/info/about.html?anchor=join");
                }
            }

            @Override
            public boolean onNoDoubleLongClick(View view) {
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. The login screen is opened and this screen is closed
        // instead.
        AppControl.startActivity_LoginActivity(CommonNoClassActivity.this);
        finish();
    }
}
