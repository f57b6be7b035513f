/*
 * Defers a single-value SQL lookup until a connection is supplied, closing the prepared statement
 * whether or not the query succeeds.
 */
package app.busdata2

import androidx.sqlite.SQLiteConnection

// Stop sequence of busStopCode on the direction of the service that also serves referenceStopCode.
fun stopSequenceQuery(
    serviceNo: String,
    busStopCode: String,
    referenceStopCode: String
): (SQLiteConnection) -> Int? = { _connection ->
    val statement = _connection.prepare(
        "SELECT stopSequence FROM bus_routes WHERE serviceNo = ? AND busStopCode = ? AND direction = (SELECT direction FROM bus_routes WHERE serviceNo = ? AND busStopCode = ?)"
    )
    try {
        statement.bindText(1, serviceNo)
        statement.bindText(2, busStopCode)
        // Parameters 3 and 4 feed the subquery; if the reference stop has no row, direction
        // compares with NULL and nothing matches.
        statement.bindText(3, serviceNo)
        statement.bindText(4, referenceStopCode)
        // A multi-row subquery gives SQLite's first row, and only the first outer row is read.
        if (statement.step() && !statement.isNull(0)) statement.getLong(0).toInt() else null
    } finally {
        statement.close()
    }
}
