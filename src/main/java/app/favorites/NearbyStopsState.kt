package app.favorites

import app.model.NearbyBusStop

/** The nearby stops screen's list: the stops nearest the device's location, nearest first. */
data class NearbyStopsState(val nearbyBusStops: List<NearbyBusStop>)
