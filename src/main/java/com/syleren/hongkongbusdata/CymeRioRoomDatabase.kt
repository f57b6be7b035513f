package com.syleren.hongkongbusdata

import app.busdata.BusStopNumbersDao as BusStopBusNumbersDao
import app.bus.client.BusDatabaseClient
import app.busdata2.BusEtaApi as BusRouteDao
import app.busdata.RouteDetailsDao as ConnectionState
import app.busdata2.MadridFavoriteBusDao as BusEtaApi
import androidx.room.RoomDatabase

abstract class CymeRioRoomDatabase : RoomDatabase() {

	abstract fun favoriteBusDao(): BusEtaApi

	abstract fun busStopDao(): ConnectionState

	abstract fun busRouteDao(): BusRouteDao

	abstract fun reminderDao(): BusDatabaseClient

	abstract fun busStopBusNumbersDao(): BusStopBusNumbersDao
}
