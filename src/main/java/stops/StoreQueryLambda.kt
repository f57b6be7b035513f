package stops

import androidx.sqlite.SQLiteConnection
import app.busdata.busStops

/** Generated bodies of the city database's DAO queries on its stops (`bus_stop_details`) that take a [text], chosen by [kind]. */
class StoreQueryLambda(private val text: String, private val kind: Int) : (SQLiteConnection) -> Any? {
    /**
     * Kinds other than 2, 3 and 5 throw. For kind 3 the text is bound as the LIKE pattern as
     * given, so any wildcards must already be in it.
     */
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        // The stop whose code is the text, null when there is none.
        2 -> connection.busStops("SELECT * FROM bus_stop_details WHERE code = ?", text).firstOrNull()
        // The stops whose road is like the text, by road and code.
        3 -> connection.busStops("SELECT * FROM bus_stop_details WHERE road LIKE ? ORDER BY road, code", text)
        // Every stop.
        5 -> connection.busStops("SELECT * FROM bus_stop_details")
        else -> throw IllegalArgumentException("No DAO query of kind $kind")
    }
}
