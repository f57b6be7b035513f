package ui.locals

import composition.ColorKey
import composition.CompositionLocalKey
import factories.DefaultValueFactory
import lifecycle.LifecycleHost

object LocalLifecycleOwnerHolder {
    // Looks up the platform's lifecycle-owner local reflectively, unless it is deprecated;
    // otherwise falls back to a local built from a default value factory.
    @JvmField
    val lifecycleOwnerLocal: CompositionLocalKey =
        runCatching {
            val classLoader = LifecycleHost::class.java.classLoader!!
            val clazz = classLoader.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
            val method = clazz.getMethod("getLocalLifecycleOwner")
            if (method.annotations.none { it is Deprecated }) {
                val value = method.invoke(null)
                value as? CompositionLocalKey
            } else {
                null
            }
        }
            .getOrNull()
            ?: ColorKey(DefaultValueFactory(17))
}
