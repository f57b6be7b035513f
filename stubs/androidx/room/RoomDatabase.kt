// Stand-in for androidx.room's RoomDatabase and RoomOpenDelegate (androidx.room:room-runtime; Google's
// repository can't be reached here): the database is a file of Android's SQLite
// (android.database.sqlite), whose tables the generated `_Impl`'s open delegate creates when the file
// is new. DAOs reach it as androidx.sqlite's SQLiteConnection (androidx.room.util.performSuspending).
// Migrations and schema checks are not modelled, and invalidation is per database: every write
// (androidx.room.util.performSuspending, not read-only) makes every observing query run again
// (androidx.room.coroutines.createFlow); the InvalidationTracker, migrations and type converters the
// `_Impl` declares are not used. A prepackaged database (createFromAsset) is an asset of SQL statements,
// separated by ';', that fill the tables when the file is new.
package androidx.room

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.room.driver.SupportSQLiteConnection
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.reflect.KClass

abstract class RoomDatabase {
    private lateinit var helper: SQLiteOpenHelper

    protected abstract fun createOpenDelegate(): RoomOpenDelegate

    protected open fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, emptyMap(), emptyMap())

    open fun getAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = emptyList()

    open fun getRequiredTypeConverters(): Map<KClass<*>, List<KClass<*>>> = emptyMap()

    open fun getRequiredAutoMigrationSpecs(): Set<KClass<out AutoMigrationSpec>> = emptySet()

    /** Counts the writes, for the observing queries. */
    internal val invalidations = MutableStateFlow(0L)

    internal val connection: SQLiteConnection by lazy { SupportSQLiteConnection(helper.writableDatabase) }

    internal fun open(context: Context, name: String?, asset: String?) {
        val delegate = createOpenDelegate()
        helper = object : SQLiteOpenHelper(context, name, null, delegate.version) {
            override fun onCreate(db: SQLiteDatabase) {
                delegate.createAllTables(SupportSQLiteConnection(db))
                asset?.let { context.assets.open(it).reader().readText().split(';').filter(String::isNotBlank).forEach(db::execSQL) }
            }
            // Unlike Room, which runs migrations or throws when none is found, a version change
            // here leaves the tables as they are.
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
        }
    }

    fun close() = helper.close()

    class Builder<T : RoomDatabase> internal constructor(
        private val context: Context,
        private val klass: Class<T>,
        private val name: String?,
    ) {
        private var asset: String? = null

        /** The database starts as [databaseFilePath], an asset. */
        fun createFromAsset(databaseFilePath: String) = apply { asset = databaseFilePath }

        fun build(): T {
            val database = androidx.room.util.findAndInstantiateDatabaseImpl<T, T>(klass)
            database.open(context, name, asset)
            return database
        }
    }
}

class InvalidationTracker(
    database: RoomDatabase,
    shadowTablesMap: Map<String, String>,
    viewTables: Map<String, Set<String>>,
    vararg tableNames: String,
)

abstract class RoomOpenDelegate(val version: Int) {
    abstract fun createAllTables(connection: SQLiteConnection)
}
