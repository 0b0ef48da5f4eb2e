/*
 * Shows a full-screen dialog with an optional title and a scrollable body of text inside a
 * fixed-size frame, closed by a close icon. show() builds the dialog and view, sizes the child
 * views, wires the close click and displays the dialog. setData then fills or hides the title and
 * body from a TextDialogData, so it must be called after show(). hide() dismisses the dialog and
 * clears both fields, and dismissal from any other path also reaches hide through the dismiss
 * listener.
 */
package teacher.v.textdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.BaseActivity;
import base.MyViewDialog;

import com.jalrefen.R;

import interfaces.SimpleNoDoubleClickListener;

public class TextDialog extends MyViewDialog<TextDialogData>
{
    /**
     * Builds a new dialog and view on every call, replacing any that an earlier show left in the
     * fields.
     */
    @Override
    public MyViewDialog show(Context context)
    {
        //创建对话框
        dialog = new Dialog(context, R.style.MyViewDialogTheme);
        //填充对话框的布局
        view = View.inflate(context, R.layout.teacher_view_text, null);
        //设置填充对话框布局
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layout2 = new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels);
        dialog.setContentView(view, layout2);
        //dialog 销毁监听
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                // Routes every dismissal through hide so the fields are cleared.
                hide();
            }
        });
        //获得子view
        getChildviews(context);
        //添加点击事件
        addClickEvent();
        //显示对话框
        dialog.show();
        return this;
    }

    @Override
    public void getChildviews(Context context)
    {
        RelativeLayout frame37 = (RelativeLayout) view.findViewById(R.id.frame37);
        // The frame is sized through a BaseActivity helper. A null result keeps the layout params
        // from the XML.
        RelativeLayout.LayoutParams frame37_p = BaseActivity.getRelativeLayoutLayoutParams(frame37, 600, 520);
        if (frame37_p != null)
        {
            frame37.setLayoutParams(frame37_p);
        }
        TextView title37 = (TextView) view.findViewById(R.id.title37);
        title37.setPadding(0, BaseActivity.getSizeWidth(100), 0, 0);
        BaseActivity.setFontSize(title37, 40);

        ScrollView scroll37 = (ScrollView) view.findViewById(R.id.scroll37);
        // The padding keeps the scrolling text clear of the frame's edges and of the title above
        // it.
        scroll37.setPadding(BaseActivity.getSizeWidth(60), BaseActivity.getSizeWidth(80), BaseActivity.getSizeWidth(60), BaseActivity.getSizeWidth(60));
        TextView txt37 = (TextView) view.findViewById(R.id.txt37);
        BaseActivity.setFontSize(txt37,32);

        ImageView close = (ImageView) view.findViewById(R.id.close37);
        RelativeLayout.LayoutParams close_p = BaseActivity.getRelativeLayoutLayoutParams(close, 72, 72);
        if (close_p != null)
        {
            close.setLayoutParams(close_p);
        }

    }

    @Override
    public void hide()
    {
        if (dialog != null)
        {
            dialog.dismiss();
        }
        dialog = null;
        view = null;
    }


    //添加点击事件
    @Override
    public void addClickEvent()
    {
        ImageView close = (ImageView) view.findViewById(R.id.close37);
        close.setOnClickListener(new SimpleNoDoubleClickListener()
        {
            @Override
            public void onNoDoubleClick(View v)
            {
                hide();
            }
        });


    }

    @Override
    public void setData(TextDialogData data)
    {
        TextView title37 = (TextView) view.findViewById(R.id.title37);
        // TextUtils.isEmpty is true for null and for "", and either one hides the view. For
        // example, title "" with info "abc" shows only the body.
        if (TextUtils.isEmpty(data.getTitle()))
        {
            title37.setVisibility(View.GONE);
        } else
        {
            // Visibility is set again on every call, so a view hidden by an earlier setData comes
            // back when text arrives.
            title37.setVisibility(View.VISIBLE);
            title37.setText(data.getTitle());
        }

        TextView txt37 = (TextView) view.findViewById(R.id.txt37);
        if (TextUtils.isEmpty(data.getInfo()))
        {
            txt37.setVisibility(View.GONE);
        } else
        {
            txt37.setVisibility(View.VISIBLE);
            txt37.setText(data.getInfo());
        }

    }

    @Override
    public int showProgressView()
    {
        // There is no progress indicator here; the method only returns 0.
        return 0;
    }

    private Dialog dialog;
    private View view;
}
