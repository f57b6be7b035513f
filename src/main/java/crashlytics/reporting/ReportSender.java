/*
 * Sends Crashlytics reports through Google DataTransport and keeps rate-limiting state built from
 * on-demand upload Settings. The constructor derives a bounded queue and a single-thread executor
 * from the per-minute rate. refillPermits moves a permit count up or down by elapsed backoff
 * steps, depending on whether that queue is full. sendReport schedules each report as an urgent
 * event whose ReportCallback later completes the caller's task.
 */
package crashlytics.reporting;

import com.google.android.datatransport.Transport;

import com.google.android.datatransport.Event;

import com.google.firebase.crashlytics.internal.common.OnDemandCounter;

import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;

import com.google.firebase.crashlytics.internal.settings.Settings;

import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ReportSender {
    public final int queueCapacity;
    public final long reportIntervalMs;
    public final double ratePerMinute;
    public final double decayRate;
    public final long creationTime;
    public final Transport transport;
    public final ArrayBlockingQueue queue;
    public final ThreadPoolExecutor executor;
    public final OnDemandCounter eventWriter;
    public int availablePermits;
    public long lastUpdateTime;

    public ReportSender(Transport transport, Settings fix, OnDemandCounter eventWriter) {
        double d = fix.onDemandUploadRatePerMinute;
        double d_2 = fix.onDemandBackoffBase;
        // Seconds become milliseconds here, so a step of 60 s is stored as 60000.
        long j = fix.onDemandBackoffStepDurationSeconds * 1000L;
        this.ratePerMinute = d;
        this.decayRate = d_2;
        this.reportIntervalMs = j;
        this.transport = transport;
        this.eventWriter = eventWriter;
        this.creationTime = SystemClock.elapsedRealtime();
        // The rate is truncated to an int capacity, e.g. 2.5 gives 2; a rate below 1 gives 0,
        // which ArrayBlockingQueue rejects with IllegalArgumentException, so the rate must be at
        // least 1.
        this.queueCapacity = (int) d;
        this.queue = new ArrayBlockingQueue(this.queueCapacity);
        // One core and one max thread, so work taken from the queue runs strictly one task at a
        // time.
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, queue);
        this.availablePermits = 0;
        this.lastUpdateTime = 0L;
    }

    public final int refillPermits() {
        // The first call seeds the timestamp with now, so it measures zero elapsed steps and
        // returns the current count.
        if (this.lastUpdateTime == 0L) {
            this.lastUpdateTime = System.currentTimeMillis();
        }
        // Counts whole backoff steps since the last change; integer division drops the remainder,
        // and a zero step duration would throw ArithmeticException. Example: a 60000 ms step and
        // 150000 ms elapsed gives 2.
        int curTimeMs = (int) ((System.currentTimeMillis() - this.lastUpdateTime) / this.reportIntervalMs);
        int availablePermits;
        // A full queue raises permits by the steps, capped at 100; otherwise they fall, floored at
        // 0. With 99 permits and 2 steps, a full queue gives 100 and any other state gives 97.
        if (this.queue.size() == this.queueCapacity) {
            availablePermits = Math.min(100, this.availablePermits + curTimeMs);
        } else {
            availablePermits = Math.max(0, this.availablePermits - curTimeMs);
        }
        // The timestamp moves only when the count changes, so time short of a whole step keeps
        // accumulating across calls.
        if (this.availablePermits != availablePermits) {
            this.availablePermits = availablePermits;
            this.lastUpdateTime = System.currentTimeMillis();
        }
        return availablePermits;
    }

    public final void sendReport(final CrashlyticsReportWithSessionId report, final TaskCompletionSource taskCompletionSource) {
        final String str = "Sending report through Google DataTransport: ";
        final String str_2 = report.getSessionId();
        // Level 3 is Log.DEBUG, so the session id is logged only when debug logging is enabled for
        // the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", str + str_2, null);
        }

        // elapsedRealtime is monotonic, so this flag is true only for reports sent less than 2000
        // ms after construction, and it decides whether ReportCallback waits.
        final boolean curTime =
                SystemClock.elapsedRealtime() - ReportSender.this.creationTime < 2000L;

        Event event = Event.ofUrgent(report.getReport());

        // The caller's task is completed later by ReportCallback, not here, once the transport
        // reports scheduling success or failure.
        transport.schedule(event,
                new ReportCallback(ReportSender.this,
                        taskCompletionSource,
                        curTime,
                        report));
    }
}
