/*
 * A plain holder for one app wall entry with no checks; each field starts null, 0 or false until
 * it is set.
 */
package com.prisario.appwall;

/**
 * One app of the app wall, as parsed from the gift XML plus its local state.
 */
public class GiftEntity {

    /**
     * Shown as the label in the grid cell and in the gift dialog.
     */
    private String title;
    /**
     * ClickModel records clicked gifts under this name.
     */
    private String packageName;
    /**
     * AppWallBitmapLoader uses this both as the download URL and as the key for the cached image
     * file.
     */
    private String iconPath;
    private String marketUrl;
    private int index;
    private boolean hasInstalled;
    private boolean hasClicked;
    private boolean iconLoaded;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    public void setMarketUrl(String marketUrl) {
        this.marketUrl = marketUrl;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isHasInstalled() {
        return hasInstalled;
    }

    public void setHasInstalled(boolean hasInstalled) {
        this.hasInstalled = hasInstalled;
    }

    public boolean isHasClicked() {
        return hasClicked;
    }

    public void setHasClicked(boolean hasClicked) {
        this.hasClicked = hasClicked;
    }

    public boolean isIconLoaded() {
        return iconLoaded;
    }

    public void setIconLoaded(boolean iconLoaded) {
        this.iconLoaded = iconLoaded;
    }
}
