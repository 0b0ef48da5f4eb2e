/*
 * Shows a progress bar and hides it when a matching hide event arrives through EventBus. show
 * bumps the shared counter ProgressControl.id and returns the new value. hideProgressView posts a
 * MessageEvent of type 102 carrying an id, and onmessage hides the view only if that id still
 * equals the counter. The view registers for events when its window gains focus and unregisters on
 * detach, so hide events posted while it is unregistered do not reach it.
 */
package v;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import control.ProgressControl;

import debug.LogDebug;

import m.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProgressView extends ProgressBar {
    /**
     * Notified from onmessage after the view is hidden by an event; cleared when a background
     * click hides the view instead.
     */
    private Callback callback;

    /**
     * Whether a click on the view itself may dismiss it; overwritten by each show call.
     */
    private boolean backgroundclick;

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public int show() {
        return  show(false);
    }

    public int show(boolean backgroundclick) {
        this.setVisibility(VISIBLE);
        // The counter is static, so a later show supersedes earlier ids: after ids 5 and then 6
        // are issued, hideProgressView(5) is ignored.
        ProgressControl.id++;
        this.backgroundclick = backgroundclick;
        return ProgressControl.id;
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        try {
            if (hasWindowFocus) {
                // The click listener is reinstalled on every focus gain; registration is guarded
                // because focus can be gained many times.
                addClickEvent();
                if(!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
            }
        } catch (Exception e) {
            LogDebug.e("201711211230", "onWindowFocusChanged: " + e.toString(), e);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void addClickEvent() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without backgroundclick, clicks do nothing; with it, the view hides and the
                // callback is dropped, so a later hide event calls no waitRemove.
                if(backgroundclick) {
                    ProgressView.this.setVisibility(GONE);
                    callback = null;
                }
            }
        });
    }

    public static void hideProgressView(int id){
        EventBus.getDefault().post(new MessageEvent()
                .setType(102)
                .setWhat1(id)
        );
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Delivered on the main thread, so visibility changes happen on the UI thread whichever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onmessage(MessageEvent event){
        if(event.getType() == 102
                && event.getWhat1() == ProgressControl.id){
            setVisibility(GONE);
            if(callback != null){
                callback.waitRemove(event);
            }
        }
    }

    interface Callback{
        void waitRemove(MessageEvent event);
    }
}
