package app.viewmodels

import org.koin.core.module.dsl.viewModel
import viewmodel.MainViewModel
import org.koin.dsl.module

/** The view models DefinitionFactory doesn't define: the root's. */
object ViewModelModule {
    @JvmField
    val module = module {
        // get() resolves MainViewModel's one argument from Koin's definitions.
        viewModel { MainViewModel(get()) }
    }
}
