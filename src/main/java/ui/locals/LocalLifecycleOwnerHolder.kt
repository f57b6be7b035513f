package ui.locals

import androidx.compose.runtime.staticCompositionLocalOf as ColorKey
import androidx.compose.runtime.ProvidableCompositionLocal as CompositionLocalKey
import factories.DefaultValueFactory
import androidx.lifecycle.LifecycleOwner as LifecycleHost

object LocalLifecycleOwnerHolder {
    // Looks up the platform's lifecycle-owner local reflectively, unless it is deprecated;
    // otherwise falls back to a local built from a default value factory.
    @JvmField
    val lifecycleOwnerLocal: CompositionLocalKey<LifecycleHost> =
        runCatching {
            val classLoader = LifecycleHost::class.java.classLoader!!
            val clazz = classLoader.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
            val method = clazz.getMethod("getLocalLifecycleOwner")
            if (method.annotations.none { it is Deprecated }) {
                val value = method.invoke(null)
                value as? CompositionLocalKey<LifecycleHost>
            } else {
                null
            }
        }
            .getOrNull()
            ?: ColorKey(DefaultValueFactory(17))
}
