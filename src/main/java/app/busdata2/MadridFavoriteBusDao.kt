package app.busdata2

import app.favorites.FavoriteEntry
import kotlinx.coroutines.flow.Flow

/** DAO of a city database's `favorite_buses` table. */
interface MadridFavoriteBusDao {
    /** The favourites whose live alert fires at [minOfDay]. */
    suspend fun alertsAt(minOfDay: Int): List<FavoriteEntry>

    /** The favourites that have a live alert. */
    fun alerts(): Flow<List<FavoriteEntry>>
}
