/*
 * Registers Koin definitions by hand. Each type is paired with a numbered DefinitionFactory kind
 * and added to one module through define, which builds the BeanDefinition and indexes it under
 * that type. Singleton definitions keep the first instance they build, and factory definitions
 * build a new one for every request. The HTTP client is the one definition whose factory result is
 * wrapped: it passes through NetworkModule.serving before it is kept.
 */
package di.bootstrap

import androidx.work.ListenableWorker
import app.alerts.AlertRepository
import app.busstops.BusStopRepository
import app.busstops.PlacesDataSource
import app.busstops.PlacesLookup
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
import app.maps.NetworkModule
import app.maps2.LocationStatusSource
import app.maps2.PlaceRepository
import app.prefs.PreferenceStore
import com.syleren.reminders.LiveAlertsWorker
import com.syleren.reminders.RestartAlarmWorker
import io.ktor.client.HttpClient
import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import reminder.ReminderCreator

/**
 * DefinitionFactory's other kinds, registered as BootstrapHolder.MODULE registers kind 0: singletons, and factories for
 * the view models and the workers (named after their class, for the worker factory), each under the type its users ask for.
 */
object DefinitionModule {
    @JvmField
    val module = Module().apply {
        // zip pairs the seven types with the seven kinds by position, so PlaceRepository gets kind
        // 17 and AlertRepository gets 24. If one list is longer, its unmatched tail is dropped
        // without any error, so both lists must change together.
        listOf(BusStopRepository::class, PlaceRepository::class, LocationStatusSource::class, PlacesLookup::class, PlacesDataSource::class, ReminderCreator::class, AlertRepository::class)
            .zip(listOf(1, 17, 18, 19, 20, 21, 24)).forEach { (type, kind) -> define(type, Kind.Singleton, DefinitionFactory(kind)) }
        // The result of kind 25 is cast to HttpClient. Because this is a singleton, serving wraps
        // it once, on the first request.
        define(HttpClient::class, Kind.Singleton, { params -> NetworkModule.serving(DefinitionFactory(25)(this, params) as HttpClient) })
        define(PreferenceStore::class, Kind.Singleton, DefinitionFactory(26))
        // (2..16) gives fifteen kinds for the fifteen types, so the order of this list decides
        // which kind builds each type. For example, SettingsViewModel gets 2, RouteViewModel 4 and
        // SettingsViewModelFactory 16.
        listOf(SettingsViewModel::class, FavoritesViewModelFactory::class, RouteViewModel::class, RouteFinder::class, PageSource::class, FavoritesViewModel::class,
            RouteViewModelFactory::class, LocationViewModelFactory::class, AlertViewModelFactory::class, QuickSetupViewModel::class, BackupViewModelFactory::class,
            ProfileViewModelFactory::class, MarkerStateFactory::class, AlarmScheduler::class, SettingsViewModelFactory::class)
            .zip((2..16).toList()).forEach { (type, kind) -> define(type, Kind.Factory, DefinitionFactory(kind)) }
        // Both workers are registered as ListenableWorker. The qualifier made from each class's
        // fully qualified name is the only thing that keeps the two definitions apart, so a lookup
        // must pass that same name.
        listOf(LiveAlertsWorker::class, RestartAlarmWorker::class).zip(listOf(22, 23))
            .forEach { (worker, kind) -> define(ListenableWorker::class, Kind.Factory, DefinitionFactory(kind), worker.java.name) }
    }

    @OptIn(KoinInternalApi::class)
    private fun Module.define(type: KClass<*>, kind: Kind, definition: Definition<Any?>, name: String? = null) {
        // Every definition goes in the _root_ scope with no secondary types, so it is found only
        // under the exact type passed in.
        val bean = BeanDefinition(named("_root_"), type, name?.let(::named), definition, kind, emptyList())
        // The kind picks the instance factory: Singleton keeps its first instance, and every other
        // kind builds a new one per request.
        indexPrimaryType(if (kind == Kind.Singleton) SingleInstanceFactory(bean) else FactoryInstanceFactory(bean))
    }
}
