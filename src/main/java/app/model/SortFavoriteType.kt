package app.model

/** The order of the favourite stops on the home screen. */
enum class SortFavoriteType(val value: Int) {
    /**
     * value runs from 0 to 3 in declaration order, equal to the ordinal.
     */
    AS_ADDED(0),
    BY_NAME(1),
    BY_DISTANCE(2),
    BY_STOP_CODE(3);
}
