package app.buses.ui

/** Where the quick setup's city database download stands. */
abstract class SetupStatus
