// Stand-in for androidx.core's core-ktx Uri helpers (not reachable here): a string parsed as a Uri.
package androidx.core.net

import android.net.Uri

fun String.toUri(): Uri = Uri.parse(this)
