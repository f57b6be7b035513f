package com.syleren.singaporebusdata

import androidx.room.Room
import androidx.room.util.performSuspending
import app.busdata2.stopSequenceQuery
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ValriTorRoomDatabaseTest {
    @Test
    fun updateStatementsFillTheRoutesTableThatTheStopSequenceQueryReads() = runBlocking {
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), ValriTorRoomDatabase::class.java, "bus_database").build()
        db.routeDao().insertAll(listOf(
            "INSERT INTO bus_routes VALUES ('12', 1, 4, '01012', 1.2)",
            "INSERT INTO bus_routes VALUES ('12', 1, 5, '01013', 1.9)",
            "INSERT INTO bus_routes VALUES ('12', 2, 9, '01013', 7.5)",
        ))

        assertEquals(5, performSuspending(db, true, false, stopSequenceQuery("12", "01013", "01012")))

        db.routeDao().deleteAll()
        assertNull(performSuspending(db, true, false, stopSequenceQuery("12", "01013", "01012")))
        db.close()
    }
}
