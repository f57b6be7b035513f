/*
 * Holds an Android Context in a field that Java callers read directly.
 */
package app.maps2

import android.content.Context

class ContextHolder(@JvmField val context: Context) {
}
