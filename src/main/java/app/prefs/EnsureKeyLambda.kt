package app.prefs

import androidx.datastore.preferences.core.MutablePreferences
import jb.c_2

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
            prefs[store.countKey] = count + 1
            return
        }

        if (!prefs.contains(store.korean)) {
            c_2.v(store.dataStore, FlagToggleLambda(3, null, store))
        }
    }
}
