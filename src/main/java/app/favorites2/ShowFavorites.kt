/*
 * Event carrying the favorites list and the last deleted stop, if any.
 */
package app.favorites2

import app.compat.ListWrapper

data class ShowFavorites(
    val favorites: ListWrapper<RouteStop>,
    val deletedItem: RouteStop?
) : FavoritesEvent()
