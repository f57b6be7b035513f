package app.dispatch

import androidx.sqlite.SQLiteConnection
import app.busdata.rows

/** Generated bodies of the city database's DAO queries that take a [text], chosen by [kind]. */
class LookupBlock(private val text: String, private val kind: Int) : (SQLiteConnection) -> Any? {
    /**
     * Any kind but 18 or 23 throws. For 23 the text is passed as the LIKE pattern unchanged, so
     * any wildcards come from the caller.
     */
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        // The favourite buses at the stop whose code is the text.
        18 -> connection.rows("SELECT busNumber FROM favorite_buses WHERE busStopCode = ?", text) { it.getText(0) }
        // The services whose number is like the text, by number.
        23 -> connection.rows("SELECT DISTINCT serviceNo FROM bus_routes WHERE serviceNo LIKE ? ORDER BY serviceNo", text) { it.getText(0) }
        else -> throw IllegalArgumentException("No DAO query of kind $kind")
    }
}
