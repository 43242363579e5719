// Plain stand-in for the Facebook Audience Network SDK's InterstitialAdListener, written for this project's callers.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
