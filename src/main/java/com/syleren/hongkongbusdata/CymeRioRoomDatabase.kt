package com.syleren.hongkongbusdata

import app.alarm.BusStopBusNumbersDao
import app.bus.client.BusDatabaseClient
import app.busdata.BusRouteDao
import app.busdata.ConnectionState
import app.busdata2.BusEtaApi
import app.room.ThreadPool

abstract class CymeRioRoomDatabase : ThreadPool() {

	abstract fun favoriteBusDao(): BusEtaApi

	abstract fun busStopDao(): ConnectionState

	abstract fun busRouteDao(): BusRouteDao

	abstract fun reminderDao(): BusDatabaseClient

	abstract fun busStopBusNumbersDao(): BusStopBusNumbersDao
}
