package app.platform

/** The platform the app runs on; screens show platform-only settings by it. */
enum class Platform { Android }

/** This build is the Android app. */
val currentPlatform: Platform = Platform.Android
