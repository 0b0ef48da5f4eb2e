/*
 * Shows a full-screen dialog with an image, a message and a button for five states: empty, server
 * error, network error, page not found and refresh failure. A static show helper creates or reuses
 * an instance and calls show(), which builds the dialog and view, sizes the child views and wires
 * the listeners. Judging_the_type_of_display then picks the mode, using the network-error mode
 * whenever the local network check fails, and setData fills in the image and text. The button
 * calls the ClickCallBack, while the back key and the top-left arrow post a MessageEvent and close
 * the dialog. hide() clears both dialog and view, so setData and the progress methods work only
 * between show and hide.
 */
package teacher.v.nodata;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;
import base.MyViewDialog;

import com.jalrefen.R;
import com.wang.avi.AVLoadingIndicatorView;

import debug.BaseDebug;
import debug.debugview.DebugView;

import interfaces.SimpleNoDoubleClickListener;

import m.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import util.NetUtil;

/*
* 此对话框 用来 显示无数据等状态等友好提示
* */


public class NothingDataView extends MyViewDialog<NothingDataViewData>
{


    /**
     * Reuses the dialog and view while they are still held. After hide() both are null, so the
     * next call builds new ones.
     */
    @Override
    public MyViewDialog show(Context context)
    {
        //创建对话框
        if (dialog == null)
        {
            dialog = new Dialog(context, R.style.MyViewDialogTheme);
        }
        //填充对话框的布局
        if (view == null)
        {
            view = View.inflate(context, R.layout.teacher_view_nothingdata, null);
        }
        //设置填充对话框布局
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The content takes the screen's full pixel width and height, so the layout covers the
        // whole display.
        ViewGroup.LayoutParams layout2 = new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels);
        dialog.setContentView(view, layout2);
        //dialog 销毁监听
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                // Any dismissal, including one started by the system, ends here, so the fields are
                // cleared however the dialog closes.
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


    //ui逻辑
    @Override
    public void getChildviews(Context context)
    {
        ImageView back = (ImageView) view.findViewById(R.id.kongbaiback33);
        ImageView img = (ImageView) view.findViewById(R.id.kongbaiimg33);
        TextView txt = (TextView) view.findViewById(R.id.kongbaitxt33);
        Button button = (Button) view.findViewById(R.id.kongbaibutton33);
        AVLoadingIndicatorView kongbailoading33 = (AVLoadingIndicatorView) view.findViewById(R.id.kongbailoading33);

        // Sizes are set through BaseActivity helpers. A null result leaves the layout params from
        // the XML unchanged.
        RelativeLayout.LayoutParams empty_img_params = BaseActivity.getRelativeLayoutLayoutParams(img, 686, 466);
        if (empty_img_params != null)
        {
            empty_img_params.setMargins(0, BaseActivity.getSizeWidth(300), 0, 0);
            img.setLayoutParams(empty_img_params);
        }

        BaseActivity.setFontSize(txt, 36);
        txt.setPadding(0, BaseActivity.getSizeWidth(16), 0, BaseActivity.getSizeWidth(10));

        RelativeLayout.LayoutParams kongbailoading33_p = BaseActivity.getRelativeLayoutLayoutParams(kongbailoading33, 0, 80);
        if (kongbailoading33_p != null)
        {
            kongbailoading33_p.setMargins(0, 0, 0, BaseActivity.getSizeWidth(10));
            kongbailoading33.setLayoutParams(kongbailoading33_p);
        }
        // The spinner stays hidden until showProgressView is called.
        kongbailoading33.hide();

        BaseActivity.setFontSize(button, 36);
        RelativeLayout.LayoutParams button_params = BaseActivity.getRelativeLayoutLayoutParams(button, 320, 0);
        if (button_params != null)
        {
            button.setLayoutParams(button_params);
        }
        RelativeLayout.LayoutParams up_menu_params = BaseActivity.getRelativeLayoutLayoutParams(back, 56, 56);
        if (up_menu_params != null)
        {
            up_menu_params.setMargins(BaseActivity.getSizeWidth(32), BaseActivity.getSizeWidth(24), 0, 0);
            back.setLayoutParams(up_menu_params);
        }


    }


    @Override
    //销毁窗口
    public void hide()
    {
        // hide can run more than once, from the key handler and again from the dismiss listener.
        // The null check skips dismiss when the dialog is already cleared.
        if (dialog != null)
        {
            dialog.dismiss();
        }
        // Both fields are cleared so the next show() inflates a new view instead of reusing a
        // detached one.
        view = null;
        dialog = null;
    }


    //添加点击事件
    @Override
    public void addClickEvent()
    {

        ImageView back = (ImageView) view.findViewById(R.id.kongbaiback33);
        Button button = (Button) view.findViewById(R.id.kongbaibutton33);

        button.setOnClickListener(new SimpleNoDoubleClickListener()
        {
            @Override
            public void onNoDoubleClick(View v)
            {
                // With no callback set, a click on the button does nothing.
                if (clickCallBack != null)
                {
                    clickCallBack.click();
                }
            }
        });


        //点击back键 销毁对话框
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                // Only ACTION_UP is matched, so one back press is handled once and not on both key
                // down and key up. Returning true consumes it.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
                {

                    // Posts an event of type 103 through the default bus before closing, for
                    // subscribers elsewhere.
                    EventBus.getDefault().post(new MessageEvent().setType(103));
                    hide();
                    return true;
                } else if (BaseDebug.isDebug() && keyCode == KeyEvent.KEYCODE_MENU)
                {
                    DebugView debugView = new DebugView();
                    debugView.show(view.getContext());

                    return true;
                }
                // Returning false leaves every other key to the dialog's default handling.
                return false;
            }
        });

        //左上角点击返回
        back.setOnClickListener(new SimpleNoDoubleClickListener()
        {
            @Override
            public void onNoDoubleClick(View v)
            {
                //返回上一级
                EventBus.getDefault().post(new MessageEvent().setType(103));
                hide();
            }
        });
    }

    //配置数据
    @Override
    public void setData(NothingDataViewData data)
    {
        ImageView img = (ImageView) view.findViewById(R.id.kongbaiimg33);
        TextView txt = (TextView) view.findViewById(R.id.kongbaitxt33);
        Button button = (Button) view.findViewById(R.id.kongbaibutton33);
        //默认显示按钮
        button.setVisibility(View.VISIBLE);
        // The button is made visible first, so a mode from an earlier call cannot leave it hidden.
        // A mode outside 0 to 4 matches no case and keeps the previous image and text.
        switch (data.getMode())
        {
            case NothingDataViewData.NOTHING:
                img.setImageResource(R.drawable.img_course_empty);
                txt.setText("还没有任何信息哦，等等再来吧~");
                // NOTHING is the only mode that hides the button, since there is nothing to retry.
                button.setVisibility(View.GONE);
                break;
            case NothingDataViewData.SERVICEERROR:
                img.setImageResource(R.drawable.t_pic_servererror);
                txt.setText("服务器好像出错了，再试试");
                break;
            case NothingDataViewData.NETERROR:
                img.setImageResource(R.drawable.t_pic_offtheinternet);
                txt.setText("哎哟~网络出问题了");
                break;
            case NothingDataViewData.NotFindH5:
                img.setImageResource(R.drawable.t_pic_nopage);
                txt.setText("什么都没有找到");
                break;
            case NothingDataViewData.RefershFail:
                img.setImageResource(R.drawable.t_pic_failurerefresh);
                txt.setText("啊咧~刷新失败了");
                break;
        }


    }


    //创建静态方法
    public static NothingDataView showNOTHING(NothingDataView nothingDataView, Context mintent, NothingDataView.ClickCallBack callBack)
    {
        // Each helper reuses the instance it is passed or creates one, then shows it, sets the
        // mode and stores the callback. The caller keeps the returned instance and passes it back
        // in on the next call.
        if (nothingDataView == null)
        {
            nothingDataView = new NothingDataView();
        }
        nothingDataView.show(mintent);
        // Mode 0 is NOTHING, but Judging_the_type_of_display may replace it with NETERROR.
        nothingDataView.Judging_the_type_of_display(mintent, 0);
        nothingDataView.setClickCallBack(callBack);
        return nothingDataView;
    }

    public static NothingDataView showSERVICEERROR(NothingDataView View, Context mintent, NothingDataView.ClickCallBack callBack)
    {
        if (View == null)
        {
            View = new NothingDataView();
        }
        View.show(mintent);
        View.Judging_the_type_of_display(mintent, 1);
        View.setClickCallBack(callBack);
        return View;
    }


    public static NothingDataView showNotFindH5(NothingDataView View, Context mintent, NothingDataView.ClickCallBack callBack)
    {
        if (View == null)
        {
            View = new NothingDataView();
        }
        View.show(mintent);
        View.Judging_the_type_of_display(mintent, 3);
        View.setClickCallBack(callBack);
        return View;
    }


    public static NothingDataView showRefershFail(NothingDataView View, Context mintent, NothingDataView.ClickCallBack callBack)
    {
        if (View == null)
        {
            View = new NothingDataView();
        }
        View.show(mintent);
        View.Judging_the_type_of_display(mintent, 4);
        View.setClickCallBack(callBack);
        return View;
    }


    //辨别网络
    public void Judging_the_type_of_display(Context context, int menu)
    {
        NothingDataViewData nothingDataViewData = new NothingDataViewData();
        // For example, showSERVICEERROR passes 1. If LocalNetIsOk returns false, the mode becomes
        // 2 (NETERROR) and the network-error image and text are shown instead.
        if (NetUtil.LocalNetIsOk(context))
        {
            nothingDataViewData.setMode(menu);
        } else
        {
            nothingDataViewData.setMode(NothingDataViewData.NETERROR);
        }
        setData(nothingDataViewData);
    }


    @Override
    public int showProgressView()
    {
        // view must be non-null, so this works only after show() and before hide().
        AVLoadingIndicatorView kongbailoading33 = (AVLoadingIndicatorView) view.findViewById(R.id.kongbailoading33);
        kongbailoading33.show();
        // Always returns 0.
        return 0;
    }

    public void stopProgressView()
    {
        AVLoadingIndicatorView kongbailoading33 = (AVLoadingIndicatorView) view.findViewById(R.id.kongbailoading33);
        kongbailoading33.hide();
    }

    private Dialog dialog;
    private View view;

    /**
     * Set by the static helpers after show(); it is called from the button's click listener.
     */
    private ClickCallBack clickCallBack;

    public ClickCallBack getClickCallBack()
    {
        return clickCallBack;
    }

    public void setClickCallBack(ClickCallBack clickCallBack)
    {
        this.clickCallBack = clickCallBack;
    }

    //回调 刷新
    public interface ClickCallBack
    {
        void click();
    }
}
