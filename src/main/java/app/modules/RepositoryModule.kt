package app.modules

import android.app.AlarmManager
import app.alerts.AlertBusService
import app.maps.MapDownloader
import com.google.android.gms.location.LocationServices
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * What DefinitionFactory's definitions take that it doesn't define: the cities' bus service behind the alert repository,
 * the device's services (Places, fused location, alarms, Play's in-app update) and the MRT maps' downloader.
 */
object RepositoryModule {
    @JvmField
    val module = module {
        // PreferenceStore and LocalCache are constructed here for this service alone, not taken
        // from the container.
        single { AlertBusService(get(), get(), get(), get(), get(), get(), get(), get(), app.api.PreferenceStore(get()), app.api.LocalCache(get())) }
        // Places.createClient needs Places.initialize to have run first; otherwise it throws
        // IllegalStateException.
        single<PlacesClient> { Places.createClient(androidContext()) }
        single { LocationServices.getFusedLocationProviderClient(androidContext()) }
        single { AppUpdateManagerFactory.create(androidContext()) }
        single { androidContext().getSystemService(AlarmManager::class.java) }
        single { MapDownloader(get(), get()) }
    }
}
