/*
 * Realm.getDefaultInstance throws unless Realm.init has run, so INITIALIZE must come first.
 */
package com.quanozo.business.database;

import android.content.Context;

import io.realm.Realm;

/**
 * The app's database. INITIALIZE runs once at start; each DATABASE() call opens an instance the
 * caller closes.
 */
public class DatabaseHelper {

    public static void INITIALIZE(Context context) {
        Realm.init(context);
    }

    public static Realm DATABASE() {
        return Realm.getDefaultInstance();
    }
}
