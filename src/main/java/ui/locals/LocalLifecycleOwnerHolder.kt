package ui.locals

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.ProvidableCompositionLocal
import factories.DefaultValueFactory
import androidx.lifecycle.LifecycleOwner

object LocalLifecycleOwnerHolder {
    // Looks up the platform's lifecycle-owner local reflectively, unless it is deprecated;
    // otherwise falls back to a local built from a default value factory.
    @JvmField
    val lifecycleOwnerLocal: ProvidableCompositionLocal<LifecycleOwner> =
        runCatching {
            // A null class loader, a missing class or a missing method all throw inside
            // runCatching and lead to the fallback.
            val classLoader = LifecycleOwner::class.java.classLoader!!
            val clazz = classLoader.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
            val method = clazz.getMethod("getLocalLifecycleOwner")
            if (method.annotations.none { it is Deprecated }) {
                val value = method.invoke(null)
                // If the returned object is not a composition local, the safe cast yields null and
                // the fallback is used.
                value as? ProvidableCompositionLocal<LifecycleOwner>
            } else {
                null
            }
        }
            .getOrNull()
            ?: staticCompositionLocalOf(DefaultValueFactory(17))
}
