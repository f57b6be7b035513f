package crashlytics.reporting;

import scheduling.KoinApp;

import delivery.Event;

import delivery.Priority;

import app.flags.SetConstructorContinuation;

import tasks.TaskCompletionSource;

import reports.NodeCallback;

import model.bus.LocationFix;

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
    public final KoinApp transport;
    public final ArrayBlockingQueue queue;
    public final ThreadPoolExecutor executor;
    public final SetConstructorContinuation eventWriter;
    public int availablePermits;
    public long lastUpdateTime;

    public ReportSender(KoinApp transport, LocationFix fix, SetConstructorContinuation eventWriter) {
        double d = fix.latitude;
        double d_2 = fix.longitude;
        long j = fix.accuracy * 1000L;
        this.ratePerMinute = d;
        this.decayRate = d_2;
        this.reportIntervalMs = j;
        this.transport = transport;
        this.eventWriter = eventWriter;
        this.creationTime = SystemClock.elapsedRealtime();
        this.queueCapacity = (int) d;
        this.queue = new ArrayBlockingQueue(this.queueCapacity);
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, queue);
        this.availablePermits = 0;
        this.lastUpdateTime = 0L;
    }

    public final int refillPermits() {
        if (this.lastUpdateTime == 0L) {
            this.lastUpdateTime = System.currentTimeMillis();
        }
        int curTimeMs = (int) ((System.currentTimeMillis() - this.lastUpdateTime) / this.reportIntervalMs);
        int availablePermits;
        if (this.queue.size() == this.queueCapacity) {
            availablePermits = Math.min(100, this.availablePermits + curTimeMs);
        } else {
            availablePermits = Math.max(0, this.availablePermits - curTimeMs);
        }
        if (this.availablePermits != availablePermits) {
            this.availablePermits = availablePermits;
            this.lastUpdateTime = System.currentTimeMillis();
        }
        return availablePermits;
    }

    public final void sendReport(final NodeCallback report, final TaskCompletionSource taskCompletionSource) {
        final String str = "Sending report through Google DataTransport: ";
        final String str_2 = report.reportId;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", str + str_2, null);
        }

        final boolean curTime =
                SystemClock.elapsedRealtime() - ReportSender.this.creationTime < 2000L;

        Event event = new Event(report.payload, Priority.HIGHEST, null);

        transport.schedule(event,
                new ReportCallback(ReportSender.this,
                        taskCompletionSource,
                        curTime,
                        report));
    }
}
