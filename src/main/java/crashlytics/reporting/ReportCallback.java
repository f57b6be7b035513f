/*
 * Finishes a Crashlytics report's TaskCompletionSource once DataTransport reports the outcome of
 * scheduling. A scheduling error fails the task; otherwise the task completes with the report
 * itself. When ReportSender flagged the report as early, the callback first starts a thread
 * running ErrorReport with the sender and a one-count latch, then blocks on that latch before
 * completing.
 */
package crashlytics.reporting;

import threads.ErrorReport;

import com.google.android.datatransport.TransportScheduleCallback;

import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;

import com.google.firebase.crashlytics.internal.common.Utils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class ReportCallback implements TransportScheduleCallback {
    public final ReportSender reportSender;
    public final CrashlyticsReportWithSessionId report;
    public final boolean earlyReport;
    public final TaskCompletionSource callback;

    public ReportCallback(ReportSender reportSender, TaskCompletionSource completionSource, boolean z, CrashlyticsReportWithSessionId event) {
        this.reportSender = reportSender;
        this.callback = completionSource;
        this.earlyReport = z;
        this.report = event;
    }

    @Override
    public final void onSchedule(Exception exc) {
        ReportSender sender = this.reportSender;
        TaskCompletionSource completionSource = this.callback;
        boolean z = this.earlyReport;
        CrashlyticsReportWithSessionId sentReport = this.report;
        // A non-null exception means scheduling failed, so the report is never handed on as a
        // result.
        if (exc != null) {
            completionSource.setException(exc);
        } else if (z) {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            new Thread(new ErrorReport(19, sender, countDownLatch)).start();
            ExecutorService executor = Utils.TASK_CONTINUATION_EXECUTOR_SERVICE;
            // Waits up to two seconds, restoring the interrupt flag afterwards
            boolean interrupted = false;
            try {
                long remainingNanos = TimeUnit.SECONDS.toNanos(2L);
                long end = System.nanoTime() + remainingNanos;
                while (true) {
                    try {
                        countDownLatch.await(remainingNanos, TimeUnit.NANOSECONDS);
                        break;
                    } catch (InterruptedException unused) {
                        interrupted = true;
                        // The deadline stays fixed and only the time left is waited again; if none
                        // is left, await returns at once and the loop ends.
                        remainingNanos = end - System.nanoTime();
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
            // The task succeeds whether the latch reached zero or the two seconds ran out, since
            // await's boolean result is ignored.
            completionSource.setResult(sentReport);
        } else {
            completionSource.setResult(sentReport);
        }
    }
}
