/*
 * Builds the app's Koin definitions (the database updater, repositories, view models and their
 * factories, alarm schedulers, background workers, the HTTP client and the preference store) from
 * one Function2 class. The marker given at construction selects the object each invoke call
 * constructs. Every branch except 25 pulls its constructor arguments from the scope by class with
 * no qualifier and no parameters, so a type without a registered definition fails when it is first
 * resolved, not when the module is declared. Marker 25 assembles a Ktor client in place, and any
 * unmatched marker, including negative values and values above 25, yields a PreferenceStore.
 */
package di.bootstrap

import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import app.alarm.AlarmSchedulerImpl
import app.alerts.AlertBusService
import app.busdata2.BusEtaApi
import app.busdata2.StopDetailsDao
import app.busdata2.StopNumbersDao
import app.busstops.BusStopRepository
import app.busstops.PlacesDataSource
import app.busstops.PlacesLookup
import app.database.update.DatabaseUpdater
import app.favorites.AlarmScheduler
import app.favorites.AlertViewModelFactory
import app.favorites.BackupViewModelFactory
import app.favorites.FavoritesViewModel
import app.favorites.FavoritesViewModelFactory
import app.favorites.LocationViewModelFactory
import app.favorites.MarkerStateFactory
import app.favorites.PageSource
import app.favorites.ProfileViewModelFactory
import app.favorites.QuickSetupViewModel
import app.favorites.RouteFinder
import app.favorites.RouteViewModel
import app.favorites.RouteViewModelFactory
import app.favorites.SettingsViewModel
import app.favorites.SettingsViewModelFactory
import app.location.LocationAvailabilityChecker
import app.maps.MapDownloader
import app.maps2.LocationStatusSource
import app.maps2.PlaceRepository
import kotlinx.serialization.json.Json
import app.prefs.PreferenceStore
import app.waypoint.WaypointDao
import io.ktor.client.plugins.logging.Logging
import app.billing.BillingManager as AppPreferences
import callbacks.CompletionCallback
import com.google.android.libraries.places.api.net.PlacesClient
import com.syleren.reminders.LiveAlertsWorker
import com.syleren.reminders.RestartAlarmWorker
import functions.ConfigBlock
import io.ktor.client.plugins.logging.LogLevel
import app.busdata.RouteDetailsDao
import app.busdata.BusStopNumbersDao
import app.busdata.RouteStopsDao
import app.busdata.WaypointRoutesDao
import app.alerts.AlertRepository
import reminder.ReminderCreator
import androidx.datastore.core.DataStore
import io.ktor.client.HttpClient
import network.GraphBuilder
import serialization.SerializerConfig
import io.ktor.serialization.kotlinx.json.json
import com.google.android.gms.location.FusedLocationProviderClient
import tracking.AdConfig
import tracking.Analytics
import io.ktor.client.engine.okhttp.OkHttpConfig
import engine.HttpClientConfig
import kotlinx.coroutines.Job
import android.app.AlarmManager
import android.content.Context
import androidx.work.WorkerParameters
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.google.android.play.core.appupdate.AppUpdateManager

/**
 * The marker never changes after construction, so a given instance always builds the same kind of
 * object on every call.
 */
internal class DefinitionFactory(@JvmField val marker: Int) : Function2<Scope, ParametersHolder, Any?> {
    /**
     * The return type is Any? because the branches produce unrelated types; p1 is the scope Koin
     * is resolving in, so each dependency comes from whatever scope the caller passes, not from a
     * fixed global one.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) =
        when (marker) {
            // Needs nine dependencies, mixing DAOs from both the busdata and busdata2 packages
            // with the ETA API and the preference store; markers 2, 4 and 11 resolve
            // DatabaseUpdater in turn, so those view models can only be built when this definition
            // is present.
            0 -> DatabaseUpdater(
                p1.resolve(WaypointDao::class, null, null),
                p1.resolve(WaypointRoutesDao::class, null, null),
                p1.resolve(StopNumbersDao::class, null, null),
                p1.resolve(RouteStopsDao::class, null, null),
                p1.resolve(StopDetailsDao::class, null, null),
                p1.resolve(RouteDetailsDao::class, null, null),
                p1.resolve(BusEtaApi::class, null, null),
                p1.resolve(BusStopNumbersDao::class, null, null),
                p1.resolve(PreferenceStore::class, null, null)
            )
            
            // Markers 5, 11 and 14 resolve BusStopRepository, so each of them also pulls in
            // AlertRepository through this branch.
            1 -> BusStopRepository(
                p1.resolve(AlertRepository::class, null, null)
            )
            
            2 -> SettingsViewModel(
                p1.resolve(tracking.AppConfig::class, null, null),
                p1.resolve(PlacesLookup::class, null, null),
                p1.resolve(PreferenceStore::class, null, null),
                p1.resolve(DatabaseUpdater::class, null, null),
                p1.resolve(Analytics::class, null, null)
            )
            
            3 -> FavoritesViewModelFactory(
                p1.resolve(MapDownloader::class, null, null)
            )
            
            // Arguments are resolved in the constructor's parameter order, so reordering the
            // parameters of RouteViewModel means reordering these calls to match, or a
            // ClassCastException or wrong injection can follow for types that share a supertype.
            4 -> RouteViewModel(
                p1.resolve(PreferenceStore::class, null, null),
                p1.resolve(AlertRepository::class, null, null),
                p1.resolve(DatabaseUpdater::class, null, null),
                p1.resolve(PlacesLookup::class, null, null),
                p1.resolve(tracking.AppConfig::class, null, null),
                p1.resolve(AdConfig::class, null, null)
            )
            
            5 -> RouteFinder(
                p1.resolve(Analytics::class, null, null),
                p1.resolve(LocationStatusSource::class, null, null),
                p1.resolve(BusStopRepository::class, null, null),
                p1.resolve(PreferenceStore::class, null, null),
                p1.resolve(AlertRepository::class, null, null)
            )
            
            6 -> PageSource(
                p1.resolve(AlertRepository::class, null, null)
            )
            
            7 -> FavoritesViewModel(
                p1.resolve(PreferenceStore::class, null, null),
                p1.resolve(LocationStatusSource::class, null, null),
                p1.resolve(AlertRepository::class, null, null),
                p1.resolve(Analytics::class, null, null)
            )
            
            8 -> RouteViewModelFactory(
                p1.resolve(PlacesDataSource::class, null, null),
                p1.resolve(PreferenceStore::class, null, null)
            )
            
            9 -> LocationViewModelFactory(
                p1.resolve(AlertRepository::class, null, null)
            )
            
            10 -> {
                // the preferences are resolved before the alert repository
                val preferences: PreferenceStore = p1.resolve(PreferenceStore::class, null, null)
                // The constructor still receives the repository first; resolving into a local only
                // changes the order in which Koin creates the two instances, not the argument
                // order.
                AlertViewModelFactory(
                    p1.resolve(AlertRepository::class, null, null),
                    preferences
                )
            }
            
            11 -> QuickSetupViewModel(
                p1.resolve(tracking.AppConfig::class, null, null),
                p1.resolve(PreferenceStore::class, null, null),
                p1.resolve(DatabaseUpdater::class, null, null),
                p1.resolve(AlertRepository::class, null, null),
                p1.resolve(Analytics::class, null, null),
                p1.resolve(LocationStatusSource::class, null, null),
                p1.resolve(BusStopRepository::class, null, null)
            )
            
            12 -> BackupViewModelFactory(
                p1.resolve(LocationStatusSource::class, null, null),
                p1.resolve(AlertRepository::class, null, null)
            )
            
            13 -> ProfileViewModelFactory(
                p1.resolve(AlertRepository::class, null, null),
                p1.resolve(PreferenceStore::class, null, null)
            )
            
            14 -> MarkerStateFactory(
                p1.resolve(LocationStatusSource::class, null, null),
                p1.resolve(BusStopRepository::class, null, null)
            )
            
            // AlarmScheduler here and AlarmSchedulerImpl at marker 17 are separate classes with
            // unrelated dependencies, so changing one definition does not affect the other.
            15 -> AlarmScheduler(
                p1.resolve(PlaceRepository::class, null, null),
                p1.resolve(PreferenceStore::class, null, null),
                p1.resolve(AlertRepository::class, null, null)
            )
            
            16 -> SettingsViewModelFactory(
                p1.resolve(AlertRepository::class, null, null)
            )
            
            17 -> AlarmSchedulerImpl(
                p1.resolve(AlarmManager::class, null, null)
            )
            
            // Context has to be resolvable from the scope for this definition to work, as it does
            // for the two workers below.
            18 -> LocationAvailabilityChecker(
                p1.resolve(Context::class, null, null),
                p1.resolve(FusedLocationProviderClient::class, null, null)
            )
            
            19 -> PlacesLookup(
                p1.resolve(AppPreferences::class, null, null)
            )
            
            20 -> PlacesDataSource(
                p1.resolve(PlacesClient::class, null, null)
            )
            
            21 -> ReminderCreator(
                p1.resolve(AppUpdateManager::class, null, null),
                p1.resolve(PreferenceStore::class, null, null)
            )
            
            // Both workers take Context and WorkerParameters from the scope like any other
            // dependency, so they can be built only where the scope can supply both.
            22 -> LiveAlertsWorker(
                p1.resolve(Context::class, null, null),
                p1.resolve(WorkerParameters::class, null, null),
                p1.resolve(AlertRepository::class, null, null),
                p1.resolve(PreferenceStore::class, null, null)
            )
            
            23 -> RestartAlarmWorker(
                p1.resolve(Context::class, null, null),
                p1.resolve(WorkerParameters::class, null, null),
                p1.resolve(AlertRepository::class, null, null),
                p1.resolve(AlarmManager::class, null, null)
            )
            
            // More branches resolve AlertRepository than any other type, fourteen of them, and it
            // is built from AlertBusService alone, so a failure here breaks all of those
            // definitions.
            24 -> AlertRepository(
                p1.resolve(AlertBusService::class, null, null)
            )
            
            25 -> {
                // Plugins go on the builder before the client exists: content negotiation with a
                // JSON codec that is lenient, ignores unknown keys and pretty-prints, and logging
                // at BODY level, which includes message bodies in the log output.
                val builder = GraphBuilder()
                    .apply {
                        install(ContentNegotiation) { json(Json { prettyPrint = true; isLenient = true; ignoreUnknownKeys = true }) }
                        install(Logging) { level = LogLevel.BODY }
                    }
                // The builder's stored engine configuration must be a ConfigBlock, or this cast
                // throws before any engine is created.
                val engineBlock = builder.engineConfig as ConfigBlock
                // touches the engine type's shared instance before the engine config is built
                HttpClientConfig.Default
                val engineConfig = OkHttpConfig()
                engineConfig.serializer = SerializerConfig(13)
                engineConfig.retries = 10
                // Applying the builder's block after the serializer and retry count are set lets
                // any engine customisation stored on the builder override those two values.
                engineBlock.invoke(engineConfig)
                val engine = HttpClientConfig(engineConfig)
                // The client is built from the finished engine together with the builder, so it
                // carries the plugins installed above.
                val client = HttpClient(engine, builder)
                // the engine is handed to a callback that runs once the client's context element completes
                (client.coroutineContext[Job]!! as Job)
                    .invokeOnCompletion(CompletionCallback(engine, 27))
                client
            }
            
            else -> PreferenceStore(
                p1.resolve(DataStore::class, null, null)
            )
        }
}
