package app.model

/**
 * The cities the app serves; the ordinal is what the settings store under `country_key`.
 *
 * @param value the city's id in the settings list
 * @param urlKey the city's name in the database update file names
 */
enum class City(val value: Int, val urlKey: String) {
    /**
     * The settings store ordinals, which start at 0 while value starts at 1: SINGAPORE is stored
     * as 0. Reordering the entries changes which city each stored ordinal means.
     */
    SINGAPORE(1, "singapore"),
    MADRID(2, "madrid"),
    HONG_KONG(3, "hong_kong");

    companion object
}
