package app.busdata2

/** DAO of Hong Kong's `bus_routes` table, refilled from the SQL statements of a database update. */
interface BusEtaApi {
    /** Empties the table. */
    suspend fun deleteAll()

    /** Adds the rows of [statements], the table's INSERT statements. */
    suspend fun insertAll(statements: List<String>)
}
