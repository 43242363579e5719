// Plain stand-in for the AdMob SDK's VideoController, written for this project's callers.
package com.google.android.gms.ads;

/** The stand-in's native ads carry images only, never video. */
public final class VideoController {

    public boolean hasVideoContent() {
        return false;
    }
}
