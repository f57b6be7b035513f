package app.map

/** The area a city's maps open on. */
interface MapRegion

/** The map region of each city the app serves. */
enum class MapRegionType : MapRegion {
    SINGAPORE,
    MADRID,
    HONG_KONG,
}
