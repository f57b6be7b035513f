package queries

import androidx.sqlite.SQLiteConnection
import app.busdata.busStops

/** Generated bodies of the city database's DAO queries that take a [pattern] and a [limit], chosen by [kind]. */
class QueryLambda(private val pattern: String, private val limit: Int, private val kind: Int) : (SQLiteConnection) -> Any? {
    /**
     * Any kind other than 11 throws. The pattern is bound as given, so the caller supplies any %
     * wildcards.
     */
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        // The stops whose code is like the pattern, at most [limit], by code.
        11 -> connection.busStops("SELECT * FROM bus_stop_details WHERE code LIKE ? ORDER BY code LIMIT ?", pattern, limit)
        else -> throw IllegalArgumentException("No DAO query of kind $kind")
    }
}
