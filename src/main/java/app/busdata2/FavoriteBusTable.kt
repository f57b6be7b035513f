package app.busdata2

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.favorites.FavoriteEntry
import kotlinx.coroutines.flow.flow

/** Room's implementation of the `favorite_buses` DAO of a city database [db]. */
class FavoriteBusTable(private val db: RoomDatabase) : MadridFavoriteBusDao {
    override suspend fun alertsAt(minOfDay: Int) = query("SELECT * FROM favorite_buses WHERE minOfDay = $minOfDay")

    override fun alerts() = flow { emit(query("SELECT * FROM favorite_buses WHERE minOfDay >= 0")) }

    private suspend fun query(sql: String): List<FavoriteEntry> = performSuspending(db, true, false) { connection ->
        val statement = connection.prepare(sql)
        try {
            val columns = (0 until statement.getColumnCount()).associateBy { statement.getColumnName(it) }
            buildList {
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
            statement.close()
        }
    }
}
