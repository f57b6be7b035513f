/*
 * Builds Crashlytics process-detail records for running processes sharing this app's uid and picks
 * the current one by pid, synthesizing a record when the list lacks it. It also gates Android Log
 * output by level; the class keeps no state, so both companion instances behave alike.
 */
package app.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.util.Log
import com.google.firebase.crashlytics.internal.model.AutoValue_CrashlyticsReport_Session_Event_Application_ProcessDetails
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.ProcessDetails

public class ProcessLogger {
    public companion object {
        public val defaultInstance: ProcessLogger = ProcessLogger()
        public val fallbackInstance: ProcessLogger = ProcessLogger()

        public fun getSameUidProcesses(context: Context): List<ProcessDetails> {
            val uid = context.applicationInfo.uid
            val currentProcessName = context.applicationInfo.processName
            // A failed cast or a null process list becomes an empty list, so no records are
            // returned.
            val runningProcesses = (context.getSystemService("activity")
                as? ActivityManager)?.runningAppProcesses.orEmpty()

            return runningProcesses
                .filterNotNull()
                .filter { it.uid == uid }
                .map { process ->
                AutoValue_CrashlyticsReport_Session_Event_Application_ProcessDetails.Builder().apply {
                    // A running process with no name aborts the whole call with
                    // NullPointerException.
                    processName = process.processName
                        ?: throw NullPointerException("Null processName")
                    pid = process.pid
                    importance = process.importance
                    // True only when the name equals the application's configured process name.
                    defaultProcess = process.processName == currentProcessName
                }.build()
            }
        }
    }

    // INFO and higher levels are always loggable.
    public fun isLoggable(level: Int) = 4 <= level || Log.isLoggable("FirebaseCrashlytics", level)

    public fun logDebug(msg: String) {
        if (isLoggable(Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", msg, null)
        }
    }

    public fun currentProcessInfo(context: Context): ProcessDetails {
        val currentPid = Process.myPid()
        val allUidProcesses = getSameUidProcesses(context)
        var currentProcessInfo: ProcessDetails? = null

        for (processInfo in allUidProcesses) {
            // The cast relies on getSameUidProcesses building every element with the AutoValue
            // builder.
            if ((processInfo as AutoValue_CrashlyticsReport_Session_Event_Application_ProcessDetails).pid == currentPid) {
                currentProcessInfo = processInfo
                break
            }
        }

        // Reached when the list is empty or lacks this pid, for example when the activity service
        // returned nothing.
        if (currentProcessInfo == null) {
            val currentProcessName = when {
                // On SDK 34 and up the name comes from Process.myProcessName and a null throws;
                // SDK 28 to 33 use Application.getProcessName with null mapped to empty; older
                // versions get an empty name.
                Build.VERSION.SDK_INT > 33 -> Process.myProcessName()!!
                Build.VERSION.SDK_INT >= 28 -> Application.getProcessName() ?: ""
                else -> ""
            }

            currentProcessInfo = AutoValue_CrashlyticsReport_Session_Event_Application_ProcessDetails.Builder().apply {
                processName = currentProcessName
                pid = currentPid
                // The synthesized record always reports importance 0 and is never marked as the
                // default process.
                importance = 0
                defaultProcess = false
            }.build()
        }

        return currentProcessInfo
    }

    public fun logVerbose(msg: String) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", msg, null)
        }
    }

    public fun logWarning(msg: String, throwable: Exception?) {
        if (isLoggable(Log.WARN)) {
            Log.w("FirebaseCrashlytics", msg, throwable)
        }
    }
}
