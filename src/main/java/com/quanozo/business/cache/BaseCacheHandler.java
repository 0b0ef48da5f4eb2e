/*
 * Guards every cache query and insert with a user check, then hands the call to the subclass's
 * query2 or insert2. The handler keeps the value type used to decode JSON and a DiskCacheHelper
 * built from the method name and the user-specified flag. When the current user differs from the
 * last one seen, onUserChanged runs before the operation, so a subclass can drop per-user memory
 * before it serves the new user.
 */
package com.quanozo.business.cache;

import com.quanozo.business.UserControl;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.net.request.Params;
import com.quanozo.net.request.Request;

import java.lang.reflect.Type;
import java.util.Map;

public abstract class BaseCacheHandler<T> extends SimpleCallback<T> implements CacheHandler<T> {

    private Type mType;
    private DiskCacheHelper mCacheHelper;

    public BaseCacheHandler(String method, Type type, boolean userSpecified) {
        mType = type;
        mCacheHelper = new DiskCacheHelper(method, userSpecified);
    }

    @Override
    public final void query(Params extra, Request<T> callback) {
        checkUserInfo();
        query2(extra, callback);
    }

    @Override
    public final void insert(T data, Map<String, String> extras, boolean clearCache) {
        checkUserInfo();
        insert2(data, extras, clearCache);
    }

    public DiskCacheHelper getCacheHelper() {
        return mCacheHelper;
    }

    /**
     * Uid of the user this handler last saw. It starts null and is updated only after
     * onUserChanged has run.
     */
    private String uid;

    private void checkUserInfo() {
        if (!UserControl.isSameUser(uid)) {
            onUserChanged(mCacheHelper.isUserSpecified());
            uid = UserControl.getInstance().getUid();
        }
    }

    public Type getType() {
        return mType;
    }

    public String getMethod() {
        return mCacheHelper.getMethod();
    }

    protected void onUserChanged(boolean userSpecified) {

    }

    public abstract void query2(Params extra, Request<T> callback);

    public abstract void insert2(T data, Map<String, String> extras, boolean clearCache);

}
