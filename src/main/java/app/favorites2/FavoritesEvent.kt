package app.favorites2

import app.compat.ListWrapper
import app.location.LocationCheckResult
import app.model.SortFavoriteType

/** What the favourites section shows. */
sealed class FavoritesEvent

/** Nothing yet: the favourites are sorted by distance and the location is not known. */
data object EmptyResult : FavoritesEvent()

/** Sorting by distance needs the location, which [locationCheckResult] says can't be had. */
data class ErrorResult(val locationCheckResult: LocationCheckResult) : FavoritesEvent()

/** No favourites; [deletedItem] is the one just removed, if any. */
data class NoResults(val deletedItem: RouteStop?) : FavoritesEvent()

/** The favourites being put in order, in [sortOrder]. */
data class LocationListResult(val favorites: ListWrapper<RouteStop>, val sortOrder: SortFavoriteType) : FavoritesEvent()
