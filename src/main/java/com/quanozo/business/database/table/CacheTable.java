/*
 * Realm row for one cached answer. setData records the encoding and stores the text either
 * unchanged or as one line of Base64 made from its UTF-8 bytes. getData undoes that using the same
 * encrypt value.
 */
package com.quanozo.business.database.table;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import io.realm.RealmObject;

/**
 * One cached server answer: the method, its cache extra, the user it belongs to (unset when
 * shared) and the data as JSON, stored encoded as named by encrypt ("base64", or plain).
 */
public class CacheTable extends RealmObject {
    private String uid;
    private String method;
    private String extra;
    private String data;
    private String encrypt;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setData(String json, String encrypt) {
        this.encrypt = encrypt;
        try {
            // NO_WRAP keeps the stored text on one line; for example, the JSON {} becomes e30=.
            this.data = "base64".equals(encrypt)
                    ? Base64.encodeToString(json.getBytes("UTF-8"), Base64.NO_WRAP) : json;
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The JSON as it was given to setData.
     */
    public String getData() {
        // Any encrypt other than base64, including null, means the data is returned as stored.
        if (data == null || !"base64".equals(encrypt)) {
            return data;
        }
        try {
            return new String(Base64.decode(data, Base64.NO_WRAP), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
