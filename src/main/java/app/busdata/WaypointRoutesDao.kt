package app.busdata

import app.waypoint.WaypointDao

/** DAO of Singapore's `bus_stop_details` table, refilled from the SQL statements of a database update. */
interface WaypointRoutesDao : WaypointDao {
    /** Empties the table. */
    suspend fun deleteAll()

    /** Adds the rows of [statements], the table's INSERT statements. */
    suspend fun insertAll(statements: List<String>)
}
