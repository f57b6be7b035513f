/*
 * Concrete ZendaRiaRoomDatabase, built like the Hong Kong one but with four DAOs: each sits in a
 * lazy fed by a MadridDaoFactory with this database and an index from 0 to 3, so it is created on
 * first use and then reused. Room is given an OpenHelperDelegate, no auto-migrations, four watched
 * tables and a converter map in which no DAO needs converters.
 */
package com.syleren.madridbusdata

import app.busdata2.StopDetailsDao as ZendaRiaRouteDao
import app.bus.client.BusDatabaseClient as MadridDatabaseClient
import app.bus.data.MadridDaoFactory
import app.busdata.RouteStopsDao as ZendaRiaStopDao
import app.busdata2.MadridFavoriteBusDao
import app.query.OpenHelperDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.InvalidationTracker
import androidx.room.migration.Migration
import androidx.room.RoomOpenDelegate
import kotlin.reflect.KClass

class ZendaRiaRoomDatabase_Impl : ZendaRiaRoomDatabase() {
    /**
     * Lazy initialisation is synchronized, so first calls that arrive at the same time still share
     * one DAO instance.
     */
    private val reminderDaoLazy = lazy<MadridDatabaseClient>(MadridDaoFactory(this, 0))

    private val busRouteDaoLazy = lazy<ZendaRiaRouteDao>(MadridDaoFactory(this, 1))

    private val favoriteBusDaoLazy = lazy<MadridFavoriteBusDao>(MadridDaoFactory(this, 2))

    private val busStopDaoLazy = lazy<ZendaRiaStopDao>(MadridDaoFactory(this, 3))

    override fun createOpenDelegate(): RoomOpenDelegate = OpenHelperDelegate(this)

    override fun getAutoMigrations(
            autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> = mutableListOf()

    /**
     * Lists the same tables as the Hong Kong database except bus_stop_bus_numbers_details; only
     * changes to these tables reach observers.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
            mutableMapOf(), mutableMapOf(), "bus_stop_details", "favorite_buses", "bus_routes",
            "reminders")

    override fun getRequiredTypeConverters(): Map<KClass<*>, List<KClass<*>>> = mutableMapOf(
            MadridDatabaseClient::class to listOf(), ZendaRiaRouteDao::class to listOf(),
            MadridFavoriteBusDao::class to listOf(), ZendaRiaStopDao::class to listOf())

    override fun getRequiredAutoMigrationSpecs(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    override fun favoriteBusDao(): MadridFavoriteBusDao = favoriteBusDaoLazy.value

    override fun busStopDao(): ZendaRiaStopDao = busStopDaoLazy.value

    override fun reminderDao(): MadridDatabaseClient = reminderDaoLazy.value

    override fun busRouteDao(): ZendaRiaRouteDao = busRouteDaoLazy.value
}
