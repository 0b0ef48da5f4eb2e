/*
 * Bridges Java and the native book engine. The native declarations are the controls QuanoZoViewer
 * calls, and they only run once a library implementing them has been loaded. The plain static
 * methods relay engine events to the host through the callback held by QuanoZoViewer. Each relay
 * is skipped when no callback is registered, so an event that arrives before startBookViewer
 * stores one, or after the activity's onDestroy clears it, is dropped. onMenuShow acts on the
 * viewer activity's hud view instead of on the callback.
 */
package cn.quanozo;

import android.util.Log;
import android.view.View;

class NativeCpp {
    /**
     * Same values as QuanoZoViewer.PLAY_MODE_*.
     */
    static final int PLAY_MODE_READ=0;
    static final int PLAY_MODE_AUTO_PLAY=1;
    static final int PLAY_MODE_LISTEN=2;
    static final int PLAY_MODE_EDUCATION=3;
    //---------------------------------Refer To Cpp----------------------------------------------------------------------------------
    static native String getVersion();
    static native String getBookJsonVersion();
    static native void setResolutionPolicy(String policy);
    static native void initResource(int smallResolution,int largeResolution,boolean isPhone);
    static native void setBookPlayMode(int mode);
    static native int getBookPlayMode();

    static native void initBook(String dir,int entry);
    static native void setBookPath(String dir,int entry);
    static native void enableLogoLoading(boolean enable);
    static native void bookQuit();
    static native void pausePlay();
    static native void gotoPage(int targetPage);
    static native void resumePlay();
    static native void restartCurrentPage();
    static native void pageDown();
    static native void pageUp();

    //---------------------------------Will Refer From Cpp----------------------------------------------------------------------------------
    static native void enablePageCallback();


    static native int getCurrentPage();
    static native int getBookPages();
    static native boolean isFilePathExist(String filePath);

    static native boolean isLastPage();

    static native boolean isPageReady();

    static native void popWebView();
    static native void setWebViewVisible(boolean visible);

    //---------------------------------Play Callback From Java----------------------------------------------------------------------------------


    static void isEducationEnable(boolean enable) {
        Log.i("NativeCpp","Education enable : "+enable);
        if (QuanoZoViewer.getBookViewerCallback()!=null){
            QuanoZoViewer.getBookViewerCallback().onTipsEnable(enable);
        }
    }

    static void ouTipsShow(boolean visible) {
        Log.i("NativeCpp","ouTipsShow : "+visible);
        if (QuanoZoViewer.getBookViewerCallback()!=null){
            QuanoZoViewer.getBookViewerCallback().onTipsShow(visible);
        }
    }



    static void isViewerReady(boolean ready) {
        if (QuanoZoViewer.getBookViewerCallback()!=null){
            QuanoZoViewer.getBookViewerCallback().isViewerReady(ready);
        }
    }

    static void onPageStateNotice(int pageState,int page) {
        if (QuanoZoViewer.getBookViewerCallback()!=null){
            QuanoZoViewer.getBookViewerCallback().onPageStateNotice(pageState,page);
        }

    }

    /**
     * The catch swallows every exception, so a ClassCastException from getActivity, or a null
     * activity or hud view, turns the call into a no-op. The hud view is null until a resume finds
     * one from the callback.
     */
    static void onMenuShow(boolean visible) {
        try {
            if (visible){
                // INVISIBLE hides the hud but keeps its layout space, unlike GONE.
                QuanoZoViewer.getActivity().getHudView().setVisibility(View.VISIBLE);
            }else {
                QuanoZoViewer.getActivity().getHudView().setVisibility(View.INVISIBLE);
            }
        }catch (Exception e){
            //do nothing
        }
    }

    static void bookEndCallback(){
        if (QuanoZoViewer.getBookViewerCallback()!=null){
            QuanoZoViewer.getBookViewerCallback().onBookEnd();
        }
    }




}
