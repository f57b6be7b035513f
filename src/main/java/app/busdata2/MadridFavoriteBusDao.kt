package app.busdata2

import app.favorites.FavoriteEntry
import kotlinx.coroutines.flow.Flow

/** DAO of a city database's `favorite_buses` table. */
interface MadridFavoriteBusDao {
    /** The favourites whose live alert fires at [minOfDay]. */
    suspend fun alertsAt(minOfDay: Int): List<FavoriteEntry>

    /** The favourites that have a live alert. */
    fun alerts(): Flow<List<FavoriteEntry>>

    /** Every favourite, again after each change. */
    fun getAll(): Flow<List<FavoriteEntry>>

    /** Adds [entry], or replaces the favourite of the same stop and bus. */
    suspend fun insert(entry: FavoriteEntry)

    /** Removes the favourite of [entry]'s stop and bus. */
    suspend fun delete(entry: FavoriteEntry)
}
