package app.prefs

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit

/**
 * mode=true:  when the preferences lack the store's migration key, runs a further edit on the data store.
 * mode=false: stores the given count plus one under the store's count key.
 */
class EnsureKeyLambda(
    private val mode: Boolean,
    private val store: PreferenceStore,
    private val count: Int
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(prefs: MutablePreferences) {
        if (mode != true) {
            prefs[store.noOfTimesBusStopOpenedKey] = count + 1
            return
        }

        if (!prefs.contains(store.languagePrefKey)) {
            store.dataStore.edit(FlagToggleLambda(3, store))
        }
    }
}
