// Stand-in for the Android-only composition local of Compose UI (not in Compose's desktop artifacts):
// androidx.activity.compose.setContent provides the hosting activity here.
package androidx.compose.ui.platform

import android.content.Context
import androidx.compose.runtime.staticCompositionLocalOf

val LocalContext = staticCompositionLocalOf<Context> { error("CompositionLocal LocalContext not present") }
