/*
 * Shows a full-screen modal with a title, a text field and yes/no buttons, and hands the typed
 * text to a Callback22. show builds the Dialog, inflates the layout, looks up and sizes the child
 * views, wires the buttons and then displays it; setData must come after show because it writes
 * into those looked-up views. Pressing yes passes the text to the callback, whose return value
 * decides whether the dialog closes, and both the no button and any dismissal go through hide,
 * which drops the Dialog and view references.
 */
package teacher.v.editdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;
import base.MyViewDialog;

import com.quanozo.business.util.BaseUtils;
import com.jalrefen.R;

import debug.LogDebug;

import interfaces.SimpleNoDoubleClickListener;

public class EditDialog extends MyViewDialog<EditDialogData> {
    /**
     * 父窗口
     */
    private Dialog dialog;
    /**
     * 自己窗口
     */
    private View view;
    /**
     * 标题文本
     */
    private TextView title22;
    /**
     * 否按钮
     */
    private TextView no22;
    /**
     * 是按钮
     */
    private TextView yes22;
    /**
     * 文本框布局
     */
    private RelativeLayout edit22;
    /**
     * 文本框
     */
    private EditText txt22;
    /**
     * 回调
     */
    private Callback22 callback;
    /**
     * 是否重置文本框内容
     */
    private boolean resetText;

    /**
     * 输入法输入后文本
     */
    private String inputAfterText;

    @Override
    public int showProgressView() {
        return 0;
    }

    @Override
    public MyViewDialog show(Context context) {
        dialog = new Dialog(context, R.style.MyViewDialogTheme);
        // 加载布局。注意，布局文件的跟组件在布局文件中设置宽和高，其余子组件不用设置宽和高
        view = View.inflate(context, R.layout.teacher_view_editdialog, null);
        // 使用屏幕分辨率尺寸
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The root view takes the full display width and height in pixels; the visible frame
        // inside it gets its own size in getChildviews.
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                dm.widthPixels,
                dm.heightPixels));
        // 退出后清理缓存
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Any dismissal, not only the buttons, runs hide, so the references are cleared
                // however the dialog closes.
                hide();
            }
        });
        // Order matters: child views must be looked up before addClickEvent attaches listeners to
        // them.
        getChildviews(context);
        addClickEvent();
        dialog.show();
        return this;
    }

    @Override
    public void getChildviews(Context context) {
        title22 = view.findViewById(R.id.title22);
        no22 = view.findViewById(R.id.no22);
        yes22 = view.findViewById(R.id.yes22);
        edit22 = view.findViewById(R.id.edit22);
        txt22 = view.findViewById(R.id.txt22);

        //重设尺寸
        RelativeLayout frame22 = view.findViewById(R.id.frame22);
        RelativeLayout.LayoutParams ll = BaseActivity.getRelativeLayoutLayoutParams(frame22, 600, 460);
        if (ll != null) {
            frame22.setLayoutParams(ll);
        }
        title22.setPadding(0, BaseActivity.getSizeWidth(100), 0, 0);
        BaseActivity.setFontSize(title22, 38);
        // Looked up again as a local that shadows the edit22 field; both refer to the same view.
        RelativeLayout edit22 = view.findViewById(R.id.edit22);
        ll = BaseActivity.getRelativeLayoutLayoutParams(edit22, 400, 0);
        if (ll != null) {
            edit22.setLayoutParams(ll);
        }
        BaseActivity.setFontSize(txt22, 32);
        no22.setPadding(BaseActivity.getSizeWidth(120), 0, 0, BaseActivity.getSizeWidth(50));
        BaseActivity.setFontSize(no22, 32);
        yes22.setPadding(0, 0, BaseActivity.getSizeWidth(120), BaseActivity.getSizeWidth(50));
        BaseActivity.setFontSize(yes22, 32);
    }

    @Override
    public void hide() {
        if (dialog != null) {
            dialog.dismiss();
        }
        view = null;
        dialog = null;
    }

    @Override
    public void addClickEvent() {
        yes22.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String strInput = txt22.getText().toString();
                // Defaults to closing when no callback is set; a callback returns false to keep
                // the dialog open, for example to let the user correct rejected input.
                boolean hide = true;
                if (callback != null) {
                    hide = callback.clickYes(strInput);
                }
                if (hide) {
                    hide();
                }
            }
        });
        no22.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                hide();
            }
        });
    }

    @Override
    public void setData(EditDialogData data) {
        try {
            if (title22 != null) {
                // An empty title hides the title view entirely instead of leaving a blank line.
                if (data.getTitle().isEmpty()) {
                    title22.setVisibility(View.GONE);
                } else {
                    title22.setVisibility(View.VISIBLE);
                    title22.setText(data.getTitle());
                }
            }
            txt22.setHint(data.getHint());
            // Rejects any inserted chunk that contains emoji or is exactly one space by replacing
            // it with nothing; typing a single space is blocked, but pasting "a b" passes whole
            // because that chunk is not equal to " ".
            InputFilter inputFilter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (BaseUtils.containsEmoji(source.toString())) {
                        return "";
                    }
                    if (source.equals(" ")) {
                        return "";
                    }
                    return source;
                }
            };
            // Filters run in array order, so the character filter sees input before the
            // LengthFilter caps the total at data.getLength() characters.
            txt22.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(data.getLength())});
        } catch (Exception e) {
            LogDebug.e("201801221438", e.toString(), e);
        }
    }

    public Callback22 getCallback() {
        return callback;
    }

    public void setCallback(Callback22 callback) {
        this.callback = callback;
    }

    /**
     * 回调函数
     */
    public interface Callback22 {
        /**
         * 点击确定回调
         *
         * @param strInput 输入文字
         * @return true 可以关闭，false 不可关闭
         */
        boolean clickYes(String strInput);
    }
}
