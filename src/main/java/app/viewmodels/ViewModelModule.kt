package app.viewmodels

import app.favorites.AlarmScheduler
import app.favorites.AlertViewModelFactory
import app.favorites.FavoritesViewModel
import app.favorites.LocationViewModelFactory
import app.favorites.MarkerStateFactory
import app.favorites.FavoritesViewModelFactory
import app.favorites.PageSource
import app.favorites.ProfileViewModelFactory
import app.favorites.QuickSetupViewModel
import app.favorites.RouteFinder
import app.favorites.RouteViewModel
import app.favorites.RouteViewModelFactory
import app.favorites.SettingsViewModel
import app.favorites.SettingsViewModelFactory
import org.koin.core.module.dsl.viewModel
import viewmodel.MainViewModel
import org.koin.dsl.module

/** The screens' view models. */
object ViewModelModule {
    @JvmField
    val module = module {
        viewModel { SettingsViewModel(get(), get(), get(), get(), get()) }
        viewModel { FavoritesViewModel(get(), get(), get(), get()) }
        viewModel { SettingsViewModelFactory(get()) }
        viewModel { AlertViewModelFactory(get(), get()) }
        viewModel { ProfileViewModelFactory(get(), get()) }
        viewModel { QuickSetupViewModel(get(), get(), get(), get(), get(), get(), get()) }
        viewModel { PageSource(get()) }
        viewModel { AlarmScheduler(get(), get(), get()) }
        viewModel { MainViewModel(get()) }
        viewModel { RouteViewModel(get(), get(), get(), get(), get(), get()) }
        viewModel { LocationViewModelFactory(get()) }
        viewModel { MarkerStateFactory(get(), get()) }
        viewModel { FavoritesViewModelFactory(get()) }
        viewModel { RouteFinder(get(), get(), get(), get(), get()) }
        viewModel { RouteViewModelFactory(get(), get()) }
    }
}
