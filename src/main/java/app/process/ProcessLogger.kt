package app.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.util.Log
import app.process.model.ProcessInfo
import app.process.model.ProcessInfoBuilder
import app.process.model.StateHolder

public class ProcessLogger {
    public companion object {
        public val defaultInstance: ProcessLogger = ProcessLogger()
        public val fallbackInstance: ProcessLogger = ProcessLogger()

        public fun getSameUidProcesses(context: Context): List<ProcessInfo> {
            val uid = context.applicationInfo.uid
            val currentProcessName = context.applicationInfo.processName
            val runningProcesses = (context.getSystemService("activity")
                as? ActivityManager)?.runningAppProcesses.orEmpty()

            return runningProcesses
                .filterNotNull()
                .filter { it.uid == uid }
                .map { process ->
                ProcessInfoBuilder().apply {
                    processName = process.processName
                        ?: throw NullPointerException("Null processName")
                    pid = process.pid
                    importance = process.importance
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

    public fun currentProcessInfo(context: Context): ProcessInfo {
        val currentPid = Process.myPid()
        val allUidProcesses = getSameUidProcesses(context)
        var currentProcessInfo: ProcessInfo? = null

        for (processInfo in allUidProcesses) {
            if ((processInfo as StateHolder).pid == currentPid) {
                currentProcessInfo = processInfo
                break
            }
        }

        if (currentProcessInfo == null) {
            val currentProcessName = when {
                Build.VERSION.SDK_INT > 33 -> Process.myProcessName()!!
                Build.VERSION.SDK_INT >= 28 -> Application.getProcessName() ?: ""
                else -> ""
            }

            currentProcessInfo = ProcessInfoBuilder().apply {
                processName = currentProcessName
                pid = currentPid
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
