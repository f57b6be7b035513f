/*
 * Room database contract for the Madrid bus data, declaring four DAO accessors that
 * ZendaRiaRoomDatabase_Impl backs with lazily created instances; unlike the Hong Kong one it has
 * no bus-stop bus-numbers DAO.
 */
package com.syleren.madridbusdata

import app.busdata2.StopDetailsDao as ZendaRiaRouteDao
import app.bus.client.BusDatabaseClient as MadridDatabaseClient
import app.busdata.RouteStopsDao as ZendaRiaStopDao
import app.busdata2.MadridFavoriteBusDao
import androidx.room.RoomDatabase

abstract class ZendaRiaRoomDatabase : RoomDatabase() {

	abstract fun favoriteBusDao(): MadridFavoriteBusDao

	abstract fun busStopDao(): ZendaRiaStopDao

	abstract fun reminderDao(): MadridDatabaseClient

	abstract fun busRouteDao(): ZendaRiaRouteDao
}
