// Compose runtime under the names decompiled composables import (app.runtime): the Composer, what
// rememberedValue gives for a slot not yet remembered, and LaunchedEffect in its compiled form.
package app.runtime

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.CoroutineScope

typealias Composer = androidx.compose.runtime.Composer

object Remembered {
    @JvmField
    val EMPTY: Any = androidx.compose.runtime.Composer.Empty
}

object Effects {
    /** LaunchedEffect(key, block): [block] is a suspend lambda over the effect's scope, run again when [key] changes. */
    @JvmStatic
    fun launchedEffect(key: Any?, block: Function2<*, *, *>, composer: Composer) {
        @Suppress("UNCHECKED_CAST") val effect = block as suspend CoroutineScope.() -> Unit
        val content: @Composable () -> Unit = { LaunchedEffect(key, effect) }
        @Suppress("UNCHECKED_CAST") (content as (Composer, Int) -> Unit)(composer, 0)
    }
}
