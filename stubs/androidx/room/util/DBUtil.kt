// Stand-in for androidx.room.util's DAO helpers (androidx.room:room-runtime; Google's repository can't
// be reached here): runs a generated DAO body on the database's connection, one at a time; a write
// invalidates the database's observing queries.
package androidx.room.util

import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

suspend fun <R> performSuspending(
    db: RoomDatabase,
    isReadOnly: Boolean,
    inTransaction: Boolean,
    block: (SQLiteConnection) -> R,
): R = withContext(Dispatchers.IO) { performBlocking(db, isReadOnly, inTransaction, block) }

/** As [performSuspending], on the calling thread. */
fun <R> performBlocking(
    db: RoomDatabase,
    isReadOnly: Boolean,
    inTransaction: Boolean,
    block: (SQLiteConnection) -> R,
): R {
    val result = synchronized(db) {
        val connection = db.connection
        if (!inTransaction) return@synchronized block(connection)
        connection.execSQL("BEGIN")
        try {
            block(connection).also { connection.execSQL("COMMIT") }
        } catch (e: Throwable) {
            connection.execSQL("ROLLBACK")
            throw e
        }
    }
    // Any call that is not read-only counts as a write; Room invalidates per changed table.
    if (!isReadOnly) db.invalidations.update { it + 1 }
    return result
}
