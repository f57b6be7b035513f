/*
 * One class serves every refill DAO of a city database; each instance is bound to one table name,
 * emptied by deleteAll and refilled by insertAll.
 */
package app.busdata

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.execSQL
import app.busdata2.BusEtaApi
import app.busdata2.StopDetailsDao
import app.busdata2.StopNumbersDao

/** Room's implementation of the update DAOs of one [table] of a city database. */
class TableDao(val db: RoomDatabase, private val table: String) :
    WaypointRoutesDao, StopNumbersDao, RouteStopsDao, StopDetailsDao, RouteDetailsDao, BusEtaApi, BusStopNumbersDao {

    /**
     * Runs as a write inside a transaction.
     */
    override suspend fun deleteAll() = performSuspending(db, false, true) { it.execSQL("DELETE FROM `$table`") }

    /**
     * All statements run in list order within one transaction.
     */
    override suspend fun insertAll(statements: List<String>) =
        performSuspending(db, false, true) { connection -> statements.forEach { connection.execSQL(it) } }
}
