// Stand-in for androidx.room's SupportSQLiteConnection (androidx.room:room-runtime; Google's repository
// can't be reached here): androidx.sqlite's connection and statements over a database of Android's
// SQLite. A query steps through a cursor; any other statement runs on its first step.
package androidx.room.driver

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

internal class SupportSQLiteConnection(private val db: SQLiteDatabase) : SQLiteConnection {
    override fun prepare(sql: String): SQLiteStatement = Statement(db, sql)

    override fun close() = db.close()

    private class Statement(private val db: SQLiteDatabase, private val sql: String) : SQLiteStatement {
        private val args = sortedMapOf<Int, Any?>()
        private var cursor: Cursor? = null
        private val isQuery = sql.trimStart().take(6).uppercase().let { it == "SELECT" || it == "PRAGMA" || it.startsWith("WITH") }

        override fun step(): Boolean {
            if (!isQuery) {
                db.execSQL(sql, args.values.toTypedArray())
                return false
            }
            return query().moveToNext()
        }

        /** The query's cursor, opened at the first step or the first look at its columns. */
        private fun query(): Cursor = cursor ?: db.rawQueryWithFactory({ _, driver, table, query ->
                args.forEach { (index, value) ->
                    when (value) {
                        null -> query.bindNull(index)
                        is Long -> query.bindLong(index, value)
                        is Double -> query.bindDouble(index, value)
                        is ByteArray -> query.bindBlob(index, value)
                        else -> query.bindString(index, value.toString())
                    }
                }
                SQLiteCursor(driver, table, query)
            }, sql, null, "").also { cursor = it }

        private val row get() = checkNotNull(cursor) { "step() first" }

        override fun bindBlob(index: Int, value: ByteArray) { args[index] = value }
        override fun bindDouble(index: Int, value: Double) { args[index] = value }
        override fun bindLong(index: Int, value: Long) { args[index] = value }
        override fun bindText(index: Int, value: String) { args[index] = value }
        override fun bindNull(index: Int) { args[index] = null }
        override fun getBlob(index: Int): ByteArray = row.getBlob(index)
        override fun getDouble(index: Int) = row.getDouble(index)
        override fun getLong(index: Int) = row.getLong(index)
        override fun getText(index: Int): String = row.getString(index)
        override fun isNull(index: Int) = row.isNull(index)
        override fun getColumnCount() = if (isQuery) query().columnCount else 0
        override fun getColumnName(index: Int): String = query().getColumnName(index)
        override fun getColumnType(index: Int) = row.getType(index).let { if (it == Cursor.FIELD_TYPE_NULL) 5 else it }
        override fun reset() { cursor?.close(); cursor = null }
        override fun clearBindings() = args.clear()
        override fun close() = reset()
    }
}
