package app.config

/**
 * The in-app Remote Config defaults: the city database versions that ship with the app, used until a
 * fetch brings newer ones and for loading the prepackaged database.
 */
object AppConfigDefaults {
    /**
     * Keys must match the Remote Config parameter names, or these defaults never apply.
     */
    val versions: Map<String, Any> = mapOf(
        "SINGAPORE_REMOTE_DATABASE_VERSION" to 1L,
        "MADRID_REMOTE_DATABASE_VERSION" to 1L,
        "HONG_KONG_REMOTE_DATABASE_VERSION" to 1L,
    )
}
