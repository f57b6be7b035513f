/*
 * Runs one DataStore edit that passes the mutable preferences to RecentStopsUpdater with this key
 * and stop code, returning the preferences after the edit.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

class PreferenceEditLauncher(
  private val key: Int,
  private val store: PreferenceStore,
  private val stopCode: String,
) {

  suspend fun launch(scope: CoroutineScope): Preferences =
    store.dataStore.edit { preferences ->
      RecentStopsUpdater(key, store, stopCode).update(preferences)
    }
}
