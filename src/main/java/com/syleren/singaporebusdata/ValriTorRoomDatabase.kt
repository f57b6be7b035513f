package com.syleren.singaporebusdata

import androidx.room.RoomDatabase
import app.busdata.WaypointRoutesDao
import app.busdata2.MadridFavoriteBusDao
import app.busdata2.StopNumbersDao

/** Singapore's bus database (file `bus_database`): its stops and the stops of each service's routes. */
abstract class ValriTorRoomDatabase : RoomDatabase() {

    /**
     * Reads the bus_stop_details table.
     */
    abstract fun busStopDao(): WaypointRoutesDao

    /**
     * Reads the bus_routes table.
     */
    abstract fun routeDao(): StopNumbersDao

    /**
     * Reads the favorite_buses table.
     */
    abstract fun favoriteBusDao(): MadridFavoriteBusDao
}
