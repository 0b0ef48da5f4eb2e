/*
 * Gives the login screen the same toggle as ChangePasswordActivityControl: it masks the field and
 * binds an icon that switches between masked and plain text.
 */
package login.c;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalrefen.R;

import interfaces.SimpleNoDoubleClickListener;

public class LoginActivityControl {


    // 显示隐藏密码
    public static void initPasswordShowTextButton(final ImageView show_hide_pwd34, final EditText password34) {
        show_hide_pwd34.setImageResource(R.drawable.ic_password_invisible);
        password34.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置成密文显示
        // The starting state is masked text, tag true and the invisible icon. These three must
        // agree, because each click only inverts whatever the tag says.
        password34.setTag(true);

        show_hide_pwd34.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Object tag = password34.getTag();
                if (tag instanceof Boolean) {
                    boolean isHide = (boolean) tag;
                    // Example: the first click sees true, shows the text and stores false. The
                    // next accepted click sees false and masks the text again.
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
                        // Here the tag is updated before the transformation, and in the other
                        // branch after it. Both branches end with the icon, tag and transformation
                        // in step.
                        password34.setTag(true);
                        //设置EditText文本为隐藏的
                        password34.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                }
            }
        });
    }

}
