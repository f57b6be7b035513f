package app.prefs

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/**
 * mode=true:  when the preferences lack the store's migration key, runs a further edit on the data store.
 * mode=false: stores the given count plus one under the store's count key.
 */
class EnsureKeyLambda(
    private val mode: Boolean,
    private val store: PreferenceStore,
    private val count: Int
) : suspend (Preferences) -> Unit {

    override suspend fun invoke(prefs: Preferences) {
        // The cast holds only when called inside an edit, which passes MutablePreferences;
        // elsewhere it throws ClassCastException.
        if (mode != true) {
            (prefs as MutablePreferences)[store.noOfTimesBusStopOpenedKey] = count + 1
            return
        }

        // A further edit runs only while languagePrefKey is absent, so this is a no-op once it is
        // set.
        if (!prefs.contains(store.languagePrefKey)) {
            store.dataStore.edit(FlagToggleLambda(3, store))
        }
    }
}
