/*
 * Turns a Context into the activities that handle plain-text PROCESS_TEXT, keeping only those this
 * app may launch. Any other kind throws IllegalArgumentException.
 */
package app.lambdas

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo

/** One-argument lambdas told apart by [kind]. */
class LambdaDispatcher(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // The activities that take the PROCESS_TEXT intent and that this app may start.
        7 -> {
            val context = p1 as Context
            context.packageManager.queryIntentActivities(Intent().setAction(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), 0)
                .filter { info -> mayStart(context, info) }
        }
        else -> throw IllegalArgumentException("kind $kind")
    }

    private fun mayStart(context: Context, info: ResolveInfo): Boolean {
        val activity = info.activityInfo
        // An activity passes if it lives in this app's own package. Otherwise it must be exported,
        // and it must either need no permission or need one this app already holds.
        return context.packageName == activity.packageName ||
            (activity.exported && (activity.permission == null || context.checkSelfPermission(activity.permission) == PackageManager.PERMISSION_GRANTED))
    }
}
