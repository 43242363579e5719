/*
 * Contract for a trigger that callers start and cancel with a context and the same DaemonParams.
 */
package com.prisario.push.trigger;

import android.content.Context;

import com.prisario.push.DaemonParams;

/**
 * 定时触发DaemonJobService的触发器
 */
public interface ITrigger {

    void beginTrigger(Context context, DaemonParams param);

    void cancelTrigger(Context context, DaemonParams param);

    boolean canAutoRepeated();
}
