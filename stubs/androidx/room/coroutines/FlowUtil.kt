// Stand-in for androidx.room.coroutines' createFlow (androidx.room:room-runtime; Google's repository
// can't be reached here): an observing query, run at once and again after each write to its database.
package androidx.room.coroutines

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest

/**
 * tableNames is ignored, unlike Room, which runs the query again only after writes to those
 * tables.
 */
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
fun <R> createFlow(db: RoomDatabase, inTransaction: Boolean, tableNames: Array<String>, block: (SQLiteConnection) -> R): Flow<R> =
    db.invalidations.mapLatest { performSuspending(db, true, inTransaction, block) }
