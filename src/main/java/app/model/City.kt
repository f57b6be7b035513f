package app.model

/**
 * The cities the app serves; the ordinal is what the settings store under `country_key`.
 *
 * @param urlKey the city's name in the database update file names
 */
enum class City(val urlKey: String) {
    SINGAPORE("singapore"),
    MADRID("madrid"),
    HONG_KONG("hong_kong");

    companion object
}
