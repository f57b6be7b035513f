@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package app.strings

import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * The three `turn_on_*` strings: kinds 0–2 of the lazy values ProviderRegistry calls `BusRouteRows`
 * (app/strings/BusRouteRows.kt's IndexedInitializer, out of the build: its other kinds are unrelated),
 * read from the default strings file, where the app's resources hold them.
 */
class BusRouteRows(val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val (key, offset, size) = when (kind) {
            0 -> Triple("turn_on_location_button", 16083L, 55L)
            1 -> Triple("turn_on_location_service", 16139L, 108L)
            else -> Triple("turn_on_nfc", 16248L, 35L)
        }
        return StringResource("string:$key", key,
            setOf(ResourceItem(emptySet(), "composeResources/sg_buses.app.generated.resources/values/strings.commonMain.cvr", offset, size)))
    }
}
