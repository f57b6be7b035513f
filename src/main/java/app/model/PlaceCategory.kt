package app.model

/** The kind of a place suggested by the place search. */
enum class PlaceCategory {
    FOOD,
    HEALTH,
    HOSPITAL,
    SCHOOL,
    UNIVERSITY,
    RESTAURANT,
    SHOPPING_MALL,
    STORE,
    AIRPORT,
    OTHER,
}
