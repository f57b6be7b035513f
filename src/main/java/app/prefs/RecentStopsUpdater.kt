/*
 * Writes one preference inside a DataStore edit, chosen by key: 0 moves the code to the front of
 * the comma-separated search history, 1 stores it as the destination route point, and any other
 * value stores it as the starting location.
 */
package app.prefs

import androidx.datastore.preferences.core.MutablePreferences

class RecentStopsUpdater(
  private val key: Int,
  private val store: PreferenceStore,
  private val recentStopCode: String
) {
  suspend fun update(preferences: MutablePreferences) {
    when (key) {
      0 -> {
        // Moves the entry to the front and keeps at most ten entries.
        val savedStopCodes =
          preferences[store.searchHistoryKey]
            ?.split(",")
            ?.filter { it.isNotBlank() }
            .orEmpty()
            .toMutableList()
        // Removing it first stops a repeated code from appearing twice, so history "A,B" with code
        // B becomes "B,A".
        savedStopCodes.remove(recentStopCode)
        savedStopCodes.add(0, recentStopCode)
        while (savedStopCodes.size > 10) {
          savedStopCodes.removeAt(savedStopCodes.lastIndex)
        }
        preferences[store.searchHistoryKey] = savedStopCodes.joinToString(",")
      }
      1 -> preferences[store.destinationRoutePointKey] = recentStopCode
      else -> preferences[store.startingLocationRoutePointKey] = recentStopCode
    }
  }
}
