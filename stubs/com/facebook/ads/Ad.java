// Plain stand-in for the Facebook Audience Network SDK's Ad, written for this project's callers.
package com.facebook.ads;

/** What the listeners are told about: a banner or an interstitial. */
public interface Ad {

    void loadAd();
}
