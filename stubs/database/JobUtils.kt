// Room's DAO helper (androidx.room.util.performBlocking, androidx.room:room-runtime) under the name the
// decompiled DAO callers import: runs a generated DAO body on the database's connection.
package database

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection

object JobUtils {
    fun <R> atomically(db: RoomDatabase, isReadOnly: Boolean, inTransaction: Boolean, block: (SQLiteConnection) -> R): R =
        performBlocking(db, isReadOnly, inTransaction, block)
}
