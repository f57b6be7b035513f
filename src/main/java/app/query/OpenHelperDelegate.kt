/*
 * Lays out a new database file when Room asks, at schema version 1. Each statement uses IF NOT
 * EXISTS, so a table already present is kept as it is.
 */
package app.query

import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.syleren.hongkongbusdata.CymeRioRoomDatabase

/** Creates the tables of a new Hong Kong or Madrid database file; Hong Kong's also lists each stop's bus numbers. */
class OpenHelperDelegate(private val db: Any) : RoomOpenDelegate(1) {
    override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `bus_stop_details` (`code` TEXT NOT NULL, `name` TEXT NOT NULL, `road` TEXT NOT NULL, `localizedName` TEXT NOT NULL, `localizedRoad` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`code`))")
        // One row per stop on one direction of a service, keyed by service, direction and stop
        // sequence.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `bus_routes` (`serviceNo` TEXT NOT NULL, `direction` INTEGER NOT NULL, `stopSequence` INTEGER NOT NULL, `busStopCode` TEXT NOT NULL, `distance` REAL NOT NULL, PRIMARY KEY(`serviceNo`, `direction`, `stopSequence`))")
        // Keyed on the stop and bus pair, so a stop holds each bus as a favourite at most once.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `favorite_buses` (`busStopCode` TEXT NOT NULL, `busNumber` TEXT NOT NULL, `customName` TEXT NOT NULL, `minOfDay` INTEGER NOT NULL, `priority` INTEGER NOT NULL, PRIMARY KEY(`busStopCode`, `busNumber`))")
        // The only table here with a generated id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `reminders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `busNumber` TEXT NOT NULL, `busStopCode` TEXT NOT NULL, `busStopName` TEXT NOT NULL, `fromMinOfDay` INTEGER NOT NULL, `toMinOfDay` INTEGER NOT NULL)")
        // Any db that is not a CymeRioRoomDatabase gets just the four shared tables.
        if (db is CymeRioRoomDatabase) {
            connection.execSQL("CREATE TABLE IF NOT EXISTS `bus_stop_bus_numbers_details` (`busStopCode` TEXT NOT NULL, `busNumber` TEXT NOT NULL, PRIMARY KEY(`busStopCode`, `busNumber`))")
        }
    }
}
