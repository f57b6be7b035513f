/*
 * Picks a preference store loader by variant and runs it on the store's IO dispatcher, suspending
 * until it finishes.
 */
package app.favorites

import app.prefs.LoaderLambda
import kotlinx.coroutines.withContext

class PrefetchLambda(val variant: Int, val owner: AlertViewModelFactory) {
    /**
     * Runs one of the preference store's loaders on the store's dispatcher.
     */
    suspend operator fun invoke() {
        val owner = owner.preferenceStore
        when (variant) {
            0 -> {
                withContext(owner.ioDispatcher, LoaderLambda(9, owner))
            }
            1 -> {
                withContext(owner.ioDispatcher, LoaderLambda(10, owner))
            }
            else -> {
                withContext(owner.ioDispatcher, LoaderLambda(11, owner))
            }
        }
    }
}
