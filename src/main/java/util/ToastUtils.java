/*
 * Shows short messages three ways: through one reused system Toast, by revealing a given TextView
 * for two seconds, or as a new custom-layout Toast pinned to the top-end corner.
 */
package util;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrefen.R;

public class ToastUtils {
    /**
     * Shared by every showToast call, so a new message replaces the text of the current toast
     * instead of queuing another; it keeps the context of the first call.
     */
    private static Toast toast = null;
    private CountDownTimer countDownTimer = null;
    private static ToastUtils instance = null;

    public static ToastUtils getInstance() {
        if (instance == null) {
            synchronized (ToastUtils.class) {
                if (instance == null) {
                    instance = new ToastUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 显示toast dur为true toast显示长 反之短
     */
    public static void showToast(Context context, String msg, boolean dur) {
        if (toast == null) {
            toast = Toast.makeText(context, msg, dur ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            toast.setDuration(dur ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public void showRightTopToast(final TextView tvToast, String message){
        tvToast.setText(message);
        tvToast.setVisibility(View.VISIBLE);
        // Cancelling the previous timer stops an earlier countdown from hiding the view early, so
        // each new message stays visible its full two seconds.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Runs 2000 ms; ticks are ignored and only onFinish acts, hiding the view.
        countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                tvToast.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }


    /**
     * 右上角 toast，始终长时间显示
     */
    public static void showRightTopToast(Context context,String msg, boolean dur) {
        // A new Toast is built on each call, so rapid calls queue one after another rather than
        // replacing each other.
        Toast mToast = new Toast(context);
        View layout = View.inflate(context, R.layout.customtoast, null);
        TextView tv = (TextView) layout.findViewById(R.id.tvToast);
        tv.setText(msg);
        mToast.setGravity(Gravity.END | Gravity.TOP, 80, -100);  // setGravity用来设置Toast显示的位置，相当于xml中的android:gravity或android:layout_gravity
        mToast.setView(layout);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.show();
    }


}
