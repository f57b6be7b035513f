package reminder

import app.prefs.PreferenceStore
import com.google.android.play.core.appupdate.AppUpdateManager

/**
 * DefinitionFactory's kind 21: Play's in-app update manager and the settings. app/dispatch/LambdaDispatcher.kt's
 * kind 19 (out of the build) reads an update check's answer through it; nothing in the build calls it yet.
 */
class ReminderCreator(val appUpdateManager: AppUpdateManager, val repository: PreferenceStore)
