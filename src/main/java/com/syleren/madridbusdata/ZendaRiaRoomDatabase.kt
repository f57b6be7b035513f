package com.syleren.madridbusdata

import app.alarm.ZendaRiaRouteDao
import app.bus.client.MadridDatabaseClient
import app.busdata.ZendaRiaStopDao
import app.busdata2.MadridFavoriteBusDao
import app.room.ThreadPool

abstract class ZendaRiaRoomDatabase : ThreadPool() {

	abstract fun favoriteBusDao(): MadridFavoriteBusDao

	abstract fun busStopDao(): ZendaRiaStopDao

	abstract fun reminderDao(): MadridDatabaseClient

	abstract fun busRouteDao(): ZendaRiaRouteDao
}
