package com.prisario.appwall.entity;

/**
 * The version file: the gift list's version and the fetch intervals (ms) the server asks for.
 */
public class GiftVersion {

    private String version;
    /**
     * 0 until set; both values are milliseconds, so 3600000 is one hour.
     */
    private long interval;
    private long subInterval;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getSubInterval() {
        return subInterval;
    }

    public void setSubInterval(long subInterval) {
        this.subInterval = subInterval;
    }
}
