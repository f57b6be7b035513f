package app.map

/** The area a city's map opens on. */
data class MapRegion(val latitude: Double, val longitude: Double, val zoom: Float)

object MapRegionType {
    val SINGAPORE = MapRegion(1.3521, 103.8198, 11f)
    /**
     * Madrid's longitude is negative, west of the prime meridian, and its zoom is one step larger
     * than the other two.
     */
    val MADRID = MapRegion(40.4168, -3.7038, 12f)
    val HONG_KONG = MapRegion(22.3193, 114.1694, 11f)
}
