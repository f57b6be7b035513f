package app.database.state

import app.model.City

/** Progress of a city's database update. */
sealed class ItemState

/** No update has run yet. */
data object ItemStateIdle : ItemState()

/** An update of [city] is running; [value] is its progress from 0 to 1. */
data class LocationResultFound(val city: City, val value: Float) : ItemState()

/** The database of [city] is up to date. */
data class LocationResultUnknown(val city: City) : ItemState()

/** The update of [city] failed with [message]. */
data class ItemStateLoaded(val city: City, val message: String) : ItemState()
