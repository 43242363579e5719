/*
 * Plain holder for trigger settings. Until set, intervalTime is 0 and bootUp is false, and no
 * setter checks the range.
 */
package com.prisario.push;

/**
 * 触发器的参数: 间隔时间(毫秒)与重启后是否保留
 */
public class DaemonParams {

    private long intervalTime;
    private boolean bootUp;

    public long getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public boolean isBootUp() {
        return bootUp;
    }

    public void setBootUp(boolean bootUp) {
        this.bootUp = bootUp;
    }
}
