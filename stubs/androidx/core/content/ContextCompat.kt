// Stand-in for androidx.core's ContextCompat (Google's repository can't be reached here): asks the
// platform whether this process holds a permission.
package androidx.core.content

import android.content.Context
import android.os.Process

object ContextCompat {
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int =
        context.checkPermission(permission, Process.myPid(), Process.myUid())
}
