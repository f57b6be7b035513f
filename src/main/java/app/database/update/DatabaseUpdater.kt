/*
 * Downloads SQL files for a city, applies them through city-specific DAOs, reports progress
 * through a state flow and saves the new database version in the preference store. A mutex makes
 * update and prepackaged-load calls run one at a time, so the stored version is read and written
 * without interleaving. updateDatabase fetches two or three files in a fixed order through
 * downloadFile. It only records the target version after every file has been inserted. An
 * exception instead leaves an error state and returns false.
 */
package app.database.update

import android.util.Log
import app.busdata.BusStopNumbersDao
import app.busdata.RouteDetailsDao
import app.busdata.RouteStopsDao
import app.busdata.WaypointRoutesDao
import app.busdata2.BusEtaApi
import app.busdata2.StopDetailsDao
import app.busdata2.StopNumbersDao
import app.model.City
import app.database.state.ItemState
import app.database.state.ItemStateIdle
import app.database.state.ItemStateLoaded
import app.database.state.LocationResultFound
import app.database.state.LocationResultUnknown
import app.logging.Logger2
import app.prefs.PreferenceStore
import app.waypoint.WaypointDao
import java.net.URL
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/*
 * Downloads and applies database updates for each city, tracks the progress in a state flow
 * and stores the new version number after a successful update.
 */
class DatabaseUpdater(
    private val stopsSource: WaypointDao,
    private val routesSource: WaypointRoutesDao,
    private val stopNumbersSource: StopNumbersDao,
    private val routeStopsSource: RouteStopsDao,
    private val stopDetailsSource: StopDetailsDao,
    private val routeDetailsSource: RouteDetailsDao,
    private val busNumbersSource: BusEtaApi,
    private val busStopNumbersSource: BusStopNumbersDao,
    private val versionChecker: PreferenceStore
) {
    /**
     * Shared by updateDatabase and loadPrepackagedDatabase, so a second call suspends until the
     * first has finished and its version has been saved.
     */
    private val updateMutex = Mutex()
    /**
     * Holds the progress or result of the current call, starting at ItemStateIdle. updateStateFlow
     * exposes it read-only.
     */
    @JvmField internal val updateState = MutableStateFlow<ItemState>(ItemStateIdle)
    val updateStateFlow = updateState.asStateFlow()

    /**
     * Returns true when the stored version is already at or above targetVersion, or after every
     * download and the version save succeed. It returns false when anything inside the try throws.
     */
    suspend fun updateDatabase(targetVersion: Long, city: City, mode: UpdateMode): Boolean {
        return updateMutex.withLock {
            val currentVersion = versionChecker.loadDatabaseVersion(city)
            // With a stored version of 5, a target of 5 or lower skips all downloads and still
            // reports success.
            if (currentVersion >= targetVersion) {
                Logger2.info("Database Updater", "Database is already at higher version")
                // The return exits the whole function from inside the inline withLock, which still
                // releases the mutex.
                setState(LocationResultUnknown(city))
                return true
            }
            // Progress starts at 0 before any network work.
            setState(LocationResultFound(city, 0f))
            // The mode only picks the server folder, and in the insert steps whether tables are
            // cleared first.
            val metaInfo =
                if (mode == UpdateMode.FULL_UPDATE)
                    "full_db"
                else
                    "patch_db"
            try {
                val prefix = "https://updates.example/"
                // For a patch to version 7, the first file becomes prefix + "patch_db/" +
                // city.urlKey + "_bus_stop_details_v7.sql".
                val suffix: String = "${prefix}$metaInfo/${city.urlKey}"
                // parse splits on ';' and drops blank pieces, so "A;B;\n" yields the two
                // statements "A" and "B".
                downloadFile(
                    url = "${suffix}_bus_stop_details_v$targetVersion.sql",
                    parse = { sql -> sql.split(';').filter { it.isNotBlank() } },
                    insert = { statements ->
                        // A full update clears each of the city's tables once its download has arrived
                        if (mode == UpdateMode.FULL_UPDATE) {
                            // The clear runs after the download and parse succeed, so a failed
                            // fetch leaves this table untouched.
                            when (city) {
                                City.SINGAPORE -> routesSource.deleteAll()
                                City.MADRID -> routeStopsSource.deleteAll()
                                else -> routeDetailsSource.deleteAll()
                            }
                        }
                        when (city) {
                            City.SINGAPORE -> routesSource.insertAll(statements)
                            City.MADRID -> routeStopsSource.insertAll(statements)
                            else -> routeDetailsSource.insertAll(statements)
                        }
                    },
                    onProgress = {
                        setState(LocationResultFound(city, it))
                    }
                )
                // The second file is only requested after the first file's insert has returned.
                downloadFile(
                    url = "${suffix}_bus_routes_v$targetVersion.sql",
                    parse = { sql -> sql.split(';').filter { it.isNotBlank() } },
                    insert = { statements ->
                        if (mode == UpdateMode.FULL_UPDATE) {
                            when (city) {
                                City.SINGAPORE -> stopNumbersSource.deleteAll()
                                City.MADRID -> stopDetailsSource.deleteAll()
                                else -> busNumbersSource.deleteAll()
                            }
                        }
                        when (city) {
                            City.SINGAPORE -> stopNumbersSource.insertAll(statements)
                            City.MADRID -> stopDetailsSource.insertAll(statements)
                            else -> busNumbersSource.insertAll(statements)
                        }
                    },
                    onProgress = {
                        setState(LocationResultFound(city, it))
                    }
                )
                // Only Hong Kong has this third file.
                if (city == City.HONG_KONG) {
                    downloadFile(
                        url = "${suffix}_bus_stop_bus_numbers_details_v$targetVersion.sql",
                        parse = { sql -> sql.split(';').filter { it.isNotBlank() } },
                        insert = { statements ->
                            if (mode == UpdateMode.FULL_UPDATE)
                                busStopNumbersSource.deleteAll()
                            busStopNumbersSource.insertAll(statements)
                        },
                        onProgress = {
                            setState(LocationResultFound(city, it))
                        }
                    )
                }
                // Shows full progress for 750 ms before switching to the finished state.
                setState(LocationResultFound(city, 1f))
                delay(750)
                setState(LocationResultUnknown(city))
                // Saved last, so a failure in any earlier step keeps the old version and the next
                // call downloads again.
                versionChecker.setDatabaseVersion(targetVersion, city)
                return true
            } catch (e: Exception) {
                Log.e("Database Updater", "Database updater failed", e)
                // Falls back to a fixed text when the exception has no message.
                setState(ItemStateLoaded(city, e.message ?: "Unknown error"))
                // This value becomes the result of withLock and so of the function.
                false
            }
        }
    }

    /**
     * Reports only 0 before and 1 after, never intermediate values. The fetch, parse and insert
     * run on the IO dispatcher. Exceptions are not caught here and reach updateDatabase's catch.
     */
    suspend fun downloadFile(
        url: String,
        parse: (String) -> List<String>,
        insert: suspend (List<String>) -> Unit,
        onProgress: (Float) -> Unit,
    ) {
        onProgress(0f)
        withContext(Dispatchers.IO) {
            val sql = URL(app.maps.NetworkModule.serverOf(url)).readText()
            insert(parse(sql))
        }
        onProgress(1f)
    }

    /**
     * Under the same mutex, it only logs timing, then records the given version and always returns
     * true.
     */
    @OptIn(ExperimentalTime::class)
    suspend fun loadPrepackagedDatabase(version: Long, city: City): Boolean {
        updateMutex.withLock {
            val currentTimestamp = Clock.System.now().toEpochMilliseconds()
            Logger2.info("Database Updater", "Loading prepackaged database for ${city} | Timestamp: $currentTimestamp")
            withContext(Dispatchers.IO) {
                // Measures the time between the first log and entering the IO dispatcher.
                val elapsed = Clock.System.now().toEpochMilliseconds() - currentTimestamp
                Logger2.info("Database Updater", "Prepackaged database for $city v$version ready after $elapsed ms")
            }
            versionChecker.setDatabaseVersion(version, city)
            return true
        }
    }

    /** Back to idle once the result of an update has been shown. */
    fun resetState() = setState(ItemStateIdle)

    /**
     * Replaces the current state regardless of its previous value.
     */
    private fun setState(newState: ItemState) {
        updateState.update { newState }
    }
}
