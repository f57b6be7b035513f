// Stand-in for what Android's navigation gives the graph and Compose Multiplatform's desktop build lacks:
// a destination's arguments read as a Bundle (getString), and the NavController's Context (here the app's,
// from Koin's graph).
package app.home

import android.content.Context
import androidx.navigation.NavController
import androidx.savedstate.SavedState
import androidx.savedstate.read
import org.koin.core.context.GlobalContext

fun SavedState.getString(key: String): String? = read { getStringOrNull(key) }

val NavController.context: Context get() = GlobalContext.get().get()
