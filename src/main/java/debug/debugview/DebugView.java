/*
 * Debug dialog, built on MyViewDialog, for changing the server address, the Logcat level and the
 * debug mode while the app runs. show builds a themed Dialog sized with BaseActivity.getSizeWidth
 * and inflates the layout. It then calls getChildviews to bind the widgets and addClickEvent to
 * wire the listeners, in that order, because the listeners use the bound fields. Submitting copies
 * the edited text into the static HttpTask.NetIp, and the exit button turns the BaseDebug flag
 * off. Each close path goes through hide, which dismisses the dialog and clears both dialog and
 * view.
 */
package debug.debugview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.MyViewDialog;

import com.quanozo.bookdownloader.BookDownloader;
import com.jalrefen.R;

import control.AppControl;

import debug.BaseDebug;

import net.HttpTask;

import util.AppUtils;

public class DebugView extends MyViewDialog<String> {


    private RadioGroup fuwuqicuowu40;
    private EditText zidingyiip40;
    private Button tijiaoip40;
    private Button gotodownloadactivity40;
    private Button out40;
    private TextView logcaititle40;
    private SeekBar seekbar40;
    private ImageView close40;
    private EditText version40;
    private Dialog dialog;
    private View view;
    private TextView ip40;

    @Override
    public MyViewDialog show(final Context context) {
        dialog = new Dialog(context,R.style.MyViewDialogTheme);
        view = View.inflate(context, R.layout.debug_view_common,null);
        dialog.setContentView(view,new ViewGroup.LayoutParams(BaseActivity.getSizeWidth(600),BaseActivity.getSizeWidth(800)));
        // Dismissal from outside the buttons also runs hide. Calling hide a second time does no
        // harm, because it checks dialog for null.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hide();
            }
        });
        getChildviews(context);
        addClickEvent();
        dialog.show();
        // ip40 shows the address in use when the dialog opens. zidingyiip40 is the editable value
        // that replaces it on submit.
        ip40.setText(HttpTask.NetIp);
        return this;
    }

    @Override
    public void setData(String data) {

    }

    @Override
    public void getChildviews(Context context) {
        LinearLayout layout40 = view.findViewById(R.id.layout40);
        fuwuqicuowu40 = view.findViewById(R.id.fuwuqicuowu40);
        zidingyiip40 = view.findViewById(R.id.zidingyiip40);
        tijiaoip40 = view.findViewById(R.id.tijiaoip40);
        gotodownloadactivity40 = view.findViewById(R.id.gotodownloadactivity40);
        out40 = view.findViewById(R.id.out40);
        logcaititle40 = view.findViewById(R.id.logcaititle40);
        seekbar40 = view.findViewById(R.id.seekbar40);
        close40 = view.findViewById(R.id.close40);
        version40 = view.findViewById(R.id.version40);
        ip40 = view.findViewById(R.id.ip40);
        BaseActivity.setFontSize(zidingyiip40,24);
        // getChildviews runs before dialog.show, so the field has no window token yet. The 50 ms
        // delay lets the keyboard hide run after the dialog window is attached.
        zidingyiip40.postDelayed( new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                //干掉输入键盘
                imm.hideSoftInputFromWindow(zidingyiip40.getWindowToken(), 0);
            }
        },50);
    }

    @Override
    public void hide() {
        if(dialog!=null)dialog.dismiss();
        dialog = null;
        view = null;
    }

    @Override
    public int showProgressView() {
        return 0;
    }

    @Override
    public void addClickEvent() {
        fuwuqicuowu40.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's checked id rather than checkedId. One button fills in a fixed
                // address and the other fills in HttpTask.DebugIp; any other id leaves the field
                // unchanged.
                switch (group.getCheckedRadioButtonId()){
                    case R.id.qieyes40:
                        zidingyiip40.setText("http://203.0.113.10:9000/");
                        break;
                    case R.id.qieno40:
                        zidingyiip40.setText(HttpTask.DebugIp);
                        break;

                }
            }
        });

        // A long press clears the field so a new address can be typed.
        zidingyiip40.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                zidingyiip40.setText("");
                return true;
            }
        });
        tijiaoip40.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever text is in the field becomes HttpTask.NetIp. It is echoed in a Toast,
                // and then the dialog closes.
                HttpTask.NetIp = zidingyiip40.getText().toString();
                Toast.makeText(v.getContext(),HttpTask.NetIp,Toast.LENGTH_SHORT).show();
                hide();
            }
        });
        // setProgress runs before the listener is attached, so the starting level 6 only updates
        // the label and is not sent to BookDownloader. Later changes, from the user or from code,
        // pass the level straight to setLogLV.
        seekbar40.setProgress(6);
        logcaititle40.setText("Logcat配置：6");
        seekbar40.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                logcaititle40.setText("Logcat配置："+progress);
                BookDownloader.INSTANCE.setLogLV(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Shows the app version name from AppUtils.
        version40.setText(AppUtils.getVersionName(AppControl.getInstance().getContext()));

        gotodownloadactivity40.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        out40.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns off the static flag that BaseDebug and its subclasses report through
                // isDebug.
                BaseDebug.setDebug(false);
                hide();
            }
        });
        close40.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }
}
