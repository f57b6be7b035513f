package com.syleren

import app.busdata.TableDao
import com.syleren.singaporebusdata.ValriTorRoomDatabase
import org.koin.core.context.GlobalContext

/** Empties Singapore's database, which comes filled from src/main/assets, for a test that lays out its own stops. */
suspend fun emptyBundledDatabase() =
    listOf("bus_stop_details", "bus_routes").forEach { TableDao(GlobalContext.get().get<ValriTorRoomDatabase>(), it).deleteAll() }
