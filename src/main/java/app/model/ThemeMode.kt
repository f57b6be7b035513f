package app.model

/** Light or dark theme; [value] is the id in the settings list and in the preferences. */
enum class ThemeMode(val value: Int) {
    /**
     * The preferences hold value, so changing one reinterprets what users already have stored.
     */
    FOLLOW_SYSTEM(0),
    LIGHT_MODE(1),
    DARK_MODE(2);
}
