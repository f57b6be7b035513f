package app.model

/** Which section the home screen opens on. */
enum class HomeSection {
    BUS_STOPS_FIRST,
    LOCATION,
}
