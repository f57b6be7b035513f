package app.model

/** The cities the app serves; [value] is the city's id in the settings list, [urlKey] names its database files. */
enum class City(val value: Int, val urlKey: String) {
    SINGAPORE(1, "singapore"),
    MADRID(2, "madrid"),
    HONG_KONG(3, "hong_kong");
}
