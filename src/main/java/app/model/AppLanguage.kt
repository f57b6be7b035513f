package app.model

/** The languages the app's strings come in. */
enum class AppLanguage {
    ENGLISH,
    SPANISH,
    HINDI,
    MALAY,
    TAMIL,
    CHINESE,
}
