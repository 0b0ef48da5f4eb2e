/*
 * Confirmation dialog for removing a parent (a Role) from the teacher's currently selected class.
 * show() builds a full-screen Dialog, sizes its children and wires the close and confirm buttons;
 * setData() then fills in the texts, so it must be called after show(). Confirm switches to a
 * loading state and calls NetControl2.delectParentFromClass. Success closes the dialog and posts a
 * MessageEvent of type 10010 carrying the Role, while fail or error turns the button into a retry
 * after one second. hide() clears the dialog and view, and every network callback checks the view
 * before touching the UI.
 */
package teacher.classmanager.v.removeparent;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;
import base.MyViewDialog;

import com.quanozo.business.bean.Role;
import com.jalrefen.R;

import control.NetControl2;

import debug.LogDebug;

import interfaces.SimpleNoDoubleClickListener;

import m.MessageEvent;
import m.net.NetBean_RemoveParent;

import net.SimpleCacheAndSuccesSameNetCallback;

import org.greenrobot.eventbus.EventBus;

import teacher.m.TeacherData;

import v.ProgressView;

/**
 *删除家长提示view
 */

public class RemoveParentView extends MyViewDialog<Role> {
 
    
    /**
     * Created in show() and set to null in hide(); a null view means the dialog has been closed.
     */
    private Dialog dialog;
    private View view;
    /**
     * Parent being removed; its uid goes to the server and the same object is the payload of the
     * success event.
     */
    private Role mydata;
    private ClickCallback clickCallback;
     

    @Override
    public MyViewDialog show(Context context) {
        // The content is laid out at the full screen width and height taken from the display
        // metrics.
        dialog = new Dialog(context, R.style.MyViewDialogTheme);
        view = View.inflate(context, R.layout.teacher_view_removeparent, null);
        DisplayMetrics dm1 = context.getResources().getDisplayMetrics();
        dialog.setContentView(view, new ViewGroup.LayoutParams(dm1.widthPixels, dm1.heightPixels));
        // Any dismissal of the dialog runs hide(), so the fields are cleared the same way as with
        // the close icon.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                RemoveParentView.this.hide();
            }
        });
        
        // Children are sized and their listeners attached before dialog.show() displays them.
        getChildviews(context);
        addClickEvent();
        dialog.show();
        return this;
    }


    @Override
    public void getChildviews(Context context) {
 
        RelativeLayout frame32 = view.findViewById(R.id.frame32);
        // Sizes come from BaseActivity.getRelativeLayoutLayoutParams; when it returns null the
        // view keeps its layout params from the XML.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) BaseActivity.getRelativeLayoutLayoutParams(frame32, 600, 520);
        if (layoutParams != null) {
            frame32.setLayoutParams(layoutParams);
        }
        TextView title32 = view.findViewById(R.id.title32);
        // Title padding and font sizes also go through BaseActivity helpers.
        title32.setPadding(0,BaseActivity.getSizeWidth(100),0,0);
        BaseActivity.setFontSize(title32, 40);
        TextView txt32 = view.findViewById(R.id.txt32);
        BaseActivity.setFontSize(txt32, 32);
        Button button32 = view.findViewById(R.id.button32);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)BaseActivity.getRelativeLayoutLayoutParams(button32, 480, 72);
        if (layoutParams1 != null) {
            // The bottom margin is added only when new params were produced.
            layoutParams1.setMargins(0,0,0,BaseActivity.getSizeWidth(100));
            button32.setLayoutParams(layoutParams1);
        }
        BaseActivity.setFontSize(button32, 32);
        ImageView close32 = view.findViewById(R.id.close32);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) BaseActivity.getRelativeLayoutLayoutParams(close32, 72, 72);
        if (layoutParams2 != null) {
            close32.setLayoutParams(layoutParams2);
        }

    }

    @Override
    public void hide() {
        // The null check lets hide() run twice: once from the close icon and again from the
        // dismiss listener it triggers.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Clearing view makes pending network callbacks return without touching the UI.
        dialog = null;
        view = null;
    }

    @Override
    public void addClickEvent() {
        view.findViewById(R.id.close32).setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                RemoveParentView.this.hide();
            }
        });
        // Confirm locks the UI first and then sends the request; after a failure the retry button
        // takes this same path.
        view.findViewById(R.id.button32).setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                refershUI_loading();
                http();
            }
        });
    }
    





    @Override
    public void setData(Role mydata) {
        // Needs the view from show(); if called earlier, the exception is caught and logged in
        // refershUI_hintDelete.
        this.mydata = mydata;
        refershUI_hintDelete();

    }

    //==========================================UI==========================================
    private void refershUI_hintDelete(){
        // Sets the title, warning text and button label and hides the progress view. Nothing
        // changes while mydata is null, and any exception is logged under a fixed tag instead of
        // being thrown.
        try{
         if(mydata != null) {
             ((TextView) view.findViewById(R.id.title32)).setText("移除家长");
             ((TextView) view.findViewById(R.id.txt32)).setText(Html.fromHtml("移除后，家长将无法登录本班。"));
             Button buttonView = view.findViewById(R.id.button32);
             buttonView.setText("移除");
             ((ProgressView) view.findViewById(R.id.progress32)).setVisibility(View.GONE);
         }
        } catch (Exception e) {
            LogDebug.e("201801221729", e.toString(), e);
        }
    }
    
    /**
     * Shows progress and makes the confirm button and close icon unclickable, so a second request
     * cannot start and the dialog cannot be closed from those controls while the request runs.
     */
    private void refershUI_loading(){
        try{

                ((ProgressView) view.findViewById(R.id.progress32)).setVisibility(View.VISIBLE);
            Button buttonView = view.findViewById(R.id.button32);
            buttonView.setClickable(false);
            ((ImageView)view.findViewById(R.id.close32)).setClickable(false);
        } catch (Exception e) {
            LogDebug.e("201801221745", e.toString(), e);
        }
    }
    
    /**
     * Makes the dialog usable again after a failed request: failure text, a retry label, progress
     * hidden and both controls clickable.
     */
    private void refershUI_Fail(final String hint){
        try{
          if(mydata != null) {
              ((TextView) view.findViewById(R.id.title32)).setText("移除家长");
              ((TextView) view.findViewById(R.id.txt32)).setText(Html.fromHtml("移除失败"));

              Button buttonView = view.findViewById(R.id.button32);
              buttonView.setText("重试");
              buttonView.setClickable(true);
              ((ProgressView)view.findViewById(R.id.progress32)).setVisibility(View.GONE);
              ((ImageView)view.findViewById(R.id.close32)).setClickable(true);
          }
        } catch (Exception e) {
            LogDebug.e("201801221744", e.toString(), e);
        }
    }

    /**
     * hide() runs first, so the dialog is gone before subscribers receive the event with the
     * removed Role.
     */
    private void refershUI_Success(){
        hide();
        EventBus.getDefault().post(new MessageEvent().setType(10010).setObject1(mydata));
    }
    //========================================网络请求========================================

    private void http(){
        // The class code comes from the class currently selected in TeacherData; the last argument
        // is passed as null.
        NetControl2.delectParentFromClass(mydata.getUid(), TeacherData.getInstance().getMydata().getSelectClassInfo().getClassCode(), new SimpleCacheAndSuccesSameNetCallback<NetBean_RemoveParent>() {
            @Override
            public void success(NetBean_RemoveParent result) {
                // The field is read when the reply arrives; if it is null, hide() has already run
                // and there is nothing to update.
                final View currentView = RemoveParentView.this.view;
                if (currentView == null) {
                    return;
                }
                // Posting to the view runs the UI change on the main thread.
                currentView.post(new Runnable() {
                    @Override
                    public void run() {
                        refershUI_Success();
                    }
                });
            }

            @Override
            public void fail(NetBean_RemoveParent result) {

                final View currentView = RemoveParentView.this.view;
                if (currentView == null) {
                    return;
                }
                // The failure state appears one second after the reply, so the loading state stays
                // on screen at least that long.
                currentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refershUI_Fail("");
                    }
                },1000);
            }

            @Override
            public void error(String error) {

                // Transport errors are handled the same way as a failed result.
                final View currentView = RemoveParentView.this.view;
                if (currentView == null) {
                    return;
                }
                currentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refershUI_Fail("");
                    }
                },1000);
            }
        }, null);
    }



    
    @Override
    public int showProgressView() {
        // Delegates to the ProgressView's own show() and returns its result.
        return ((ProgressView)view.findViewById(R.id.progress32)).show();
    }


    /**
     * Callback type with a single click method; the clickCallback field holds one.
     */
    public interface ClickCallback{
        void click();
    }
}
