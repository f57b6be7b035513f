package app.favorites

import app.prefs.LoaderLambda
import kotlinx.coroutines.withContext

class RefreshLambda(val variant: Int, val owner: SettingsViewModel) {
    /**
     * Runs one of the preference store's loaders on the store's dispatcher.
     */
    suspend operator fun invoke() {
        // Shadows the property: from here on, owner is the store, not the view model.
        val owner = owner.stateHolder
        // Only 0 selects loader 13; every other variant runs loader 12.
        when (variant) {
            0 -> withContext(owner.ioDispatcher, LoaderLambda(13, owner))
            else -> withContext(owner.ioDispatcher, LoaderLambda(12, owner))
        }
    }
}
