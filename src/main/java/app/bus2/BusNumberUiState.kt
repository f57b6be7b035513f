package app.bus2

/** What the bus number search screen shows. */
sealed class BusNumberUiState
