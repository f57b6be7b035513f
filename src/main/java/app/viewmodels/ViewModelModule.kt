package app.viewmodels

import app.favorites.AlarmScheduler
import app.favorites.FavoritesViewModel
import app.favorites.LocationViewModelFactory
import app.favorites.PageSource
import app.favorites.ProfileViewModelFactory
import app.favorites.QuickSetupViewModel
import app.favorites.RouteViewModel
import app.favorites.SettingsViewModel
import app.favorites.SettingsViewModelFactory
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/** The screens' view models. */
object ViewModelModule {
    @JvmField
    val module = module {
        viewModel { SettingsViewModel(get(), get(), get(), get(), get()) }
        viewModel { FavoritesViewModel(get(), get(), get(), get()) }
        viewModel { SettingsViewModelFactory(get()) }
        viewModel { ProfileViewModelFactory(get(), get(), get()) }
        viewModel { QuickSetupViewModel(get(), get(), get(), get(), get(), get(), get()) }
        viewModel { PageSource(get()) }
        viewModel { AlarmScheduler(get(), get(), get()) }
        viewModel { RouteViewModel(get(), get(), get(), get(), get(), get(), get()) }
        viewModel { LocationViewModelFactory(get()) }
    }
}
