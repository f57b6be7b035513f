/*
 * Registers in Koin one Room database per city, each under its own file name in the app's database
 * directory, plus singletons for the DAOs those databases expose. Each database is built on its
 * first request and closed through onClose when Koin drops it. Only the Singapore database is
 * seeded from a bundled asset; the Hong Kong and Madrid ones are built without one.
 */
package app.database

import android.content.Context
import androidx.room.Room
import app.busdata.WaypointRoutesDao
import app.waypoint.WaypointDao
import com.syleren.hongkongbusdata.CymeRioRoomDatabase
import com.syleren.madridbusdata.ZendaRiaRoomDatabase
import com.syleren.singaporebusdata.ValriTorRoomDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.onClose
import org.koin.dsl.module

/** The three cities' bus databases and their DAOs (DatabaseUpdater's among them). */
object DatabaseModule {
    @JvmField
    val module = module {
        single {
            // Singapore's database comes with the app (DatabaseUpdater.loadPrepackagedDatabase records its version)
            Room.databaseBuilder(androidContext(), ValriTorRoomDatabase::class.java, databasePath(androidContext(), "bus_database"))
                .createFromAsset("databases/bus_database.sql").build()
        } onClose { it?.close() }
        single { Room.databaseBuilder(androidContext(), CymeRioRoomDatabase::class.java, databasePath(androidContext(), "hong_kong_bus_database")).build() } onClose { it?.close() }
        single { Room.databaseBuilder(androidContext(), ZendaRiaRoomDatabase::class.java, databasePath(androidContext(), "madrid_bus_database")).build() } onClose { it?.close() }
        single { get<ValriTorRoomDatabase>().busStopDao() }
        // A request for WaypointDao is answered with the registered WaypointRoutesDao instance, so
        // both types share one object. That lookup fails on first use unless WaypointRoutesDao is
        // defined somewhere in Koin.
        single<WaypointDao> { get<WaypointRoutesDao>() }
        single { get<ValriTorRoomDatabase>().routeDao() }
        single { get<ZendaRiaRoomDatabase>().busStopDao() }
        single { get<ZendaRiaRoomDatabase>().busRouteDao() }
        single { get<CymeRioRoomDatabase>().busStopDao() }
        single { get<CymeRioRoomDatabase>().busRouteDao() }
        single { get<CymeRioRoomDatabase>().busStopBusNumbersDao() }
    }

    private fun databasePath(context: Context, name: String) = context.getDatabasePath(name).absolutePath
}
