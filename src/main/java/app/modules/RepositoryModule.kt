package app.modules

import android.app.AlarmManager
import app.alarm.AlarmSchedulerImpl
import app.maps2.PlaceRepository
import androidx.work.ListenableWorker
import app.alerts.AlertBusService
import app.alerts.AlertRepository
import app.busstops.BusStopRepository
import app.busstops.PlacesDataSource
import app.location.LocationAvailabilityChecker
import app.maps.MapDownloader
import app.maps2.LocationStatusSource
import com.google.android.gms.location.LocationServices
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import com.syleren.reminders.LiveAlertsWorker
import com.syleren.reminders.RestartAlarmWorker
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The app's central repository and the device's location, and the live alerts' workers that use them
 * (named after their class for the worker factory).
 */
object RepositoryModule {
    @JvmField
    val module = module {
        single { AlertBusService(get(), get(), get(), get(), get(), get(), get(), get(), app.api.PreferenceStore(get())) }
        single { AlertRepository(get()) }
        single { BusStopRepository(get()) }
        single<PlacesClient> { Places.createClient(androidContext()) }
        single { PlacesDataSource(get()) }
        single<LocationStatusSource> { LocationAvailabilityChecker(androidContext(), LocationServices.getFusedLocationProviderClient(androidContext())) }
        single { androidContext().getSystemService(AlarmManager::class.java) }
        single<PlaceRepository> { AlarmSchedulerImpl(get()) }
        single { MapDownloader(get(), get()) }
        factory<ListenableWorker>(named(LiveAlertsWorker::class.java.name)) { LiveAlertsWorker(get(), get(), get(), get()) }
        factory<ListenableWorker>(named(RestartAlarmWorker::class.java.name)) { RestartAlarmWorker(get(), get(), get(), get()) }
    }
}
