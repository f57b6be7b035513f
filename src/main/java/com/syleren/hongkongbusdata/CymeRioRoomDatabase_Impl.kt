/*
 * Concrete CymeRioRoomDatabase: each of the five DAOs is held in a lazy built by a DaoFactory
 * given this database and its own index, so a DAO is created on its first accessor call and reused
 * after that. The other overrides give Room its setup: an OpenHelperDelegate for opening the
 * database, an empty auto-migration list and spec set, five watched tables, and a converter map in
 * which no DAO needs converters.
 */
package com.syleren.hongkongbusdata

import app.busdata.BusStopNumbersDao as BusStopBusNumbersDao
import app.bus.client.BusDatabaseClient
import app.busdata2.BusEtaApi
import app.busdata.RouteDetailsDao
import app.busdata2.MadridFavoriteBusDao
import app.query.DaoFactory
import app.query.OpenHelperDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.InvalidationTracker
import androidx.room.migration.Migration
import androidx.room.RoomOpenDelegate
import kotlin.reflect.KClass

class CymeRioRoomDatabase_Impl : CymeRioRoomDatabase() {
    /**
     * The default synchronized mode of lazy runs the factory only once, even when first calls
     * arrive at the same time, and every later call returns that same DAO.
     */
    private val reminderDaoLazy = lazy<BusDatabaseClient>(DaoFactory(this, 0))

    private val busStopBusNumbersDaoLazy = lazy<BusStopBusNumbersDao>(DaoFactory(this, 1))

    private val favoriteBusDaoLazy = lazy<MadridFavoriteBusDao>(DaoFactory(this, 2))

    private val busStopDaoLazy = lazy<RouteDetailsDao>(DaoFactory(this, 3))

    private val busRouteDaoLazy = lazy<BusEtaApi>(DaoFactory(this, 4))

    override fun createOpenDelegate(): RoomOpenDelegate = OpenHelperDelegate(this)

    override fun getAutoMigrations(
            autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> = mutableListOf()

    /**
     * Observers are notified of changes to these five tables only, so a new table left off this
     * list would go unnoticed.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
            mutableMapOf(), mutableMapOf(), "bus_stop_details", "favorite_buses", "bus_routes",
            "reminders", "bus_stop_bus_numbers_details")

    override fun getRequiredTypeConverters(): Map<KClass<*>, List<KClass<*>>> = mutableMapOf(
            BusDatabaseClient::class to listOf(), BusStopBusNumbersDao::class to listOf(),
            MadridFavoriteBusDao::class to listOf(), RouteDetailsDao::class to listOf(), BusEtaApi::class
            to listOf())

    override fun getRequiredAutoMigrationSpecs(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    override fun favoriteBusDao(): MadridFavoriteBusDao = favoriteBusDaoLazy.value

    override fun busStopDao(): RouteDetailsDao = busStopDaoLazy.value

    override fun busRouteDao(): BusEtaApi = busRouteDaoLazy.value

    override fun reminderDao(): BusDatabaseClient = reminderDaoLazy.value

    override fun busStopBusNumbersDao(): BusStopBusNumbersDao = busStopBusNumbersDaoLazy.value
}
