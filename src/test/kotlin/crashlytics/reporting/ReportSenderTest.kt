/*
 * Drives ReportSender.sendReport through a fake Transport that records each scheduled event and
 * calls its callback at once with a chosen error. The callback runs inside schedule, so the
 * TaskCompletionSource is settled before sendReport returns. The tests can then read the task's
 * result or exception without waiting.
 */
package crashlytics.reporting

import com.google.android.datatransport.Event
import com.google.android.datatransport.Transport
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.crashlytics.internal.common.OnDemandCounter
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.settings.Settings
import java.io.IOException
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReportSenderTest {
    /**
     * A fixed report wrapper whose inner payload is kept as a field, so the tests can compare it
     * by identity.
     */
    private val report = object : CrashlyticsReportWithSessionId() {
        val payload = object : CrashlyticsReport() {}
        override fun getReport() = payload
        override fun getSessionId() = "session-1"
    }

    private fun send(error: Exception?): Pair<TaskCompletionSource<Any>, List<Event<*>>> {
        val scheduled = mutableListOf<Event<*>>()
        val transport = object : Transport<CrashlyticsReport> {
            override fun schedule(event: Event<CrashlyticsReport>, callback: TransportScheduleCallback) {
                scheduled += event
                callback.onSchedule(error)
            }
        }
        val completion = TaskCompletionSource<Any>()
        ReportSender(transport, Settings(10.0, 1.2, 60), OnDemandCounter()).sendReport(report, completion)
        return completion to scheduled
    }

    @Test
    fun scheduledReportCompletesWithTheReport() {
        val (completion, scheduled) = send(null)
        // single() also fails unless exactly one event was scheduled. The event carries the inner
        // report, not the wrapper.
        assertSame(report.payload, scheduled.single().payload)
        // On success, the task's result is the same wrapper object that was passed to sendReport.
        assertSame(report, completion.task.result)
    }

    @Test
    fun transportErrorFailsTheTask() {
        val failure = IOException("no network")
        val (completion, _) = send(failure)
        assertTrue(completion.task.isComplete)
        // The task fails with the transport's exception object itself, not a wrapped copy.
        assertSame(failure, completion.task.exception)
    }
}
