/*
 * Dispatches one suspending call by mode: mode 0 unpacks two triples and p3 into the
 * search-results lambda, and any other mode unpacks two triples plus a pair into buildSetupState.
 */
package app.maps2

import app.favorites.buildSetupState
import app.favorites.SearchResultsLambda
import app.buses.ui.FavoriteSetupItem
import app.favorites.FavoriteEntry
import app.location.LatLng
import app.model.SortFavoriteType
import app.favorites2.RouteStop
import app.transit.NearbyBusStopItem
import app.location.LocationCheckResult
import app.model.City
import app.model.HomeSection
import app.database.state.ItemState
import app.theme.ColorTheme

@Suppress("UNCHECKED_CAST")
class CombineSuspendLambda(
    private val mode: Int,
    private val lambda: Any,
) {
    suspend fun invoke(p1: Triple<*, *, *>, p2: Triple<*, *, *>, p3: Any?): Any? {
        return when (mode) {
            // Argument positions matter: p1 gives favorites, a flag and the sort type; p2 gives
            // location, check result and a Long; p3 is a nullable RouteStop.
            0 -> {
                (lambda as SearchResultsLambda)(p1.first as List<FavoriteEntry>, p1.second as Boolean, p1.third as SortFavoriteType, p2.first as LatLng?, p2.second as LocationCheckResult, p2.third as Long, p3 as RouteStop?)
            }
            else -> {
                // Here p3 must be a Pair of a list and a ColorTheme; any mismatched type throws
                // ClassCastException.
                val point = p3 as Pair<*, *>
                val country = p1.first as City
                val countryPoint = p1.second as ItemState
                val modes = p1.third as LocationCheckResult
                val origin = p2.first as HomeSection
                val destNeedle = p2.second as List<*>
                val items = p2.third as Boolean
                val pair = point.first as List<*>
                val mutable = point.second as ColorTheme
                // List casts are unchecked, so wrong element types only fail later when elements
                // are read.
                buildSetupState(country, countryPoint, modes, origin, destNeedle as List<FavoriteSetupItem>, items, pair as List<NearbyBusStopItem>, mutable)
            }
        }
    }
}
