package storage

import android.content.SharedPreferences

class FavoritesPrefs(
  val prefs: SharedPreferences,
  val favorites: Set<BusStopFavorite>?
)
