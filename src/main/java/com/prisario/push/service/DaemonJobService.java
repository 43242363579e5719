/*
 * Returning false from onStartJob tells JobScheduler no work continues elsewhere. Returning false
 * from onStopJob asks for no retry.
 */
package com.prisario.push.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * 触发器定时启动的JobService, 每次执行即结束
 */
@TargetApi(21)
public class DaemonJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
