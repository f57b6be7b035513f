package app.theme

/** The app's accent colour; [value] is the id in the settings list and in the preferences. */
enum class ColorTheme(val value: Int) {
    /**
     * Values are stored in preferences, so keep each number when adding or reordering.
     */
    YELLOW_ORANGE(0),
    COBALT_BLUE(1),
    MAJESTIC_MAGENTA(2),
    NEON_GREEN(3);
}
