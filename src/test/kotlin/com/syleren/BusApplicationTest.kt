package com.syleren

import androidx.room.util.performSuspending
import app.busdata2.BusEtaApi
import app.busdata2.StopDetailsDao
import app.busdata2.stopSequenceQuery
import app.database.update.DatabaseUpdater
import app.model.City
import app.prefs.PreferenceStore
import com.syleren.hongkongbusdata.CymeRioRoomDatabase
import com.syleren.madridbusdata.ZendaRiaRoomDatabase
import com.syleren.singaporebusdata.ValriTorRoomDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BusApplicationTest {
    private val koin = GlobalContext.get()

    @Test
    fun eachCitysUpdateDaoFillsItsOwnDatabase() = runBlocking {
        assertNotNull(koin.get<DatabaseUpdater>())
        koin.get<BusEtaApi>().insertAll(listOf("INSERT INTO bus_routes VALUES ('E11', 1, 3, 'A1', 0.4)"))
        koin.get<StopDetailsDao>().insertAll(listOf("INSERT INTO bus_routes VALUES ('27', 2, 8, '1402', 3.1)"))

        val hongKongRoute = stopSequenceQuery("E11", "A1", "A1")
        assertEquals(3, performSuspending(koin.get<CymeRioRoomDatabase>(), true, false, hongKongRoute))
        assertNull(performSuspending(koin.get<ValriTorRoomDatabase>(), true, false, hongKongRoute))
        assertEquals(8, performSuspending(koin.get<ZendaRiaRoomDatabase>(), true, false, stopSequenceQuery("27", "1402", "1402")))
    }

    @Test
    fun theSettingsStoreKeepsTheChosenCity() = runBlocking {
        koin.get<PreferenceStore>().setCity(City.MADRID)

        assertEquals(City.MADRID, koin.get<PreferenceStore>().getCurrentCity())
    }
}
