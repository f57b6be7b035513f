package app.strings

import app.resources.string

/**
 * The three `turn_on_*` strings: kinds 0–2 of the lazy values ProviderRegistry calls `BusRouteRows`
 * (app/strings/BusRouteRows.kt's IndexedInitializer, out of the build: its other kinds are unrelated),
 * read from the default strings file, where the app's resources hold them.
 */
class BusRouteRows(val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Any kind other than 0 or 1, negatives included, reads turn_on_nfc.
        return when (kind) {
            0 -> string("turn_on_location_button", 16083L, 55L)
            1 -> string("turn_on_location_service", 16139L, 108L)
            else -> string("turn_on_nfc", 16248L, 35L)
        }
    }
}
