// Stand-in for androidx.activity.result.contract (Google's repository can't be reached here):
// the contracts turn an input into an Intent and the activity's answer into a result.
package androidx.activity.result.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

abstract class ActivityResultContract<I, O> {
    abstract fun createIntent(context: Context, input: I): Intent
    abstract fun parseResult(resultCode: Int, intent: Intent?): O
}

class ActivityResultContracts {
    /**
     * There is no getSynchronousResult here, so a permission already granted still goes through
     * requestPermissions. androidx instead answers true at once without a request.
     */
    class RequestPermission : ActivityResultContract<String, Boolean>() {
        override fun createIntent(context: Context, input: String) = permissionsIntent(arrayOf(input))
        override fun parseResult(resultCode: Int, intent: Intent?) =
            grants(resultCode, intent).values.firstOrNull() ?: false
    }

    class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, Boolean>>() {
        override fun createIntent(context: Context, input: Array<String>) = permissionsIntent(input)
        override fun parseResult(resultCode: Int, intent: Intent?) = grants(resultCode, intent)
    }

    companion object {
        const val ACTION_REQUEST_PERMISSIONS = "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"
        const val EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS"
        const val EXTRA_GRANT_RESULTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"

        private fun permissionsIntent(permissions: Array<String>) =
            Intent(ACTION_REQUEST_PERMISSIONS).putExtra(EXTRA_PERMISSIONS, permissions)

        private fun grants(resultCode: Int, intent: Intent?): Map<String, Boolean> {
            if (resultCode != Activity.RESULT_OK || intent == null) return emptyMap()
            val permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS) ?: return emptyMap()
            val results = intent.getIntArrayExtra(EXTRA_GRANT_RESULTS) ?: return emptyMap()
            return permissions.zip(results.map { it == PackageManager.PERMISSION_GRANTED }).toMap()
        }
    }
}
