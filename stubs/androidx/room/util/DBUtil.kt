// Stand-in for androidx.room.util's DAO helpers (androidx.room:room-runtime; Google's repository can't
// be reached here): runs a generated DAO body on the database's connection, one at a time.
package androidx.room.util

import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <R> performSuspending(
    db: RoomDatabase,
    isReadOnly: Boolean,
    inTransaction: Boolean,
    block: (SQLiteConnection) -> R,
): R = withContext(Dispatchers.IO) {
    synchronized(db) {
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
}
