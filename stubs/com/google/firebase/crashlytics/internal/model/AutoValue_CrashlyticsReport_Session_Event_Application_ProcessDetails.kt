// Stand-in for the AutoValue class behind Firebase Crashlytics' ProcessDetails (firebase-crashlytics,
// not reachable here), with its builder.
package com.google.firebase.crashlytics.internal.model

/**
 * Unlike the generated class, which keeps private final fields behind getters such as
 * getProcessName, this stub exposes public fields.
 */
class AutoValue_CrashlyticsReport_Session_Event_Application_ProcessDetails private constructor(
    @JvmField val processName: String,
    @JvmField val pid: Int,
    @JvmField val importance: Int,
    @JvmField val defaultProcess: Boolean
) : CrashlyticsReport.Session.Event.Application.ProcessDetails() {
    class Builder {
        var processName: String? = null
        var pid: Int? = null
        var importance: Int? = null
        var defaultProcess: Boolean? = null

        fun build(): CrashlyticsReport.Session.Event.Application.ProcessDetails {
            val missing = listOfNotNull(
                " processName".takeIf { processName == null },
                " pid".takeIf { pid == null },
                " importance".takeIf { importance == null },
                " defaultProcess".takeIf { defaultProcess == null }
            )
            check(missing.isEmpty()) { "Missing required properties:" + missing.joinToString("") }
            return AutoValue_CrashlyticsReport_Session_Event_Application_ProcessDetails(processName!!, pid!!, importance!!, defaultProcess!!)
        }
    }
}
