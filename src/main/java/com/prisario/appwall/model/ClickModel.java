/*
 * Keeps clicked package names both in memory and in SharedPreferences. Every method is
 * synchronized, so all threads share one consistent set.
 */
package com.prisario.appwall.model;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The package names of clicked gifts, kept under DataSource.KEY_CLICK_PACKAGES.
 */
public class ClickModel {

    private SharedPreferences mPreferences;
    private final Set<String> mPackages = new HashSet<String>();

    /**
     * Must run before insertPackageName, which writes through the preferences stored here. Calling
     * it again drops the old set and reloads it from storage.
     */
    public synchronized void init(SharedPreferences preferences) {
        mPreferences = preferences;
        mPackages.clear();
        mPackages.addAll(preferences.getStringSet(DataSource.KEY_CLICK_PACKAGES, new HashSet<String>()));
    }

    public synchronized boolean isClicked(String packageName) {
        return mPackages.contains(packageName);
    }

    public synchronized void insertPackageName(String packageName) {
        // Writes only when the name is new, so a repeat click stores nothing. A copy is stored
        // because a set taken from getStringSet should not be changed in place.
        if (mPackages.add(packageName))
            mPreferences.edit().putStringSet(DataSource.KEY_CLICK_PACKAGES, new HashSet<String>(mPackages)).apply();
    }
}
