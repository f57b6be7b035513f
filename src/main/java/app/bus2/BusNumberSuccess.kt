/*
 * Holds the bus number screen's success state: the current item, which may be null, the bus number
 * list, and the picker's items by position.
 */
package app.bus2

import app.busdata2.BusNumberItem

data class BusNumberSuccess(
    val currentBusNumberItem: BusNumberItem?,
    val busNumberList: List<Int>,
    val busNumberPickerPosition: List<BusNumberItem?>
) : BusNumberUiState() {
    /**
     * The text is labelled Success, not with the class name.
     */
    override fun toString(): String =
        "Success(currentBusNumberItem=" + currentBusNumberItem + ", busNumberList=" + busNumberList +
            ", busNumberPickerPosition=" + busNumberPickerPosition + ")"
}
