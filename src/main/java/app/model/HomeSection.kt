package app.model

/** Which section the home screen shows first. */
enum class HomeSection { LOCATION, BUS_STOPS_FIRST }
