package app.model

/** The app's languages: [value] is the id in the settings list, [code] the locale's language code. */
enum class AppLanguage(val value: Int, val code: String, val label: String) {
    /**
     * value is the stored id. Changing one makes fromId miss ids already stored and fall back to
     * ENGLISH, as it does for null.
     */
    ENGLISH(0, "en", "English"),
    SPANISH(1, "es", "Español"),
    HINDI(2, "hi", "हिन्दी"),
    MALAY(3, "ms", "Bahasa Melayu"),
    TAMIL(4, "ta", "தமிழ்"),
    CHINESE(5, "zh", "中文");

    companion object {
        /** The language stored under [id], English when none is stored. */
        fun fromId(id: Int?): AppLanguage = entries.firstOrNull { it.value == id } ?: ENGLISH

        fun languageOptions(): Map<Int, String> = entries.associate { it.value to it.label }
    }
}
