package app.query

import androidx.room.RoomDatabase
import app.bus.client.BusDatabaseClient
import app.busdata.TableDao
import app.busdata2.FavoriteBusTable

/** Makes the DAO at [index] of Hong Kong's database [db]: reminders, stop bus numbers, favourites, stops, routes. */
class DaoFactory<T>(private val db: RoomDatabase, private val index: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (index) {
        0 -> object : BusDatabaseClient {}
        1 -> TableDao(db, "bus_stop_bus_numbers_details")
        2 -> FavoriteBusTable(db)
        3 -> TableDao(db, "bus_stop_details")
        else -> TableDao(db, "bus_routes")
    } as T
}
