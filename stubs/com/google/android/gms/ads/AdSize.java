// Plain stand-in for the AdMob SDK's AdSize, written for this project's callers.
package com.google.android.gms.ads;

public final class AdSize {

    /** Full width (-1), 50 dp high. */
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    /** In dp; a width of -1 means the screen's width. */
    final int width, height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
