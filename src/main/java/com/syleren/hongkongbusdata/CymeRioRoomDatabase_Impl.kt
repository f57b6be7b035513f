package com.syleren.hongkongbusdata

import app.busdata.BusStopNumbersDao as BusStopBusNumbersDao
import app.bus.client.BusDatabaseClient
import app.busdata2.BusEtaApi as BusRouteDao
import app.busdata.RouteDetailsDao as ConnectionState
import app.busdata2.MadridFavoriteBusDao as BusEtaApi
import app.query.DaoFactory
import app.query.OpenHelperDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.InvalidationTracker
import androidx.room.migration.Migration
import androidx.room.RoomOpenDelegate
import kotlin.reflect.KClass

class CymeRioRoomDatabase_Impl : CymeRioRoomDatabase() {
    private val reminderDaoLazy = lazy<BusDatabaseClient>(DaoFactory(this, 0))

    private val busStopBusNumbersDaoLazy = lazy<BusStopBusNumbersDao>(DaoFactory(this, 1))

    private val favoriteBusDaoLazy = lazy<BusEtaApi>(DaoFactory(this, 2))

    private val busStopDaoLazy = lazy<ConnectionState>(DaoFactory(this, 3))

    private val busRouteDaoLazy = lazy<BusRouteDao>(DaoFactory(this, 4))

    override fun createOpenDelegate(): RoomOpenDelegate = OpenHelperDelegate(this)

    override fun getAutoMigrations(
            autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> = mutableListOf()

    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
            mutableMapOf(), mutableMapOf(), "bus_stop_details", "favorite_buses", "bus_routes",
            "reminders", "bus_stop_bus_numbers_details")

    override fun getRequiredTypeConverters(): Map<KClass<*>, List<KClass<*>>> = mutableMapOf(
            BusDatabaseClient::class to listOf(), BusStopBusNumbersDao::class to listOf(),
            BusEtaApi::class to listOf(), ConnectionState::class to listOf(), BusRouteDao::class
            to listOf())

    override fun getRequiredAutoMigrationSpecs(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    override fun favoriteBusDao(): BusEtaApi = favoriteBusDaoLazy.value

    override fun busStopDao(): ConnectionState = busStopDaoLazy.value

    override fun busRouteDao(): BusRouteDao = busRouteDaoLazy.value

    override fun reminderDao(): BusDatabaseClient = reminderDaoLazy.value

    override fun busStopBusNumbersDao(): BusStopBusNumbersDao = busStopBusNumbersDaoLazy.value
}
