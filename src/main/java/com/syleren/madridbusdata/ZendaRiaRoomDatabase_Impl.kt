package com.syleren.madridbusdata

import app.alarm.ZendaRiaRouteDao
import app.bus.client.MadridDatabaseClient
import app.bus.data.MadridDaoFactory
import app.busdata.ZendaRiaStopDao
import app.busdata2.MadridFavoriteBusDao
import app.query.OpenHelperDelegate
import app.room.AutoMigrationSpec
import app.room.InvalidationTracker
import app.room.Migration
import app.room.OpenHelper
import kotlin.reflect.KClass

class ZendaRiaRoomDatabase_Impl : ZendaRiaRoomDatabase() {
    private val reminderDaoLazy = lazy(MadridDaoFactory(this, 0))

    private val busRouteDaoLazy = lazy(MadridDaoFactory(this, 1))

    private val favoriteBusDaoLazy = lazy(MadridDaoFactory(this, 2))

    private val busStopDaoLazy = lazy(MadridDaoFactory(this, 3))

    override fun createOpenHelper(): OpenHelper = OpenHelperDelegate(this)

    override fun getAutoMigrations(
            autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> = mutableListOf()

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
