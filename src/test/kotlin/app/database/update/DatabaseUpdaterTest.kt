/*
 * Tests DatabaseUpdater against an in-memory SQLite database and a real preference store kept in a
 * temporary directory. Every DAO slot of the updater is filled by the inner Table class, which
 * logs each delete or insert into calls and runs it on db, so a test can check both which tables
 * were touched and which rows arrived. Downloads come from a JDK HttpServer on a free local port,
 * to which the updater is pointed through a system property. Each test ends by checking the value
 * left in updateStateFlow.
 */
package app.database.update

import android.database.sqlite.SQLiteDatabase
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.busdata.BusStopNumbersDao
import app.busdata.RouteDetailsDao
import app.busdata.RouteStopsDao
import app.busdata.WaypointRoutesDao
import app.busdata2.BusEtaApi
import app.busdata2.StopDetailsDao
import app.busdata2.StopNumbersDao
import app.database.state.ItemStateLoaded
import app.database.state.LocationResultFound
import app.database.state.LocationResultUnknown
import app.model.City
import app.prefs.PreferenceStore
import app.waypoint.WaypointDao
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseUpdaterTest {
    /**
     * A null path gives a database held only in memory. Only bus_stop_details is created, so a
     * DELETE on any other table name would fail with no such table.
     */
    private val db = SQLiteDatabase.create(null).apply {
        execSQL("CREATE TABLE bus_stop_details (code TEXT PRIMARY KEY, name TEXT)")
    }
    private val calls = mutableListOf<String>()

    /** One table of [db], as the per-city DAOs of the updater see it. */
    private inner class Table(private val name: String) :
        WaypointRoutesDao, StopNumbersDao, RouteStopsDao, StopDetailsDao, RouteDetailsDao, BusEtaApi, BusStopNumbersDao {
        override suspend fun deleteAll() {
            calls += "delete $name"
            db.execSQL("DELETE FROM $name")
        }

        override suspend fun insertAll(statements: List<String>) {
            calls += "insert $name"
            // Statements run one by one, so if one fails the earlier ones stay applied and the
            // exception leaves insertAll.
            statements.forEach(db::execSQL)
        }
    }

    private val dir = Files.createTempDirectory("prefs").toFile()
    /**
     * The store file sits inside dir, so tearDown's recursive delete removes it with the
     * directory.
     */
    private val prefs = PreferenceStore(PreferenceDataStoreFactory.create { File(dir, "settings.preferences_pb") })

    /**
     * Arguments are positional: an empty WaypointDao, seven Table fakes with the names given, then
     * prefs.
     */
    private fun updater() = DatabaseUpdater(
        object : WaypointDao {}, Table("sg_stops"), Table("sg_routes"), Table("md_stops"), Table("md_routes"),
        Table("hk_stops"), Table("hk_routes"), Table("hk_numbers"), prefs,
    )

    @After
    fun tearDown() {
        db.close()
        dir.deleteRecursively()
    }

    @Test
    fun aDatabaseAlreadyAtTheVersionIsLeftAsItIs() = runBlocking {
        prefs.setDatabaseVersion(7, City.MADRID)
        val updater = updater()

        // Stored and requested versions are both 7, so the update reports success with an
        // unknown-location state and an empty call log.
        assertTrue(updater.updateDatabase(7, City.MADRID, UpdateMode.PATCH))

        assertEquals(LocationResultUnknown(City.MADRID), updater.updateStateFlow.value)
        assertEquals(emptyList<String>(), calls)
    }

    @Test
    fun aFullUpdateWhoseDownloadFailsReportsItsErrorAndKeepsTheOldTablesAndVersion() = runBlocking {
        prefs.setDatabaseVersion(3, City.SINGAPORE)
        // Port 0 lets the system pick a free port. No context is registered, so every request is
        // answered 404 Not Found.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { start() }
        // The expected error URL below shows the updater builds its download address from this
        // property.
        System.setProperty("busbuddy.server", "http://127.0.0.1:${server.address.port}")
        val updater = updater()
        try {
            assertFalse(updater.updateDatabase(4, City.SINGAPORE, UpdateMode.FULL_UPDATE))
        } finally {
            // Cleared in finally so a failed assertion cannot leave the stopped server's address
            // set for later tests.
            System.clearProperty("busbuddy.server")
            server.stop(0)
        }

        // The failed download's error: the address that answered Not Found
        assertEquals(
            ItemStateLoaded(City.SINGAPORE, "http://127.0.0.1:${server.address.port}/full_db/singapore_bus_stop_details_v4.sql"),
            updater.updateStateFlow.value,
        )
        // An empty call log means no table was deleted or filled, and the stored version stays 3.
        assertEquals(emptyList<String>(), calls)
        assertEquals(3L, prefs.loadDatabaseVersion(City.SINGAPORE))
    }

    @Test
    fun downloadsAnUpdateFileAndHandsItsStatementsOn() = runBlocking {
        // Splitting on ';' gives three pieces, the last just a newline, which the blank filter
        // drops, leaving two inserts. The doubled single quote is SQL escaping and is stored as
        // one apostrophe.
        val sql = "INSERT INTO bus_stop_details VALUES ('01012', 'Hotel Grand Pacific');\n" +
            "INSERT INTO bus_stop_details VALUES ('01013', 'St. Joseph''s Church');\n"
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/patch_db/singapore_bus_stop_details_v8.sql") { exchange ->
                val body = sql.toByteArray()
                // The content length is the exact byte count of the body.
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        val progress = mutableListOf<Float>()
        try {
            updater().downloadFile(
                url = "http://127.0.0.1:${server.address.port}/patch_db/singapore_bus_stop_details_v8.sql",
                parse = { it.split(';').filter { s -> s.isNotBlank() } },
                insert = { Table("bus_stop_details").insertAll(it) },
                onProgress = { progress += it },
            )
        } finally {
            server.stop(0)
        }

        // Progress is reported only at the start and at the end of this download.
        assertEquals(listOf(0f, 1f), progress)
        db.rawQuery("SELECT name FROM bus_stop_details ORDER BY code", null).use { cursor ->
            assertEquals(2, cursor.count)
            // Rows are ordered by code, so the last one is the second inserted row, whose escaped
            // quote is checked.
            cursor.moveToLast()
            assertEquals("St. Joseph's Church", cursor.getString(0))
        }
    }

    @Test
    fun theRoutesDownloadFillsTheSecondHalfAndStopsShortOfDone() {
        val updater = updater()

        // Routes progress lands in the upper half of the overall state: 0.5 becomes 0.75, and a
        // finished download gives 0.98 rather than 1.
        AlphaUpdater(updater, City.MADRID, 1).invoke(0.5f)
        assertEquals(LocationResultFound(City.MADRID, 0.75f), updater.updateStateFlow.value)
        AlphaUpdater(updater, City.MADRID, 1).invoke(1f)
        assertEquals(LocationResultFound(City.MADRID, 0.98f), updater.updateStateFlow.value)
    }
}
