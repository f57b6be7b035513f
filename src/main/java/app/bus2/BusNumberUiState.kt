package app.bus2

import app.busdata2.BusNumberItem

/** What the bus number search screen shows. */
sealed class BusNumberUiState

/** The pickers' positions are still being read. */
data object BusNumberLoading : BusNumberUiState()

/** The pickers' positions. */
val BusNumberSuccess.busNumber: List<Int> get() = busNumberList

/** The service the pickers show. */
val BusNumberSuccess.busNumberItem get() = currentBusNumberItem

/** The city's services by the same number with other letters after it. */
val BusNumberSuccess.busNumberItems get() = busNumberPickerPosition.filterNotNull()

/** The service's number. */
val BusNumberItem.busNumber get() = serviceNo

/** The code of the stop its route starts from. */
val BusNumberItem.stopId get() = fromCode1

/** The name of the stop its route starts from. */
val BusNumberItem.stopLabel get() = fromBusStopClockwise

/** The name of the stop its route runs to. */
val BusNumberItem.locationName get() = toBusStopClockwise
