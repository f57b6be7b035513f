package app.busroute.ui

import app.busdata2.RouteItem
import com.google.android.gms.maps.model.Marker

/** Passes the item's bus stop code to [onSelect]; mode 0 then returns false, any other mode returns Unit. */
class ForwardingCallback(
    val onSelect: (String) -> Unit,
    val item: RouteItem,
    val mode: Int,
) : (Marker) -> Any {

    /**
     * The stop code is read from item at call time, and both modes call onSelect exactly once
     * before returning.
     */
    override fun invoke(event: Marker): Any {
        return when (mode) {
            0 -> {
                val busStopCode = item.busStopCode
                onSelect(busStopCode)
                false
            }
            else -> {
                val busStopCode = item.busStopCode
                onSelect(busStopCode)
                Unit
            }
        }
    }
}
