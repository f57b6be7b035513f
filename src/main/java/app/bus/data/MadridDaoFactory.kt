package app.bus.data

import androidx.room.RoomDatabase
import app.bus.client.BusDatabaseClient
import app.busdata.TableDao
import app.busdata2.FavoriteBusTable

/** Makes the DAO at [index] of Madrid's database [db]: reminders, routes, favourites, stops. */
class MadridDaoFactory<T>(private val db: RoomDatabase, private val index: Int) : () -> T {
    /**
     * Unchecked cast: the caller's T must match the DAO at index. Any index above 2 gives the
     * stops table.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (index) {
        0 -> object : BusDatabaseClient {}
        1 -> TableDao(db, "bus_routes")
        2 -> FavoriteBusTable(db)
        else -> TableDao(db, "bus_stop_details")
    } as T
}
