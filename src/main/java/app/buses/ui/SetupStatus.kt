package app.buses.ui

/** Where the quick setup's city database download stands. */
abstract class SetupStatus

/** No download is running: the city can still be chosen. */
data object SetupDefaults : SetupStatus()

/** The chosen city's database is ready. */
data object SetupStatusReady : SetupStatus()
