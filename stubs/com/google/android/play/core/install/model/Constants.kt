// Stand-in for Play's in-app update constants (com.google.android.play:app-update, not reachable here), with Play's values.
package com.google.android.play.core.install.model

object AppUpdateType {
    const val FLEXIBLE = 0
    const val IMMEDIATE = 1
}

object UpdateAvailability {
    const val UNKNOWN = 0
    const val UPDATE_NOT_AVAILABLE = 1
    const val UPDATE_AVAILABLE = 2
}

/**
 * Play has more statuses.
 */
object InstallStatus {
    const val UNKNOWN = 0
    const val DOWNLOADING = 2
    const val DOWNLOADED = 11
    const val FAILED = 5
}
