// Stand-in for androidx.core's TaskStackBuilder (Google's repository can't be reached here):
// the platform TaskStackBuilder does the work.
package androidx.core.app

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

class TaskStackBuilder private constructor(private val stack: android.app.TaskStackBuilder) {
    fun addNextIntentWithParentStack(intent: Intent) = apply { stack.addNextIntentWithParentStack(intent) }
    fun getPendingIntent(requestCode: Int, flags: Int): PendingIntent? = stack.getPendingIntent(requestCode, flags)

    companion object {
        @JvmStatic
        fun create(context: Context) = TaskStackBuilder(android.app.TaskStackBuilder.create(context))
    }
}
