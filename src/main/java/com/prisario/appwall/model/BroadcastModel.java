/*
 * Registers a receiver for package added and removed broadcasts on the given context. For each
 * broadcast it passes the package name, and whether the package was added, to the observer. The
 * full comparison in checkInstallState is left to the observer.
 */
package com.prisario.appwall.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells an AppInstallObserver when a package is added or removed.
 */
public class BroadcastModel {

    private final Context mContext;

    public BroadcastModel(Context context) {
        mContext = context;
    }

    public void startObserver(final AppInstallObserver observer) {
        BroadcastReceiver receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // A package broadcast carries a package: URI whose scheme-specific part is the
                // package name; package:com.example.app gives com.example.app. Any action other
                // than added is reported as not installed.
                if (intent.getData() != null) {
                    observer.appStateChanged(intent.getData().getSchemeSpecificPart(),
                            Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()));
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // These broadcasts carry package: data, and a filter without this data scheme would not
        // match them.
        filter.addDataScheme("package");
        mContext.registerReceiver(receiver, filter);
    }

    public interface AppInstallObserver {
        /**
         * Compares every gift with the package manager, for when a broadcast may have been missed.
         */
        void checkInstallState();

        void appStateChanged(String packageName, boolean isInstalled);
    }
}
