// Plain stand-in for the Facebook Audience Network SDK's AdSize, written for this project's callers.
package com.facebook.ads;

public final class AdSize {

    /** Full width (-1), 50 dp high. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);

    /** In dp; a width of -1 means the screen's width. */
    final int width, height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
