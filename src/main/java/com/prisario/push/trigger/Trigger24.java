/*
 * Schedules a one-shot JobScheduler job, always under the fixed id 963852, that runs
 * DaemonJobService, and cancels that job. Each call to beginTrigger first cancels any job with
 * that id and then queues a fresh one. The fresh job runs no sooner than the interval and no later
 * than the interval plus five minutes. canAutoRepeated reports false, because the job built here
 * has no period and fires once.
 */
package com.prisario.push.trigger;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import com.prisario.push.DaemonParams;
import com.prisario.push.service.DaemonJobService;

import java.util.List;

/**
 * 创建定时触发JobService的触发器
 */
public class Trigger24 implements ITrigger {

    @TargetApi(21)
    @Override
    public void beginTrigger(Context context, DaemonParams param) {
        // A null param leaves any existing job untouched, because the cancel below is never
        // reached.
        if (param == null) {
            return;
        }
        JobScheduler mJobScheduler = (JobScheduler) context
                .getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Cancelling first makes every call restart the timing window. With an interval of 60000
        // ms, the job may run from 60000 ms up to 360000 ms after this call.
        mJobScheduler.cancel(963852);
        //需要执行的job服务
        JobInfo.Builder builder = new JobInfo.Builder(
                963852, new ComponentName(context,
                DaemonJobService.class));
        //最少延迟时间
        builder.setMinimumLatency(param.getIntervalTime());
        //重载 时间
        builder.setOverrideDeadline(param.getIntervalTime() + 300 * 1000);
        //重新启动
        builder.setPersisted(param.isBootUp());
        // A job that is not persisted across reboot must also wait for the device to be idle.
        if (!param.isBootUp()) {
            builder.setRequiresDeviceIdle(true);
        }
        //当执行的网络条件满足时才能执行
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
        // Stays -1 when schedule throws, so both an exception and a RESULT_FAILURE (0) are logged
        // as failure.
        int res = -1;
        try {
            res = mJobScheduler.schedule(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (res <= 0) {
            Log.e("DaemonServiceFirst", "Job failed!");
        }
    }

    @TargetApi(21)
    @Override
    public void cancelTrigger(Context context, DaemonParams param) {
        JobScheduler mJobScheduler = (JobScheduler) context
                .getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Cancels by the same fixed id, so param is not needed here.
        mJobScheduler.cancel(963852);
    }

    //是否存在指定工作
    @TargetApi(21)
    private boolean containJob(List<JobInfo> jobInfos, int jobId) {
        boolean isContains = false;
        if (jobInfos != null && !jobInfos.isEmpty()) {
            for (JobInfo info : jobInfos) {
                final int id = info.getId();
                if (id == jobId) {
                    isContains = true;
                    break;
                }
            }
        }
        return isContains;
    }

    @Override
    public boolean canAutoRepeated() {
        // The job has only a latency and a deadline, so it runs once per scheduling.
        return false;
    }
}
