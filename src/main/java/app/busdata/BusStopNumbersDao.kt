package app.busdata

/** DAO of Hong Kong's `bus_stop_bus_numbers_details` table, refilled from the SQL statements of a database update. */
interface BusStopNumbersDao {
    /** Empties the table. */
    suspend fun deleteAll()

    /** Adds the rows of [statements], the table's INSERT statements. */
    suspend fun insertAll(statements: List<String>)
}
