/*
 * Shows a full-screen modal message box with an optional title, a scrollable message and one
 * acknowledge button that closes it. show creates the Dialog, inflates the layout, sizes the
 * children, wires the button and displays it. setData then fills the title and message, so it must
 * be called after show and before hide, while view is non-null. Closing by the button or by any
 * other dismissal goes through hide, which releases the Dialog and view.
 */
package teacher.v.messageboxdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.BaseActivity;
import base.MyViewDialog;

import com.jalrefen.R;

import other.fitscreen.FitControl;
import other.fitscreen.FitRelativeLayoutFactory;

public class MessageBoxDialog extends MyViewDialog<MessageBoxDialogData> {
    /**
     * 父窗口
     */
    private Dialog dialog;

    /**
     * 自己窗口
     */
    private View view;

    @Override
    public int showProgressView() {
        return 0;
    }

    @Override
    public MyViewDialog show(Context context) {
        dialog = new Dialog(context, R.style.MyViewDialogTheme);
        // 加载布局。注意，布局文件的跟组件在布局文件中设置宽和高，其余子组件不用设置宽和高
        view = View.inflate(context, R.layout.teacher_view_messagebox, null);
        // 使用屏幕分辨率尺寸
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                dm.widthPixels,
                dm.heightPixels));
        // 退出后清理缓存
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                hide();
            }
        });
        getChildviews(context);
        addClickEvent();
        dialog.show();
        return this;
    }

    @Override
    public void getChildviews(Context context) {
        TextView button37 = view.findViewById(R.id.button37);
        // The button is sized and styled in code, with a solid fill from a GradientDrawable whose
        // corner radius is 36 passed through FitControl.getSize and a fixed label, so the layout's
        // own background and text are replaced.
        FitRelativeLayoutFactory.setDesignSizeMargins(button37, 480, 72, 0, 20, 0, 50);
        FitControl.INSTANCE.setFontSize(button37, 32);
        GradientDrawable gdButton37 = new GradientDrawable();
        gdButton37.setColor(Color.parseColor("#40D8B0"));
        gdButton37.setCornerRadius(FitControl.INSTANCE.getSize(36));
        button37.setBackground(gdButton37);
        button37.setText("知道了");
        RelativeLayout frame37 = view.findViewById(R.id.frame37);
        RelativeLayout.LayoutParams ll = BaseActivity.getRelativeLayoutLayoutParams(frame37, 600, 520);
        if (ll != null) {
            frame37.setLayoutParams(ll);
        }
        TextView title37 = view.findViewById(R.id.title37);
        title37.setPadding(0, BaseActivity.getSizeWidth(100), 0, 0);
        BaseActivity.setFontSize(title37, 40);

        ScrollView scroll37 = view.findViewById(R.id.scroll37);
        // Padding on the scroll container keeps the message inside the frame's edges while long
        // text scrolls.
        scroll37.setPadding(BaseActivity.getSizeWidth(60), BaseActivity.getSizeWidth(80), BaseActivity.getSizeWidth(60), BaseActivity.getSizeWidth(60));
        TextView txt37 = view.findViewById(R.id.txt37);
        BaseActivity.setFontSize(txt37, 32);

    }

    @Override
    public void hide() {
        // dismiss fires the dismiss listener, which calls hide again; that nested call dismisses
        // and nulls the same references before this call finishes.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        view = null;
    }

    @Override
    public void addClickEvent() {
        // The button is looked up again instead of kept in a field; it is the same view sized in
        // getChildviews.
        TextView button37 = view.findViewById(R.id.button37);
        button37.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    @Override
    public void setData(MessageBoxDialogData data) {
        TextView title37 = view.findViewById(R.id.title37);
        // TextUtils.isEmpty treats null and "" alike, so an unset title or message hides its view
        // instead of showing blank space.
        if (TextUtils.isEmpty(data.getTitle())) {
            title37.setVisibility(View.GONE);
        } else {
            title37.setVisibility(View.VISIBLE);
            title37.setText(data.getTitle());
        }
        TextView txt37 = view.findViewById(R.id.txt37);
        if (TextUtils.isEmpty(data.getInfo())) {
            txt37.setVisibility(View.GONE);
        } else {
            txt37.setVisibility(View.VISIBLE);
            txt37.setText(data.getInfo());
        }
    }
}
