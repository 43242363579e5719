/*
 * Checks the JobInfo each trigger hands to the platform JobScheduler, read back from the
 * scheduler's pending jobs. Trigger21 schedules a periodic job and leaves an already pending one
 * in place. Trigger24 schedules a one-shot job with a minimum latency and replaces any earlier
 * one. Both use the same job id and DaemonJobService, and the boot-up flag decides persistence and
 * whether the device must be idle.
 */
package com.prisario.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import com.prisario.push.service.DaemonJobService;
import com.prisario.push.trigger.Trigger21;
import com.prisario.push.trigger.Trigger24;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TriggerTest {

    /**
     * One minute in milliseconds.
     */
    private static final long MIN = 60 * 1000L;

    private final Context context = RuntimeEnvironment.getApplication();
    private final JobScheduler scheduler =
            (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

    private static DaemonParams params(long interval, boolean bootUp) {
        DaemonParams p = new DaemonParams();
        p.setIntervalTime(interval);
        p.setBootUp(bootUp);
        return p;
    }

    /**
     * Requires exactly one pending job with the shared id and service, then returns it for further
     * checks.
     */
    private JobInfo onlyJob() {
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        assertEquals(1, jobs.size());
        JobInfo job = jobs.get(0);
        assertEquals(963852, job.getId());
        assertEquals(DaemonJobService.class.getName(), job.getService().getClassName());
        return job;
    }

    @Test
    public void trigger21SchedulesPeriodicJob() {
        new Trigger21().beginTrigger(context, params(20 * MIN, true));
        JobInfo job = onlyJob();
        assertTrue(job.isPeriodic());
        // The interval in params becomes the period unchanged: 20 minutes, 1,200,000 ms.
        assertEquals(20 * MIN, job.getIntervalMillis());
        assertTrue(job.isPersisted());
        assertFalse(job.isRequireDeviceIdle());
        // The periodic job also requires an unmetered network.
        assertEquals(JobInfo.NETWORK_TYPE_UNMETERED, job.getNetworkType());
    }

    @Test
    public void trigger24SchedulesOneShotJob() {
        new Trigger24().beginTrigger(context, params(20 * MIN, true));
        JobInfo job = onlyJob();
        assertFalse(job.isPeriodic());
        // The interval becomes the minimum latency, and the deadline is no earlier than that.
        assertEquals(20 * MIN, job.getMinLatencyMillis());
        assertTrue(job.getMaxExecutionDelayMillis() >= job.getMinLatencyMillis());
        assertTrue(job.isPersisted());
    }

    @Test
    public void branches() {
        // null params schedule nothing
        new Trigger21().beginTrigger(context, null);
        new Trigger24().beginTrigger(context, null);
        assertTrue(scheduler.getAllPendingJobs().isEmpty());

        // Trigger21: an already pending job is left as it is; boot-up off waits for idle
        new Trigger21().beginTrigger(context, params(20 * MIN, false));
        new Trigger21().beginTrigger(context, params(40 * MIN, true));
        JobInfo job = onlyJob();
        // The second begin at 40 minutes replaced nothing: the period and the boot-up-off settings
        // of the first begin remain.
        assertEquals(20 * MIN, job.getIntervalMillis());
        assertFalse(job.isPersisted());
        assertTrue(job.isRequireDeviceIdle());
        // cancelTrigger needs no params to remove the job.
        new Trigger21().cancelTrigger(context, null);
        assertTrue(scheduler.getAllPendingJobs().isEmpty());

        // Trigger24: each begin replaces the earlier job
        new Trigger24().beginTrigger(context, params(20 * MIN, true));
        new Trigger24().beginTrigger(context, params(40 * MIN, false));
        job = onlyJob();
        // The 40-minute latency and the boot-up-off settings come from the second begin.
        assertEquals(40 * MIN, job.getMinLatencyMillis());
        assertFalse(job.isPersisted());
        assertTrue(job.isRequireDeviceIdle());
        new Trigger24().cancelTrigger(context, null);
        assertTrue(scheduler.getAllPendingJobs().isEmpty());
    }
}
