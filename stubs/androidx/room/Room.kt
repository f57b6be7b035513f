// Stand-in for androidx.room's Room (androidx.room:room-runtime; Google's repository can't be reached
// here): its builder makes the database class's generated `_Impl`, which keeps its tables in
// Android's SQLite.
package androidx.room

import android.content.Context

object Room {
    /**
     * Room rejects a blank name; this stub takes any, and null opens SQLite in memory.
     */
    @JvmStatic
    fun <T : RoomDatabase> databaseBuilder(context: Context, klass: Class<T>, name: String?): RoomDatabase.Builder<T> =
        RoomDatabase.Builder(context, klass, name)
}
