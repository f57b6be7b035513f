package threads;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.ForcedSender;

import crashlytics.reporting.ReportSender;

import java.util.concurrent.CountDownLatch;

/** The report queue's flush: forces DataTransport to send what is queued, then releases the waiting thread. */
public final class ErrorReport implements Runnable {
    public final int kind;
    public final ReportSender sender;
    public final CountDownLatch latch;

    public ErrorReport(int kind, ReportSender sender, CountDownLatch latch) {
        this.kind = kind;
        this.sender = sender;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            // Failures are swallowed so the count-down below always runs and the thread waiting on
            // the latch is released.
            ForcedSender.sendBlocking(sender.transport, Priority.HIGHEST);
        } catch (Exception ignored) {
        }
        latch.countDown();
    }
}
