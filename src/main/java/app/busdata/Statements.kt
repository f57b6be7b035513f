package app.busdata

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.model.BusStop

/** The rows of [sql] on this connection, [args] bound in order (a number as an integer, else as text), each read by [row]. */
fun <T> SQLiteConnection.rows(sql: String, vararg args: Any, row: (SQLiteStatement) -> T): List<T> {
    val statement = prepare(sql)
    try {
        // SQLite parameter indexes are 1-based, hence index + 1.
        args.forEachIndexed { index, arg ->
            if (arg is Number) statement.bindLong(index + 1, arg.toLong()) else statement.bindText(index + 1, arg.toString())
        }
        // step() is false once rows run out. The finally closes the statement even if row throws.
        return buildList { while (statement.step()) add(row(statement)) }
    } finally {
        statement.close()
    }
}

/** The stops that [sql] selects from `bus_stop_details`, [args] bound in order. */
fun SQLiteConnection.busStops(sql: String, vararg args: Any): List<BusStop> {
    var columns: Map<String, Int> = emptyMap()
    return rows(sql, *args) { statement ->
        if (columns.isEmpty()) columns = (0 until statement.getColumnCount()).associateBy { statement.getColumnName(it) }
        // The query must select all seven columns by these names, or getValue throws.
        BusStop(
            statement.getText(columns.getValue("code")), statement.getText(columns.getValue("name")),
            statement.getText(columns.getValue("road")), statement.getText(columns.getValue("localizedName")),
            statement.getText(columns.getValue("localizedRoad")), statement.getDouble(columns.getValue("latitude")),
            statement.getDouble(columns.getValue("longitude"))
        )
    }
}
