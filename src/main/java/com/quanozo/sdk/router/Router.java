/*
 * Fluent request builder whose setters fill package-private fields that RouteManger.route reads
 * directly. A target can be a page id, an explicit class name or an action, and extras accumulate
 * in one Bundle. go hands the built request to route with a delegate chosen from the object given
 * to with or go. parse builds a request from a URL or URI string, mapping its host to a page id.
 */
package com.quanozo.sdk.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.quanozo.sdk.helper.Log;
import com.quanozo.sdk.router.delegate.ActivityResultCallback;

import java.io.Serializable;
import java.util.Locale;

public class Router {
    private Router(IRouteDelegate delegate) {
        mDelegate = delegate;
    }

    int flag;
    /**
     * -1 marks an unset code; route replaces it with 9999 only when a result callback is set.
     */
    int requestCode=-1;
    String action;
    int module;
    int page;

    /**
     * When set, route uses this class name and ignores page.
     */
    String mTargetPage;
    FinishOptions mFinishOptions;
    ActivityResultCallback mResultCallback;

    IRouteDelegate mDelegate;

    Bundle mBundle;

    /**
     * Carries no delegate, so unless a result callback is set the request should be sent with
     * go(Object).
     */
    public static Router with(){
        return new Router((IRouteDelegate) null);
    }

    public static Router with(Object obj) {
        IRouteDelegate delegate=get(obj);
        return new Router(delegate);
    }

    /**
     * Accepts an existing delegate, a Context, a View (through its Context), or a support or
     * framework Fragment; null and every other type throw IllegalArgumentException.
     */
    private static IRouteDelegate get(Object obj) {
        IRouteDelegate delegate;
        if (obj instanceof IRouteDelegate) {
            delegate = (IRouteDelegate) obj;
        } else if (obj instanceof Context)
            delegate = new ContextRouteDelegate((Context) obj);
        else if (obj instanceof View)
            delegate = new ContextRouteDelegate(((View) obj).getContext());
        else if (obj instanceof Fragment)
            delegate = new FragmentRouteDelegate(((Fragment) obj));
        else if (obj instanceof android.app.Fragment)
            delegate = new Fragment2RouteDelegate(((android.app.Fragment) obj));
        else throw new IllegalArgumentException("object is not applied for route");
        return delegate;
    }

    public Router page(int page){
        this.page=page;
        return this;
    }

    public Router target(Class c) {
        return target(c.getName());
    }

    public Router target(String clsName) {
        mTargetPage = clsName;
        return this;
    }

    public Router flag(int flag) {
        // Flags accumulate, e.g. flag(0x10).flag(0x20) leaves 0x30; there is no way to clear one.
        this.flag |= flag;
        return this;
    }

    public Router requestCode(int requestCode){
        this.requestCode=requestCode;
        return this;
    }
    public Router action(String action) {
        this.action = action;
        return this;
    }

    public Router result(ActivityResultCallback callback){
        this.mResultCallback=callback;
        return this;
    }

    public Router finish(FinishOptions options) {
        mFinishOptions = options;
        return this;
    }

    public Router extras(Bundle bundle){
        // The first bundle is stored by reference, so later query calls write into the caller's
        // Bundle.
        if(mBundle==null)this.mBundle=bundle;
        else mBundle.putAll(bundle);
        return this;
    }

    public Router query(Bundle bundle){
        ensureData();
        // A null bundle is ignored, which lets toWebPage pass absent params.
        if(bundle!=null)mBundle.putAll(bundle);
        return this;
    }

    public Router query(String key,String value){
        ensureData();
        mBundle.putString(key,value);
        return this;
    }

    public Router query(String key, boolean value) {
        ensureData();
        mBundle.putBoolean(key, value);
        return this;
    }
    public Router query(String key,int value){
        ensureData();
        mBundle.putInt(key,value);
        return this;
    }

    public Router query(String key,long value){
        ensureData();
        mBundle.putLong(key,value);
        return this;
    }

    public Router query(String key,Serializable value){
        ensureData();
        mBundle.putSerializable(key,value);
        return this;
    }

    public Router query(String key,Parcelable value){
        ensureData();
        mBundle.putParcelable(key,value);
        return this;
    }

    public int go(){
        return RouteManger.route(mDelegate,this);
    }

    public int go(Object object){
        // The delegate built from this argument replaces the one from with for this call.
        return RouteManger.route(get(object),this);
    }

    private void ensureData(){
        if(mBundle==null)mBundle=new Bundle();
    }

    public String toString(){
        return String.format(Locale.getDefault(),"module:%d,page:%d,data:%s",
                module,page,mBundle==null?null:mBundle.toString());
    }

    public static void toWebPage(Object object, String url, Bundle params, FinishOptions finishOptions) {
        // Opens the common web page with the URL under "url", merges params, and applies the
        // finish options after launching.
        with(object).page(RouterConfig.PAGE_COMMON_WEB).query("url", url).query(params).finish(finishOptions).go();
    }

    /**
     * e.g.
     *     // ella://page.passport/profile?token=test
     *     // 将会跳到页面page.passport中 且token的值为test
     *     //自动添加了 host和uri 到参数中
     */
    public static Router parse(String str) {
        Log.sd("parse: " + str);
        Router router = new Router((IRouteDelegate) null);
        try {
            if (str != null) {
                // 如果是http或者https开头的地址，自动跳转到commonWeb页面
                if (str.startsWith("http://") || str.startsWith("https://")) {
                    // Web addresses bypass host lookup, and the full string goes under "webUrl".
                    router.page = RouterConfig.PAGE_COMMON_WEB;
                    router.query("webUrl", str);
                    return router;
                }
            }
            //否则做URI解析
            Uri uri = Uri.parse(str);
            String host = uri.getHost();
            String query = uri.getQuery();
            // An unknown host yields page -1 from getPageByName.
            router.page = RouteManger.getPageByName(host);
            router.query("host", host);
            router.query("uri", uri.toString());
            if (!TextUtils.isEmpty(query)) {
                try {
                    // Each pair is split on "=", e.g. "x=1&y" stores x as "1" and skips y, whose
                    // missing value throws ArrayIndexOutOfBoundsException and is caught.
                    String[] queries = query.split("&");
                    for (String q : queries) {
                        String[] kv = q.split("=");
                        try {
                            router.query(kv[0], kv[1]);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any other failure is printed and the router is returned with whatever was filled so
            // far.
            e.printStackTrace();
        }

        return router;
    }

}
