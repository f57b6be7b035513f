/*
 * Reads and writes the favorite_buses table of one Room database through raw SQL on its
 * connections. Every read goes through read, which maps each row to a FavoriteEntry by column
 * name; alerts and getAll wrap it in Room flows that query again whenever favorite_buses changes,
 * while alertsAt runs it once. Writes prepare, bind and step one statement in a write transaction,
 * then close it.
 */
package app.busdata2

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import app.favorites.FavoriteEntry

/** Room's implementation of the `favorite_buses` DAO of a city database [db]. */
class FavoriteBusTable(val db: RoomDatabase) : MadridFavoriteBusDao {
    /**
     * minOfDay is an Int, so it is written into the SQL text instead of being bound.
     */
    override suspend fun alertsAt(minOfDay: Int) = query("SELECT * FROM favorite_buses WHERE minOfDay = $minOfDay")

    /**
     * Rows with a negative minOfDay are left out: a row with -1 is dropped, one with 0 is kept.
     */
    override fun alerts() = createFlow(db, false, arrayOf("favorite_buses")) { read(it, "SELECT * FROM favorite_buses WHERE minOfDay >= 0") }

    override fun getAll() = createFlow(db, false, arrayOf("favorite_buses")) { read(it, "SELECT * FROM favorite_buses") }

    override suspend fun insert(entry: FavoriteEntry) = performSuspending(db, false, true) { connection ->
        val statement = connection.prepare(
            "INSERT OR REPLACE INTO favorite_buses (busStopCode, busNumber, customName, minOfDay, priority) VALUES (?, ?, ?, ?, ?)"
        )
        // Placeholders are bound from 1, in the order of the column list above.
        try {
            statement.bindText(1, entry.busStopCode)
            statement.bindText(2, entry.busNumber)
            statement.bindText(3, entry.customName)
            statement.bindLong(4, entry.minOfDay.toLong())
            statement.bindLong(5, entry.priority.toLong())
            statement.step()
        } finally {
            statement.close()
        }
        // Gives the block a Unit result, matching the interface, in place of step's Boolean.
        Unit
    }

    override suspend fun delete(entry: FavoriteEntry) = performSuspending(db, false, true) { connection ->
        val statement = connection.prepare("DELETE FROM favorite_buses WHERE busStopCode = ? AND busNumber = ?")
        try {
            statement.bindText(1, entry.busStopCode)
            statement.bindText(2, entry.busNumber)
            statement.step()
        } finally {
            statement.close()
        }
        Unit
    }

    /**
     * One read-only query, run outside a transaction.
     */
    private suspend fun query(sql: String): List<FavoriteEntry> = performSuspending(db, true, false) { read(it, sql) }

    private fun read(connection: SQLiteConnection, sql: String): List<FavoriteEntry> {
        val statement = connection.prepare(sql)
        try {
            // Columns are looked up by name, so their order in the table does not matter; getValue
            // throws if one is missing.
            val columns = (0 until statement.getColumnCount()).associateBy { statement.getColumnName(it) }
            return buildList {
                while (statement.step()) add(
                    FavoriteEntry(
                        statement.getLong(columns.getValue("minOfDay")).toInt(),
                        statement.getLong(columns.getValue("priority")).toInt(),
                        statement.getText(columns.getValue("busStopCode")),
                        statement.getText(columns.getValue("busNumber")),
                        statement.getText(columns.getValue("customName"))
                    )
                )
            }
        } finally {
            // Closed even when stepping or reading a column throws.
            statement.close()
        }
    }
}
