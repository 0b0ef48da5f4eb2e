/*
 * Cocos2dx activity that hosts the native book viewer and overlays the host's hud view on its
 * frame layout. Each onResume swaps in the callback's current hud view and re-enables engine page
 * callbacks. onSaveInstanceState and onDestroy send notices to the callback, and onDestroy then
 * clears the static callback, which ends the session as far as QuanoZoViewer.startBookViewer is
 * concerned.
 */
package cn.quanozo;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import org.cocos2dx.lib.Cocos2dxActivity;

public class QuanoZoViewerActivity extends Cocos2dxActivity {
    /**
     * Null before the first resume that finds a hud view from the callback, and again after
     * onDestroy; NativeCpp.onMenuShow toggles its visibility.
     */
    private View mHudView;

    public View getHudView() {
        return mHudView;
    }

    @Override
    public void init() {
        super.init();
        if (Build.VERSION.SDK_INT >= 21) {
            // Hardware acceleration is requested on API 21 and above.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        setKeepScreenOn(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("QuanoZoViewerActivity", "onCreate: ");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("QuanoZoViewerActivity", "onNewIntent: ");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("QuanoZoViewerActivity", "onStart: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("QuanoZoViewerActivity", "onStop: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("QuanoZoViewerActivity", "onPause: ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("QuanoZoViewerActivity", "onResume: ");
        if (QuanoZoViewer.getBookViewerCallback()!=null){
            if (QuanoZoViewer.getBookViewerCallback().getHudView()!=null){
                // The previous hud is removed first, so repeated resumes neither stack hud views
                // nor re-add a view that still has a parent, which addView rejects.
                mFrameLayout.removeView(mHudView);
                mHudView=QuanoZoViewer.getBookViewerCallback().getHudView();
                mFrameLayout.addView(mHudView);
            }
        }
        // Runs after the hud swap, on every resume.
        NativeCpp.enablePageCallback();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i("QuanoZoViewerActivity", "onSaveInstanceState: ");
        if (QuanoZoViewer.getBookViewerCallback()!=null){
            QuanoZoViewer.getBookViewerCallback().onViewerNotice(BookViewerCallback.NOTICE_SAVE_INSTANCE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("QuanoZoViewerActivity", "onDestroy: ");
        // Detaching the hud frees the host's view to be added to a later viewer activity.
        mFrameLayout.removeView(mHudView);
        mHudView = null;
        if (QuanoZoViewer.getBookViewerCallback()!=null){
            QuanoZoViewer.getBookViewerCallback().onViewerNotice(BookViewerCallback.NOTICE_END_SUCCESS);
            // Clearing the callback lets the next startBookViewer initialise a new book instead of
            // only relaunching the activity.
            QuanoZoViewer.setBookViewerCallback(null);
        }
    }
}
