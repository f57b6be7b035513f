/*
 * Creates the bus database's three tables and gives out one DAO per table. Each DAO is built from
 * a lazy holder on its first request, and the same instance is returned after that. The stop DAO
 * and the route DAO are both TableDao objects, told apart only by the table name each is given.
 */
package com.syleren.singaporebusdata

import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.busdata.TableDao
import app.busdata2.FavoriteBusTable
import app.busdata2.MadridFavoriteBusDao
import app.busdata.WaypointRoutesDao
import app.busdata2.StopNumbersDao

/** Room's implementation of [ValriTorRoomDatabase]: its tables and DAOs. */
class ValriTorRoomDatabase_Impl : ValriTorRoomDatabase() {
    /**
     * Built on the first busStopDao() call. The default lazy mode synchronizes that creation, so
     * callers on several threads share one instance.
     */
    private val busStopDaoLazy = lazy { TableDao(this, "bus_stop_details") }

    private val routeDaoLazy = lazy { TableDao(this, "bus_routes") }

    private val favoriteBusDaoLazy = lazy { FavoriteBusTable(this) }

    override fun createOpenDelegate(): RoomOpenDelegate = object : RoomOpenDelegate(15) {
        override fun createAllTables(connection: SQLiteConnection) {
            // IF NOT EXISTS lets this run against a file that already has the table without
            // failing. A stop is keyed by its code alone, so a second row with the same code
            // conflicts.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `bus_stop_details` (`code` TEXT NOT NULL, `name` TEXT NOT NULL, `road` TEXT NOT NULL, `localizedName` TEXT NOT NULL, `localizedRoad` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`code`))")
            // A route row is keyed by service, direction and position in the sequence, so one stop
            // code can appear under many services.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `bus_routes` (`serviceNo` TEXT NOT NULL, `direction` INTEGER NOT NULL, `stopSequence` INTEGER NOT NULL, `busStopCode` TEXT NOT NULL, `distance` REAL NOT NULL, PRIMARY KEY(`serviceNo`, `direction`, `stopSequence`))")
            // There is one favourite per stop and bus pair; the same bus at another stop is a
            // separate row.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `favorite_buses` (`busStopCode` TEXT NOT NULL, `busNumber` TEXT NOT NULL, `customName` TEXT NOT NULL, `minOfDay` INTEGER NOT NULL, `priority` INTEGER NOT NULL, PRIMARY KEY(`busStopCode`, `busNumber`))")
        }
    }

    override fun busStopDao(): WaypointRoutesDao = busStopDaoLazy.value

    override fun routeDao(): StopNumbersDao = routeDaoLazy.value

    override fun favoriteBusDao(): MadridFavoriteBusDao = favoriteBusDaoLazy.value
}
