/*
 * Public entry to the native book viewer. It loads the native library, passes configuration and
 * navigation calls straight to NativeCpp, and keeps the single static BookViewerCallback through
 * which engine events reach the host. startBookViewer opens a book and launches
 * QuanoZoViewerActivity. endBookViewer asks the engine to quit, and the activity's onDestroy
 * clears the callback, which lets the next startBookViewer begin a fresh session.
 */
package cn.quanozo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.cocos2dx.lib.Cocos2dxHelper;

public final class QuanoZoViewer {

    /**
     * These byte values match NativeCpp.PLAY_MODE_* and cross to native code as ints.
     */
    public static final byte PLAY_MODE_READ=0;//阅读模式：勾选答题，点击跳页，热点响应,显示hudview
    public static final byte PLAY_MODE_AUTO_PLAY=1;//自动播放模式，不跳页，显示hudview
    public static final byte PLAY_MODE_LISTEN=2;//听读模式，点击无响应,热点无响应,勾选无响应,隐藏hudview
    public static final byte PLAY_MODE_EDUCATION=3;//教育模式，可以跳到图谱页

    /**
     * Only PHONE is told apart: any other byte, PAD included, reaches the engine as isPhone false.
     */
    public static final byte DEVICE_TYPE_PHONE=0;//手机
    public static final byte DEVICE_TYPE_PAD=1;//平板

    /**
     * Passed as-is to setResolutionPolicy.
     */
    public static final String RESOLUTION_POLICY_HEIGHT="FIXED_HEIGHT";
    public static final String RESOLUTION_POLICY_WIDTH="FIXED_WIDTH";


    /**
     * Set by startBookViewer and cleared by the activity's onDestroy, so startBookViewer treats a
     * non-null value as a session already running.
     */
    private static BookViewerCallback mBookViewerCallback;

    public static BookViewerCallback getBookViewerCallback() {
        return mBookViewerCallback;
    }

    public static void setBookViewerCallback(BookViewerCallback bookViewerCallback) {
        mBookViewerCallback = bookViewerCallback;
    }


    /**
     * A null current activity casts to null, so callers still need a null check.
     */
    public static QuanoZoViewerActivity getActivity(){
        // The cast assumes the current Cocos2dx activity is an QuanoZoViewerActivity.
        return (QuanoZoViewerActivity) Cocos2dxHelper.getActivity();
    }

    public static void initLib(Context context){
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The library name comes from the "android.app.lib_name" meta-data entry. If the
            // metadata or the entry is missing, the resulting exception is printed and no library
            // is loaded.
            String libName = appInfo.metaData.getString("android.app.lib_name");
            System.loadLibrary(libName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void finishLib(){
        Cocos2dxHelper.terminateProcess();
    }

    public static String getVersion(){
        return NativeCpp.getVersion();
    }
    public static String getBookJsonVersion(){
        return NativeCpp.getBookJsonVersion();
    }

    public static void initResource(int samllLength,int largeLength,byte deviceType){
        // The device type collapses to the isPhone boolean.
        NativeCpp.initResource(samllLength,largeLength,deviceType==DEVICE_TYPE_PHONE);
    }

    public static void setResolutionPolicy(String policy){
        NativeCpp.setResolutionPolicy(policy);
    }

    public static void setBookPlayMode(byte mode){
        NativeCpp.setBookPlayMode(mode);
    }

    public static byte getBookPlayMode(){
        // Narrows the engine's int back to a byte; the mode values 0 to 3 pass through unchanged.
        return (byte) NativeCpp.getBookPlayMode();
    }

    /**
     * With a callback already registered, the activity is only brought up again, and path, page
     * and the new callback are ignored. Otherwise the book is initialised, then the callback is
     * stored, then the activity starts. Example: two calls with different books keep showing the
     * first book until onDestroy clears the callback.
     */
    public static void startBookViewer(Context context,String path,int page,BookViewerCallback bookViewerCallback){
        if (getBookViewerCallback()!=null){
            context.startActivity(new Intent(context,QuanoZoViewerActivity.class));
        }else {
            NativeCpp.initBook(path,page);
            QuanoZoViewer.setBookViewerCallback(bookViewerCallback);
            context.startActivity(new Intent(context,QuanoZoViewerActivity.class));
        }
    }

    public static void endBookViewer(){
        NativeCpp.bookQuit();
    }
    /**
     * Swaps the book in a running engine without changing the callback or launching the activity.
     */
    public static void startNewBook(String path,int page){
        NativeCpp.setBookPath(path,page);
    }

    public static void pause(){
        NativeCpp.pausePlay();
    }
    public static void gotoPage(int targetPage){
        NativeCpp.gotoPage(targetPage);
    }

    public static void resume(){
        NativeCpp.resumePlay();
    }

    public static void restartCurrentPage(){
        NativeCpp.restartCurrentPage();
    }

    public static void pageDown( ){
        NativeCpp.pageDown();
    }

    public static void pageUp(){
        NativeCpp.pageUp();
    }


    public static int getCurrentPage(){
        return NativeCpp.getCurrentPage();
    }

    public static int getBookPages(){
        return NativeCpp.getBookPages();

    }

    public static boolean isLastPage() {
        return NativeCpp.isLastPage();
    }

    public static boolean isMenuEnable() {
        // Menu availability is taken from the engine's page-ready state.
        return NativeCpp.isPageReady();
    }

    public static void popWebView(){
        NativeCpp.popWebView();
    }

    public static void setWebViewVisible(boolean visible){
        NativeCpp.setWebViewVisible(visible);
    }
}
