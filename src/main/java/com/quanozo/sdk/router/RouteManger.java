/*
 * Routes page requests to activities. The constructor reads every @Page-annotated static int field
 * of RouterConfig into a page table, and registered modules map page ids to classes. route turns a
 * Router into an Intent, placing fragment targets inside a container activity. It then hands the
 * Intent to the caller's delegate or, when a result callback is set, to a headless fragment added
 * to the showing activity. setDefaultContainerForFragment, addPageInfo, registerInterceptor,
 * addPageRecord, getPageInfo and getPageByName read sInstance directly, so getInstance or register
 * must run before any of them.
 */
package com.quanozo.sdk.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.quanozo.sdk.AppInfo;
import com.quanozo.sdk.helper.Log;
import com.quanozo.sdk.router.delegate.RequestDelegateFragment;
import com.quanozo.sdk.router.delegate.RequestDelegateFrameworkFragment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class RouteManger {

    /**
     * Modules asked in turn by route for a page class; being a HashSet, the order they are asked
     * in is unspecified and the first non-null answer wins.
     */
    private final Set<IModule> mModuleMap = new HashSet<>();

    /**
     * Keyed by page id for RouterConfig entries, or by class-name hash for entries added through
     * addPageInfo.
     */
    private final SparseArray<PageInfo> mConfigPageMap = new SparseArray<>();

    /**
     * Maps the hash of a resolved class name to the page id it was reached by, so getPageInfo can
     * translate a class hash back to its configured page.
     */
    private final SparseIntArray mHistoryPageMap = new SparseIntArray();

    /**
     * At most one interceptor per page id; registering again replaces the previous one.
     */
    private final SparseArray<RouterRecordInterceptor> mInterceptorMap = new SparseArray<>();

    /**
     * Fallback container used when a fragment's module names none, or when no module resolved the
     * page.
     */
    private Class<? extends Activity> sDefaultContainerForFragment;

    private static RouteManger sInstance;

    /**
     * Fixed tag under which the headless request fragment is added, so later lookups by tag find
     * the same instance instead of adding another.
     */
    private static final String FRAGMENT_TAG = "com.lib.router2.RouteManger";


    public static RouteManger getInstance() {
        if (sInstance == null) sInstance = new RouteManger();
        return sInstance;
    }

    private RouteManger() {
        Field[] fields = RouterConfig.class.getDeclaredFields();
        for (Field field : fields) {
            Page annotation = field.getAnnotation(Page.class);
            if (annotation != null) {
                try {
                    // A null receiver reads a static field; the annotated RouterConfig fields are
                    // all static, e.g. PAGE_LOGIN gives key 104 with name "login".
                    int page = field.getInt(null);
                    PageInfo info = new PageInfo(annotation.name(), annotation.alternative());
                    info.setPage(page);
                    mConfigPageMap.put(page, info);
                } catch (IllegalAccessException e) {
                    // A field that cannot be read is skipped, and the remaining fields are still
                    // loaded.
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Creates the singleton on first use, so this also satisfies the precondition of the other
     * static setters; an equal module registered twice is kept once.
     */
    public static void register(IModule module) {
        RouteManger instance = getInstance();
        instance.mModuleMap.add(module);
    }

    public static void setDefaultContainerForFragment(Class<? extends Activity> parentActivity) {
        sInstance.sDefaultContainerForFragment = parentActivity;
    }

    /**
     * Uses the same class-name hash keying as mHistoryPageMap, so
     * getPageInfo(clazz.getName().hashCode()) finds this entry when no history record exists for
     * that hash.
     */
    public static void addPageInfo(Class clazz, PageInfo info) {
        sInstance.mConfigPageMap.put(clazz.getName().hashCode(), info);
    }

    public static void registerInterceptor(int page, RouterRecordInterceptor interceptor) {
        sInstance.mInterceptorMap.put(page, interceptor);
    }

    public static void addPageRecord(int pageHashCode, int page) {
        sInstance.mHistoryPageMap.put(pageHashCode, page);
    }

    private static void checkThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Do not route on work thread");
        }
    }

    /**
     * Always returns -1, since there is no other return. NullPointerException and
     * IllegalArgumentException are caught and printed, so those failures launch nothing and still
     * return -1; IllegalStateException from a missing container is not caught and reaches the
     * caller.
     */
    public static int route(IRouteDelegate delegate, Router info) {

        try {
            String page = info.mTargetPage;
            IModule module = null;
            // An explicit target skips module lookup, the interceptor and history recording, and
            // leaves module null, so no module-specific container or extras apply.
            if (page == null) {
                RouterRecordInterceptor interceptor = RouteManger.getInstance().mInterceptorMap.get(info.page);
                for (IModule aModule : sInstance.mModuleMap) {
                    Class pageClass = aModule.getPageById(info.page);
                    if (pageClass != null) {
                        page = pageClass.getName();
                        module = aModule;
                        break;
                    }
                }
                // The interceptor's answer only decides whether history is recorded; returning
                // true does not stop navigation.
                if (page != null && (interceptor == null || !interceptor.onPageStart(page))) {
                    addPageRecord(page.hashCode(), info.page);
                }
            }

            // With no page but an action, the Intent stays implicit and no component is set.
            if (page == null && info.action == null) {
                throw new IllegalArgumentException("unable to get page name");
            }

            if (page != null) {
                try {
                    // If the class cannot be loaded the name is still used as the component below;
                    // only a loadable fragment class is swapped for its container.
                    Class<?> targetPage = Class.forName(page);
                    if (Fragment.class.isAssignableFrom(targetPage) || android.app.Fragment.class.isAssignableFrom(targetPage)) {
                        // fragments are opened inside a container activity
                        Class parentActivity = module == null ? null : module.getFragmentContainer(targetPage);
                        if (parentActivity == null) parentActivity = sInstance.sDefaultContainerForFragment;
                        if (parentActivity == null)
                            throw new IllegalStateException("can not find container activity for fragment:" + page);

                        // The container receives the fragment class name under the "fragment"
                        // extra, alongside any caller extras.
                        if (info.mBundle == null) info.mBundle = new Bundle();
                        info.mBundle.putString("fragment", page);

                        Bundle extra = module == null ? null : module.getExtraBundle(page);
                        // Module extras are merged last, so a key they share with caller extras,
                        // including "fragment", takes the module's value.
                        if (extra != null) info.mBundle.putAll(extra);

                        page = parentActivity.getName();

                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

            Intent intent = new Intent(info.action);
            if (page != null) {
                intent.setComponent(new ComponentName(AppInfo.getPackageName(), page));
            }
            // Replaces all Intent flags with the OR of every value passed to Router.flag.
            intent.setFlags(info.flag);
            if(info.mBundle!=null)intent.putExtras(info.mBundle);

            if(info.mResultCallback!=null){
                // This throw is caught below, so combining a result callback with finish options
                // launches nothing.
                if(info.mFinishOptions!=null)
                    throw new IllegalArgumentException("finish page and result result can not work at same time");
                if(info.requestCode==-1){
                    // -1 means the caller never set a code; 9999 is substituted so a result can be
                    // delivered.
                    info.requestCode=9999;
                }
                // The result path ignores the delegate and launches from whatever activity is
                // currently showing; if none is usable it only logs.
                Activity currentActivity = ActivityManager.getInstance().getShowingActivity();
                if(currentActivity!=null&&!currentActivity.isDestroyed()&&!currentActivity.isFinishing()){
                    if(currentActivity instanceof FragmentActivity){
                        FragmentActivity activity= (FragmentActivity) currentActivity;
                        getSupportFragment(activity.getSupportFragmentManager()).
                                route(intent,info.requestCode,info.mResultCallback);
                    }else{
                        android.app.Activity activity= (android.app.Activity) currentActivity;
                        getFrameworkFragment(activity.getFragmentManager()).
                                route(intent,info.requestCode,info.mResultCallback);
                    }
                }else{
                    Log.se("no available activity");
                }
            }else {
                // With a null delegate, as from Router.with(), this throws NullPointerException,
                // which is caught and printed, and nothing is launched.
                delegate.route(intent,info.requestCode);
                if(info.mFinishOptions!=null){
                    // Finishing runs after the launch request, so the new page is started before
                    // the current one closes.
                    delegate.finish(info.mFinishOptions);
                }
            }

        } catch (NullPointerException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        return -1;
    }

    public static PageInfo getPageInfo(int page) {
        // SparseIntArray returns 0 for a missing key, so 0 means no history and the argument is
        // used as a direct key, e.g. a page id like 104. Otherwise it is a class hash recorded by
        // route and is translated to its page id first.
        if (sInstance.mHistoryPageMap.get(page) == 0) return sInstance.mConfigPageMap.get(page);
        int realPage = sInstance.mHistoryPageMap.get(page);
        return sInstance.mConfigPageMap.get(realPage);
    }

    /**
     * Linear scan in ascending key order; the first entry whose match accepts the name wins, and
     * -1 means no entry matched.
     */
    public static int getPageByName(String name) {
        for (int i = 0; i < sInstance.mConfigPageMap.size(); i++) {
            PageInfo item = sInstance.mConfigPageMap.valueAt(i);
            if (item.match(name)) {
                return item.getPage();
            }
        }
        return -1;
    }

    /**
     * Holds a newly added delegate fragment until its transaction runs, because a commit is
     * applied asynchronously and findFragmentByTag would miss it, so a second route in the
     * meantime would add a duplicate.
     */
    private static final HashMap<FragmentManager,RequestDelegateFragment> pendingSupportFragment=new HashMap<>();
    private static final HashMap<android.app.FragmentManager,RequestDelegateFrameworkFragment> pendingFragment=new HashMap<>();

    /**
     * Lookup order is pending map, then fragment by tag, then create, add and queue removal of the
     * pending entry.
     */
    private static RequestDelegateFragment getSupportFragment(FragmentManager fm) {
        synchronized (pendingSupportFragment){
            RequestDelegateFragment pending=pendingSupportFragment.get(fm);
            if(pending!=null)return pending;
            RequestDelegateFragment fragment = (RequestDelegateFragment) fm.findFragmentByTag(FRAGMENT_TAG);
            if (fragment== null) {
                System.out.println("create container support fragment:"+fm.toString());
                fragment = new RequestDelegateFragment();
                pendingSupportFragment.put(fm,fragment);
                fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
                // Posted after the commit, so it is handled on the main looper once the queued
                // transaction has executed.
                HANDLER.sendMessage(Message.obtain(HANDLER, REMOVE_SUPPORT_FRAGMENT, fm));
            }

            return fragment;
        }
    }

    private static RequestDelegateFrameworkFragment getFrameworkFragment(android.app.FragmentManager fm) {
        synchronized (pendingFragment){
            RequestDelegateFrameworkFragment pending=pendingFragment.get(fm);
            if(pending!=null)return pending;
            RequestDelegateFrameworkFragment fragment = (RequestDelegateFrameworkFragment) fm.findFragmentByTag(FRAGMENT_TAG);
            if (fragment== null) {
                fragment = new RequestDelegateFrameworkFragment();
                pendingFragment.put(fm,fragment);
                fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
                HANDLER.sendMessage(Message.obtain(HANDLER, REMOVE_FRAGMENT, fm));
            }

            return fragment;
        }
    }

    private static final int REMOVE_FRAGMENT = 1;
    private static final int REMOVE_SUPPORT_FRAGMENT= 2;

    // drops the pending entry once the queued fragment transaction has run
    private static Handler HANDLER = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // msg.obj is the FragmentManager key that was put into the matching pending map.
            switch (msg.what) {
                case REMOVE_FRAGMENT:
                    pendingFragment.remove(msg.obj);
                    break;
                case REMOVE_SUPPORT_FRAGMENT:
                    pendingSupportFragment.remove(msg.obj);
                    break;
            }
            return true;
        }
    });

}
