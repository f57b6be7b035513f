package app.favorites

import app.favorites2.FavoritesEvent
import app.favorites2.RouteStop
import app.location.LatLng
import app.location.LocationCheckResult
import app.model.SortFavoriteType

/**
 * What the favourites section shows, from FavoritesViewModel's combined inputs: (favourites, being put
 * in order, sort order), (location, location check, time) and the item just removed.
 */
class FavoritesStateLambda(private val results: SearchResultsLambda) :
    suspend (Triple<Any?, Any?, Any?>, Triple<Any?, Any?, Any?>, RouteStop?) -> FavoritesEvent {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(favorites: Triple<Any?, Any?, Any?>, location: Triple<Any?, Any?, Any?>, item: RouteStop?) =
        results(
            favorites.first as List<FavoriteEntry>, favorites.second as Boolean, favorites.third as SortFavoriteType,
            location.first as LatLng?, location.second as LocationCheckResult, location.third as Long, item
        )
}
