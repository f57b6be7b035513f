/*
 * Room database contract for the bus data: five abstract accessors, one per DAO type, which
 * CymeRioRoomDatabase_Impl fulfils by building each DAO lazily on its first call.
 */
package com.syleren.hongkongbusdata

import app.busdata.BusStopNumbersDao as BusStopBusNumbersDao
import app.bus.client.BusDatabaseClient
import app.busdata2.BusEtaApi
import app.busdata.RouteDetailsDao
import app.busdata2.MadridFavoriteBusDao
import androidx.room.RoomDatabase

abstract class CymeRioRoomDatabase : RoomDatabase() {

	abstract fun favoriteBusDao(): MadridFavoriteBusDao

	abstract fun busStopDao(): RouteDetailsDao

	abstract fun busRouteDao(): BusEtaApi

	abstract fun reminderDao(): BusDatabaseClient

	abstract fun busStopBusNumbersDao(): BusStopBusNumbersDao
}
