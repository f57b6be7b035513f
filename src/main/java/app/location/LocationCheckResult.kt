package app.location

/** The outcome of asking for the device's location: permission and location services. */
enum class LocationCheckResult {
    NO_PERMISSION,
    LOCATION_SERVICE_OFF,
    /**
     * Reached when the permission is held and location services are on.
     */
    SUCCESS,
}
