/*
 * Stores one request method's cached data in Realm CacheTable rows, as Gson JSON tagged with the
 * "base64" encoding. Each public call wraps its work in a Runnable (Query, Insert, Update or
 * Delete), and execute either hands that Runnable to the executor or runs it inline. Rows are
 * matched by method and extra, and also by the current uid when the helper is user-specified.
 * Errors are caught inside each Runnable and reported to its callback's onError instead of being
 * thrown.
 */
package com.quanozo.business.cache;

import android.os.Looper;
import android.text.TextUtils;

import com.quanozo.business.UserControl;
import com.quanozo.business.database.DatabaseHelper;
import com.quanozo.business.database.table.CacheTable;
import com.quanozo.net.request.Request;
import com.quanozo.sdk.error.ErrorFactory;
import com.quanozo.sdk.helper.Log;
import com.quanozo.sdk.util.Executors;
import com.google.gson.Gson;

import io.realm.Realm;

import java.lang.reflect.Type;
import java.util.Map;

public class DiskCacheHelper {
    private static final String ENCRYPT_BASE64 = "base64";
    /**
     * Stored in place of a null or empty extra, so rows without an extra still match on a single
     * value. For example, extras with no "cache_extra" entry are stored and looked up as ":empty".
     */
    private static final String CACHE_EXTRA_EMPTY = ":empty";
    private String method;
    private boolean userSpecified;
    private static Log mLog = Log.DEFAULT("DiskCacheHelper");

    public DiskCacheHelper(String method, boolean userSpecified) {
        this.method = method;
        this.userSpecified = userSpecified;
    }

    public String getMethod() {
        return method;
    }

    public boolean isUserSpecified() {
        return userSpecified;
    }

    public void query(boolean result, Request<?> callback, Map<String, String> extras, Type type) {
        execute(result, new Query(userSpecified, extras, callback, method, type));
    }

    public void insert(boolean result, Object data, Request<Integer> callback, Map<String, String> extras) {
        execute(result, new Insert(method, userSpecified, callback, extras, data));
    }

    public void update(boolean result, Object data, Request<Integer> callback, Map<String, String> extras) {
        execute(result, new Update(method, userSpecified, callback, extras, data));
    }

    public void delete(boolean result, Request<Integer> callback, Map<String, String> extras) {
        execute(result, new Delete(method, userSpecified, callback, extras));
    }

    /**
     * The task goes to Executors.exec when result is true or when the caller is on the main
     * thread. Otherwise it runs synchronously, so the callback fires before this call returns, and
     * a background caller's successive calls run in the order made.
     */
    private void execute(boolean result, Runnable runnable) {
        if (result || isMainThread()) {
            Executors.exec(runnable);
        } else {
            runnable.run();
        }
    }

    private boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Base of Insert, Update and Query, which reuse its fields, its row lookup in find and its
     * mapping of empty extras.
     */
    private static class Delete implements Runnable {
        private String method;
        private String extra;
        private boolean userSpecified;
        private Request<Integer> mCallback;
        private Map<String, String> mExtras;

        public Delete(String method, boolean userSpecified,
                      Request<Integer> callback, Map<String, String> extras) {
            this.method = method;
            mCallback = callback;
            mExtras = extras;
            this.userSpecified = userSpecified;
            // The extra is read once from "cache_extra". A null map gives null, which getExtra
            // then turns into ":empty".
            extra = extras == null ? null : extras.get("cache_extra");
        }

        @Override
        public void run() {
            try {
                mLog.d("deleteAll cache => " + method + ",extra:" + getExtra());
                Realm database = DatabaseHelper.DATABASE();
                database.beginTransaction();
                CacheTable first = find(database);
                if (first != null) {
                    // Only the first matching row is removed. If no row matches, the transaction
                    // commits with no change.
                    first.deleteFromRealm();
                }
                database.commitTransaction();
                database.close();
            } catch (Exception e) {
                e.printStackTrace();
                getCallback().onError(ErrorFactory.getError(e), getExtras());
            }
        }

        /**
         * When user-specified, the current user's uid is part of the match, so each user has a
         * separate row for the same method and extra. Otherwise one row is shared by all users.
         */
        protected CacheTable find(Realm database) {
            CacheTable first;
            if (isUserSpecified()) {
                first = database.where(CacheTable.class)
                        .equalTo("uid", UserControl.getInstance().getUid())
                        .equalTo("method", getMethod())
                        .equalTo("extra", getExtra())
                        .findFirst();
            } else {
                first = database.where(CacheTable.class)
                        .equalTo("method", getMethod())
                        .equalTo("extra", getExtra())
                        .findFirst();
            }
            return first;
        }

        public Request<Integer> getCallback() {
            return mCallback;
        }

        public Map<String, String> getExtras() {
            return mExtras;
        }

        public String getMethod() {
            return method;
        }

        public String getExtra() {
            return TextUtils.isEmpty(extra) ? CACHE_EXTRA_EMPTY : extra;
        }

        public boolean isUserSpecified() {
            return userSpecified;
        }
    }

    private static class Insert extends Delete {
        private Object data;

        public Insert(String method, boolean userSpecified, Request<Integer> callback, Map<String, String> extras, Object data) {
            super(method, userSpecified, callback, extras);
            this.data = data;
        }

        @Override
        public void run() {
            try {
                mLog.d("insert cache => " + getMethod() + ",extra:" + getExtra());
                Gson gson = new Gson();
                Realm database = DatabaseHelper.DATABASE();
                database.beginTransaction();
                // Each run creates a new row, so callers that want one row per key delete first,
                // as the Insert task in this package does.
                CacheTable cacheTable = database.createObject(CacheTable.class);
                // The uid is set only for user-specified caches, which matches find's lookup
                // without uid for shared caches.
                if (isUserSpecified()) {
                    cacheTable.setUid(UserControl.getInstance().getUid());
                }
                cacheTable.setMethod(getMethod());
                cacheTable.setData(gson.toJson(data), ENCRYPT_BASE64);
                cacheTable.setExtra(getExtra());
                database.commitTransaction();
                database.close();
            } catch (Exception e) {
                e.printStackTrace();
                getCallback().onError(ErrorFactory.getError(e), getExtras());
            }
        }

        public Object getData() {
            return data;
        }
    }

    private static class Update extends Insert {

        public Update(String method, boolean userSpecified,
                      Request<Integer> callback, Map<String, String> extras, Object data) {
            super(method, userSpecified, callback, extras, data);
        }

        @Override
        public void run() {
            try {
                mLog.d("update cache => " + getMethod() + ",extra:" + getExtra());
                Gson gson = new Gson();
                Realm database = DatabaseHelper.DATABASE();
                database.beginTransaction();
                // Only the data of an existing row changes. If no row matches, nothing is written
                // and no row is created.
                CacheTable first = find(database);
                if (first != null) {
                    first.setData(gson.toJson(getData()), ENCRYPT_BASE64);
                }
                database.commitTransaction();
                database.close();
            } catch (Exception e) {
                e.printStackTrace();
                getCallback().onError(ErrorFactory.getError(e), getExtras());
            }
        }
    }

    private static class Query<T> extends Delete {
        private Type mType;
        private Request<T> callback;

        public Query(boolean userSpecified, Map<String, String> extras, Request<T> callback, String method, Type type) {
            // Delete's Integer callback is left null because Query reports through its own typed
            // callback.
            super(method, userSpecified, null, extras);
            mType = type;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                mLog.d("query cache => " + getMethod() + ",extra:" + getExtra());
                Realm database = DatabaseHelper.DATABASE();
                CacheTable cacheTable = find(database);
                // The marker goes into the caller's extras map, which is the same map later passed
                // to onSuccess.
                getExtras().put("RequestConstants.data_source", "RequestConstants.disk_cache");
                String cacheDataJSON = cacheTable == null ? null : cacheTable.getData();
                // A missing row, or a row with null data, is reported as success with a null
                // result, not as an error.
                if (cacheDataJSON == null) {
                    callback.onSuccess(null, getExtras());
                } else {
                    Gson gson = new Gson();
                    // Decodes with the Type the handler supplied, for example List<X> for a list
                    // handler registered with class X.
                    T result = gson.fromJson(cacheDataJSON, mType);
                    callback.onSuccess(result, getExtras());
                }
                database.close();
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(ErrorFactory.getError(e), getExtras());
            }
        }
    }
}
