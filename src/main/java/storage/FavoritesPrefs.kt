/*
 * Bundles a SharedPreferences handle with an optional set of favorite entries; no logic.
 */
package storage

import android.content.SharedPreferences
import app.favorites.FavoriteEntry as BusStopFavorite

class FavoritesPrefs(
  val prefs: SharedPreferences,
  val favorites: Set<BusStopFavorite>?
)
