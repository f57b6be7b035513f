/*
 * Writes an index into a Ref.IntRef of the kind LazyListBuilder reads as its split point, then
 * suspends on the camera animation.
 */
package app.busroute.ui

import app.busdata2.RouteItem
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.maps.android.compose.CameraPositionState
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Finds the stop whose code is [targetId], stores its index in [indexRef]
 * and moves the map camera to its location at zoom level 15.
 */
class MapFocusCoroutine(
        val items: List<RouteItem>,
        val indexRef: Ref.IntRef,
        val map: CameraPositionState,
        val targetId: String,
) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
                val items = items
                if (!items.isEmpty()) {
                        // An empty list or a code with no match returns before indexRef is
                        // touched, leaving the earlier index in place.
                        val found = items.firstOrNull { it.busStopCode == targetId } ?: return
                        val index = items.indexOfFirst { it.busStopCode == targetId }
                        indexRef.element = if (index >= 0) index else 0
                        // A NullPointerException from animate is caught and dropped, so the
                        // coroutine ends normally. Any other exception propagates.
                        try {
                                map.animate(CameraUpdateFactory.newLatLngZoom(
                                        LatLng(found.latitude, found.longitude), 15f))
                        } catch (e: NullPointerException) {
                        }
                }
        }
}
