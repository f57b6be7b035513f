/*
 * Checks that ProcessLogger's default instance reports the running process: the Crashlytics
 * process details it returns carry the pid Process.myPid gives.
 */
package app.process

import android.os.Process
import com.google.firebase.crashlytics.internal.model.AutoValue_CrashlyticsReport_Session_Event_Application_ProcessDetails as Details
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProcessLoggerTest {
    @Test
    fun currentProcessIsFoundByPid() {
        // The cast fails the test if another kind of details comes back.
        val info = ProcessLogger.defaultInstance.currentProcessInfo(RuntimeEnvironment.getApplication()) as Details
        assertEquals(Process.myPid(), info.pid)
    }
}
