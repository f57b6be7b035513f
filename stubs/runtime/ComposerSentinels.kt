// Compose's Composer.Empty (what rememberedValue gives for a slot not yet remembered) under the name the
// decompiled composables read it by.
package runtime

object ComposerSentinels {
    @JvmField
    val empty: Any = androidx.compose.runtime.Composer.Empty
}
