/*
 * Keeps a periodic JobScheduler job, always under the fixed id 963852, that runs DaemonJobService,
 * and cancels that same job. beginTrigger first lists the pending jobs and asks containJob whether
 * that id is among them. It builds and schedules a new job only when the id is absent, so a job
 * that is already queued keeps its timing. canAutoRepeated reports true, since a periodic job
 * fires again without being scheduled again.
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
public class Trigger21 implements ITrigger {

    @TargetApi(21)
    @Override
    public void beginTrigger(Context context, DaemonParams param) {
        // A null param schedules nothing.
        if (param == null) {
            return;
        }
        JobScheduler mJobScheduler = (JobScheduler) context
                .getSystemService(Context.JOB_SCHEDULER_SERVICE);
        //已排队等待执行的job
        List<JobInfo> jobInfos = mJobScheduler.getAllPendingJobs();
        // When the id is already pending, nothing is built, so calling this repeatedly does not
        // reset the period.
        boolean isContains = containJob(jobInfos, 963852);
        if (!isContains) {
            JobInfo.Builder builder = new JobInfo.Builder(
                    963852, new ComponentName(context,
                    DaemonJobService.class));
            //每间隔
            builder.setPeriodic(param.getIntervalTime());
            //重新启动
            builder.setPersisted(param.isBootUp());
            // A job that is not persisted across reboot must also wait for the device to be idle.
            if (!param.isBootUp()) {
                builder.setRequiresDeviceIdle(true);
            }
            //当执行的网络条件满足时才能执行
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
            // Stays -1 when schedule throws, so the check below logs both an exception and a
            // returned failure.
            int res = -1;
            try {
                res = mJobScheduler.schedule(builder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // schedule returns RESULT_SUCCESS (1) or RESULT_FAILURE (0), so any value at or below
            // zero means the job was not queued.
            if (res <= 0) {
                Log.e("DaemonServiceFirst", "Job failed!");
            }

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
        // A null or empty list gives false.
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
        return true;
    }
}
