/*
 * Holds the settings read by AppWallManager, with setters that return this so calls can be
 * chained.
 */
package com.prisario.appwall;

public class AppWallParams {
    /**
     * 不执行任何跳转的情况
     */
    public static final int TARGET_NONE = 0;
    /**
     * 弹出对话框的情况
     */
    public static final int TARGET_DIALOG = 1;
    private boolean autoSkip = false;
    /**
     * Six days in milliseconds: 24*60*60*1000 = 86,400,000 per day, times 6 = 518,400,000.
     */
    private long updateInterval = 24 * 60 * 60 * 1000L * 6;
    /**
     * Ten hours: 10*60*60*1000 = 36,000,000 ms, used by reloadGiftsIfTimeAllowed.
     */
    private long subUpdateInterval = 10 * 60 * 60 * 1000L;
    /**
     * Passed to FirstShowModel when that model is first created.
     */
    private int showCount = 6;
    /**
     * Defaults to 0, which is TARGET_NONE; only TARGET_DIALOG changes what skipGiftActivity does.
     */
    private int target;
    /**
     * Copied into GiftUtils.isLogEnabled once during init.
     */
    private boolean isLogEnabled;

    public boolean isAutoSkip() {
        return autoSkip;
    }

    public AppWallParams setAutoSkip(boolean autoSkip) {
        this.autoSkip = autoSkip;
        return this;
    }

    public long getUpdateInterval() {
        return updateInterval;
    }

    public AppWallParams setUpdateInterval(long updateInterval) {
        this.updateInterval = updateInterval;
        return this;
    }

    public int getTarget() {
        return target;
    }

    public AppWallParams setTarget(int target) {
        this.target = target;
        return this;
    }

    public boolean isLogEnabled() {
        return isLogEnabled;
    }

    public AppWallParams setLogEnabled(boolean logEnabled) {
        isLogEnabled = logEnabled;
        return this;
    }

    public long getSubUpdateInterval() {
        return subUpdateInterval;
    }

    public AppWallParams setSubUpdateInterval(long subUpdateInterval) {
        this.subUpdateInterval = subUpdateInterval;
        return this;
    }

    public int getShowCount() {
        return showCount;
    }

    public AppWallParams setShowCount(int showCount) {
        this.showCount = showCount;
        return this;
    }

}
