/*
 * Logs app wall clicks, and logs each clicked gift's install once per package across runs. It
 * remembers logged packages in the preferences passed to init. init must run before
 * insertSubmitted, because insertSubmitted writes through those preferences.
 */
package com.prisario.appwall.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.prisario.appwall.GiftEntity;

import java.util.HashSet;
import java.util.Set;

/**
 * Reports app wall events to the log: each click, and each clicked gift once it is installed (once
 * per package, kept under DataSource.KEY_INSTALL_PACKAGES).
 */
public class MobclickModel {

    private static final String TAG = "AppWall";

    private SharedPreferences mPreferences;
    /**
     * In-memory copy of the stored package set, loaded again on every init.
     */
    private final Set<String> mSubmitted = new HashSet<String>();

    public synchronized void init(SharedPreferences preferences) {
        mPreferences = preferences;
        mSubmitted.clear();
        mSubmitted.addAll(preferences.getStringSet(DataSource.KEY_INSTALL_PACKAGES, new HashSet<String>()));
    }

    public static void submitClickApp(Context context, String title, int index) {
        Log.i(TAG, "click " + index + " " + title);
    }

    public synchronized void insertSubmitted(Context context, GiftEntity gift) {
        // add returns false for a package already present, which skips both the write and the log
        // line, so a duplicate call does nothing.
        if (mSubmitted.add(gift.getPackageName())) {
            // A new set is stored rather than mSubmitted itself, so later adds to the field do not
            // change the object handed to the preferences.
            mPreferences.edit().putStringSet(DataSource.KEY_INSTALL_PACKAGES, new HashSet<String>(mSubmitted)).apply();
            Log.i(TAG, "installed " + gift.getIndex() + " " + gift.getTitle());
        }
    }
}
