/*
 * Service number with mutable clockwise and counter endpoint names and codes, all defaulting to
 * empty strings; three fields are plain Java fields.
 */
package app.busdata2

data class BusNumberItem(
    @JvmField val serviceNo: String,
    var fromBusStopClockwise: String = "",
    var toBusStopClockwise: String = "",
    var fromBusStopCounter: String = "",
    var toBusStopCounter: String = "",
    @JvmField var fromCode1: String = "",
    @JvmField var fromCode2: String = "",
    var toCode1: String = "",
    var toCode2: String = ""
)
