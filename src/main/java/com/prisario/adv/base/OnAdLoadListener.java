/*
 * Serves both as a callback and as a forwarding wrapper: each event goes to the wrapped listener
 * when one is set, so a subclass can override an event and call super to pass it on.
 */
package com.prisario.adv.base;

public class OnAdLoadListener {

    /**
     * Null by default, which makes every event a no-op; it can be replaced at any time.
     */
    private OnAdLoadListener listener;

    public OnAdLoadListener() {}

    public OnAdLoadListener(OnAdLoadListener listener) {
        this.listener = listener;
    }

    public void setOnAdLoadListener(OnAdLoadListener listener) {
        this.listener = listener;
    }

    public void onLoaded() {
        if (listener != null) {
            listener.onLoaded();
        }
    }

    public void onFailed(String failedMsg) {
        if (listener != null) {
            listener.onFailed(failedMsg);
        }
    }

    public void onOpened() {
        if (listener != null) {
            listener.onOpened();
        }
    }

    public void onClosed() {
        if (listener != null) {
            listener.onClosed();
        }
    }

}
