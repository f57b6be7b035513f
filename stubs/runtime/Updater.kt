// Stand-in for the node updates of androidx.compose.runtime.Updater (set, update, reconcile).
// Updater is an inline value class: its JVM methods (set-impl, ...) can't be named from Java, so the
// decompiled callers, which pass the composer as R8 outlined these calls, reach the real ones here.
package runtime

import androidx.compose.runtime.Composer

object Updater {
    @JvmStatic
    fun <T, V> set(value: V, block: T.(V) -> Unit, composer: Composer) =
        androidx.compose.runtime.Updater<T>(composer).set(value, block)

    @JvmStatic
    fun <T> set(composer: Composer, value: Int, block: T.(Int) -> Unit) =
        androidx.compose.runtime.Updater<T>(composer).set(value, block)

    @JvmStatic
    fun <T, V> update(value: V, block: T.(V) -> Unit, composer: Composer) =
        androidx.compose.runtime.Updater<T>(composer).update(value, block)

    @JvmStatic
    fun <T> reconcile(composer: Composer, block: T.() -> Unit) =
        androidx.compose.runtime.Updater<T>(composer).reconcile(block)
}
