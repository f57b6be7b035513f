package app.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.busstop.RoutePointKind
import app.map.MapRegion
import app.map.MapRegionType
import app.model.AppLanguage
import app.model.City
import app.model.HomeSection
import app.model.SortFavoriteType
import app.theme.ColorTheme
import com.syleren.reminders.BooleanPreferenceEntries
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import places.DirectionsPlace

/**
 * City and HomeSection are stored by ordinal, so reordering either enum changes what saved values
 * mean.
 */
class PreferenceStore(val dataStore: DataStore<Preferences>) {

  val ioDispatcher = Dispatchers.IO

  val sgInitialStopKey = stringPreferencesKey("sg-initial-bus-stop-picker-key")
  val hkInitialStopKey = stringPreferencesKey("hk-initial-bus-stop-picker-key")
  val mdInitialStopKey = stringPreferencesKey("md-initial-bus-stop-picker-key")

  val themeModeKey = intPreferencesKey("theme_mode_key")
  val countryKey = intPreferencesKey("country_key")
  val languagePrefKey = intPreferencesKey("language_pref_key_2")
  val sortFavoriteKey = intPreferencesKey("sort_favorite_key")
  val liveAlertsDisplayModeKey = intPreferencesKey("live_alerts_display_mode_key")
  /**
   * Comma-joined stop codes, newest first, at most ten, as RecentStopsUpdater writes them.
   */
  val searchHistoryKey = stringPreferencesKey("search_history_key")
  val userAccentColorKey = intPreferencesKey("user_accent_color_pref_key_2")
  private val rowStateKey = intPreferencesKey("multipurpose-row-state-key")
  val initialSetupCompletedKey = booleanPreferencesKey("initial_setup_completed_key")
  val busStopCodeChipKey = booleanPreferencesKey("bus-stop-code-chip-key")
  val busStopNameChipKey = booleanPreferencesKey("bus-stop-name-chip-key")
  val busStopRoadChipKey = booleanPreferencesKey("bus-stop-road-chip-key")
  val showDestinationNameKey = booleanPreferencesKey("show_destination_name_key")
  val enableBusCardSwipeKey = booleanPreferencesKey("enable_bus_card_swipe_gestures_key")
  val liveAlertsWeekdaysKey = stringPreferencesKey("live-alerts-weekdays-key")
  /**
   * Both route point keys hold place JSON from setRoutePoint, or the raw string RecentStopsUpdater
   * writes.
   */
  val startingLocationRoutePointKey = stringPreferencesKey("starting-location-route-point-key")
  val destinationRoutePointKey = stringPreferencesKey("destination-route-point-key")
  val singaporeDatabaseVersionKey = longPreferencesKey("singapore-database-version-key")
  val madridDatabaseVersionKey = longPreferencesKey("madrid-database-version-key")
  val hongKongDatabaseVersionKey = longPreferencesKey("hong-kong-database-version-key")
  val mrtMapsInstalledKey = booleanPreferencesKey("mrt-maps-installed-key")
  val swipeFavoritesTutorialKey = booleanPreferencesKey("swipe-favorites-tutorial-key-v4")
  val swipeLiveAlertsTutorialKey = booleanPreferencesKey("swipe-live-alerts-tutorial-key-v4")
  val lastUpdateCounterKey = booleanPreferencesKey("last-update-counter-key")
  val noOfTimesBusStopOpenedKey = intPreferencesKey("no-of-times-bus-stop-opened")
  val busHundredPrefKey = intPreferencesKey("bus-hundred-pref-key")
  val busTensPrefKey = intPreferencesKey("bus-tens-pref-key")
  val busUnitsPrefKey = intPreferencesKey("bus-units-pref-key")
  val busSpecialPrefKey = intPreferencesKey("bus-special-pref-key")
  /**
   * Holds the HomeSection ordinal written by setRouteHome.
   */
  val expandFavoritesKey = intPreferencesKey("expand-favorites-key-v2")

  var language: AppLanguage = AppLanguage.ENGLISH

  // Falls back to Singapore while no city has been stored yet.
  val cityFlow: Flow<City> =
    createCityFlow()
      .map { city -> city ?: City.SINGAPORE }

  /**
   * Each of these flows emits null until its key has been written.
   */
  val themeModeFlow: Flow<Int?> = dataStore.data.map { preferences -> preferences[themeModeKey] }

  val languageFlow: Flow<Int?> = dataStore.data.map { preferences -> preferences[languagePrefKey] }

  val accentColorFlow: Flow<Int?> = dataStore.data.map { preferences -> preferences[userAccentColorKey] }

  val sortFavoriteFlow: Flow<Int?> = dataStore.data.map { preferences -> preferences[sortFavoriteKey] }

  /**
   * homeSection() maps an index outside HomeSection back to BUS_STOPS_FIRST.
   */
  suspend fun setRouteHome(newHome: HomeSection) {
    withContext(ioDispatcher) {
      dataStore.edit { preferences ->
        preferences[expandFavoritesKey] = newHome.ordinal
      }
    }
  }

  /**
   * False until the initial setup flag has been written.
   */
  fun observeSettings(): Flow<Boolean> =
    dataStore.data
      .map { preferences -> preferences[initialSetupCompletedKey] }
      .map { completed -> completed ?: false }

  /**
   * createCityFlow indexes City.values() with this ordinal without a bounds check, so a stored
   * index outside the enum throws on read.
   */
  suspend fun setCity(city: City) {
    withContext(ioDispatcher) {
      dataStore.edit { preferences ->
        preferences[countryKey] = city.ordinal
      }
    }
  }

  /**
   * Blocks the caller through getCurrentCity, and an unset city maps to Singapore.
   */
  fun getMapRegionValue(): MapRegion =
    when (getCurrentCity()) {
      City.MADRID -> MapRegionType.MADRID
      City.HONG_KONG -> MapRegionType.HONG_KONG
      else -> MapRegionType.SINGAPORE
    }

  /**
   * Blocks the calling thread until DataStore emits its first value.
   */
  fun getCurrentCity(): City =
    runBlocking(EmptyCoroutineContext) {
      cityFlow.first()
    }

  /**
   * Emits null while no city is stored, so callers can tell an unset city from Singapore.
   */
  fun createCityFlow(): Flow<City?> {
    return dataStore.data
      .map { preferences -> preferences[countryKey] }
      .map { index -> index?.let { City.values()[it] } }
  }

  /*
   * Stores the first five entries of the list, joined in reverse order, as the initial
   * bus stop picker value of the current city.
   */
  suspend fun saveRecentStops(destinationStops: List<String>) {
    // Hands the caller's continuation to the overload below, which returns either the result or
    // the suspension marker.
    suspendCoroutineUninterceptedOrReturn<Any?> { saveRecentStops(destinationStops, it) }
  }

  /** [saveRecentStops] in the form its saved state (ResumeEstimatesContinuation) resumes it by, as PrefMapper's emit. */
  @JvmName("saveRecentStopsResuming")
  fun saveRecentStops(destinationStops: List<String>?, continuation: Continuation<Any?>): Any? {
    @Suppress("UNCHECKED_CAST")
    if (continuation is ResumeEstimatesContinuation) return (continuation.result as Result<Any?>).getOrThrow()
    // Wraps the caller's continuation in ResumeEstimatesContinuation, the type the check above
    // looks for.
    return suspend { storeRecentStops(destinationStops!!) }.startCoroutineUninterceptedOrReturn(ResumeEstimatesContinuation(this, continuation))
  }

  private suspend fun storeRecentStops(destinationStops: List<String>) {
    // With no city stored, nothing is written, because the key is chosen per city.
    val city = createCityFlow().firstOrNull() ?: return

    // Needs at least five entries, or the indexing throws, and later entries are ignored. For a,
    // b, c, d, e the stored value is "edcba", with no separator.
    val joinedStops =
      "" + destinationStops[4] + destinationStops[3] + destinationStops[2] +
        destinationStops[1] + destinationStops[0]

    withContext(ioDispatcher) {
      dataStore.edit { preferences ->
        preferences[
          when (city) {
            City.SINGAPORE -> sgInitialStopKey
            City.MADRID -> mdInitialStopKey
            City.HONG_KONG -> hkInitialStopKey
          }] = joinedStops
      }
    }
  }

  /**
   * Each city keeps its own version, and loadDatabaseVersion reads the same key.
   */
  suspend fun setDatabaseVersion(version: Long, city: City) {
    val key =
      when (city) {
        City.SINGAPORE -> singaporeDatabaseVersionKey
        City.MADRID -> madridDatabaseVersionKey
        City.HONG_KONG -> hongKongDatabaseVersionKey
      }
    withContext(ioDispatcher) {
      @Suppress("UNCHECKED_CAST")
      dataStore.edit(CacheWarmupLambda(key, version, null) as suspend (MutablePreferences) -> Unit)
    }
  }

  /** The settings read as a map: for SHOW_ALERTS_24_HOUR, whether live alerts run on each day of the week. */
  suspend fun getPreferenceMap(entry: BooleanPreferenceEntries): Map<*, Boolean>? = liveAlertsWeekdays().first()

  /** Whether live alerts run on each day of the week (live-alerts-weekdays-key), Monday to Saturday until chosen. */
  @Suppress("UNCHECKED_CAST")
  fun liveAlertsWeekdays(): Flow<Map<*, Boolean>> = IndexedFlowOperator(dataStore.data, this, 17) as Flow<Map<*, Boolean>>

  fun loadDatabaseVersion(city: City): Long =
    runBlocking(EmptyCoroutineContext) {
      val key =
        when (city) {
          City.SINGAPORE -> singaporeDatabaseVersionKey
          City.MADRID -> madridDatabaseVersionKey
          City.HONG_KONG -> hongKongDatabaseVersionKey
        }
      // Returns 0 when the version was never stored or the data flow emits nothing.
      dataStore.data.firstOrNull()?.get(key) ?: 0L
    }

  /** The bus cards' swipe gestures setting as stored (null until set): our reading of the boolean RouteViewModel's task 6 reads, true when unset. */
  fun observeBooleanSetting(): Flow<Boolean?> = dataStore.data.map { preferences -> preferences[enableBusCardSwipeKey] }

  /** The order of the favourites (sort_favorite_key), as added until one is chosen. */
  fun observeSortOrder(): Flow<SortFavoriteType> =
    sortFavoriteFlow.map { value -> SortFavoriteType.entries.firstOrNull { it.value == value } ?: SortFavoriteType.AS_ADDED }

  /** The section the home screen shows first (expand-favorites-key-v2), bus stops until one is chosen. */
  fun homeSection(): Flow<HomeSection> =
    dataStore.data.map { preferences -> HomeSection.entries.getOrNull(preferences[expandFavoritesKey] ?: -1) ?: HomeSection.BUS_STOPS_FIRST }

  /** The accent colour (user_accent_color_pref_key_2), yellow-orange until one is chosen. */
  fun observeColorTheme(): Flow<ColorTheme> =
    accentColorFlow.map { value -> ColorTheme.entries.firstOrNull { it.value == value } ?: ColorTheme.YELLOW_ORANGE }

  /** Stores the accent colour that [observeColorTheme] reads. */
  suspend fun setColorTheme(color: ColorTheme) {
    dataStore.edit { it[userAccentColorKey] = color.value }
  }

  /** The bus number pickers' positions (hundreds entry, tens, units, special entry), 106 until chosen. */
  suspend fun loadStopIndices(): List<Int> = (4..7).map { IndexedFlowOperator(dataStore.data, this, it).first() as Int }

  /** Stores the bus number pickers' positions, as [loadStopIndices] reads them. */
  suspend fun persistStopIndices(indices: List<Int>) {
    // Needs at least four entries, in the order hundreds, tens, units, special.
    dataStore.edit { preferences ->
      preferences[busHundredPrefKey] = indices[0]
      preferences[busTensPrefKey] = indices[1]
      preferences[busUnitsPrefKey] = indices[2]
      preferences[busSpecialPrefKey] = indices[3]
    }
  }

  /** The trip's origin (starting-location-route-point-key), a place in Holland Village until one is chosen. */
  val startingPlaceFlow: Flow<DirectionsPlace> =
    flow<Any?> { IndexedFlowOperator(dataStore.data, this@PreferenceStore, 27).collect(PlaceSearchStep(this, this@PreferenceStore, 1)) }
      .map { it as DirectionsPlace }

  /** The trip's destination (destination-route-point-key), Lucky Plaza until one is chosen. */
  val destinationPlaceFlow: Flow<DirectionsPlace> =
    flow<Any?> { IndexedFlowOperator(dataStore.data, this@PreferenceStore, 1).collect(PrefMapper(this, this@PreferenceStore, 2)) }
      .map { it as DirectionsPlace }

  /** Stores [place] as the trip's origin or destination, as the two flows above read them. */
  suspend fun setRoutePoint(kind: RoutePointKind, place: DirectionsPlace) {
    // Any kind other than ORIGIN writes the destination key.
    dataStore.edit { it[if (kind == RoutePointKind.ORIGIN) startingLocationRoutePointKey else destinationRoutePointKey] = place.toJson() }
  }

  /** Runs the store's task [taskId] (a LoaderLambda) on the IO dispatcher. */
  suspend fun withContext(taskId: Int): Any? = kotlinx.coroutines.withContext(ioDispatcher, LoaderLambda(taskId, this))
}
