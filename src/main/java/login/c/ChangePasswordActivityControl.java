/*
 * Puts a password field into masked mode and wires an icon to switch it between masked and plain
 * text.
 */
package login.c;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalrefen.R;

import interfaces.SimpleNoDoubleClickListener;

public class ChangePasswordActivityControl {


    // 显示隐藏密码
    public static void initPasswordShowTextButton(final ImageView show_hide_pwd34,
                                                  final EditText password34) {
        show_hide_pwd34.setImageResource(R.drawable.ic_password_invisible);
        password34.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置成密文显示
        // The field's tag holds the current state, with true meaning masked. The click handler
        // reads the tag instead of keeping its own flag, so this setup must run before the first
        // click.
        password34.setTag(true);

        // Clicks within 600 ms of the last accepted one are ignored, so a quick double tap does
        // not flip the state twice.
        show_hide_pwd34.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Object tag = password34.getTag();
                // If other code replaces the tag with something that is not a Boolean, a click
                // does nothing.
                if (tag instanceof Boolean) {
                    boolean isHide = (boolean) tag;
                    if (isHide) {
                        //密码可见
                        show_hide_pwd34.setImageResource(R.drawable.ic_password_visible);
                        //设置EditText文本为可见的
                        password34.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        //布尔类型取反
                        password34.setTag(false);
                    } else {
                        //隐藏
                        show_hide_pwd34.setImageResource(R.drawable.ic_password_invisible);
                        password34.setTag(true);
                        //设置EditText文本为隐藏的
                        password34.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                }
            }
        });
    }

}
