/*
 * Models one bus ride between two stops and works out its travel minutes once, at construction,
 * from the distance and the duration. Equality and hashing cover every constructor field, so the
 * derived timeMinutes follows them. RouteOption adds timeMinutes into its route total.
 */
package app.transit

import app.model.BusStop
import kotlin.math.ceil
import kotlin.math.roundToInt

class BusLegSegment(
    val busNumber: String,
    val fromBusStop: BusStop,
    val toBusStop: BusStop,
    val stopCount: Int,
    val distanceMeters: Float,
    val duration : Int,
) : RouteSegment(){
    var timeMinutes: Int

    init {
        // Rounds the quotient up: for example, 1000 m gives 1000/375 ≈ 2.67, which becomes 3.
        val arrivalTimeForBestBus = ceil(distanceMeters / 375f).roundToInt()
        // Integer division drops the remainder, so a duration of 10 adds 3, giving 6 for the
        // example above.
        timeMinutes = arrivalTimeForBestBus + (this.duration / 3)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BusLegSegment) return false

        return busNumber == other.busNumber &&
                fromBusStop == other.fromBusStop &&
                toBusStop == other.toBusStop &&
                stopCount == other.stopCount &&
                distanceMeters.compareTo(other.distanceMeters) == 0 &&
                duration == other.duration
    }

    override fun hashCode(): Int {
        var result = busNumber.hashCode()
        result = 31 * result + fromBusStop.hashCode()
        result = 31 * result + toBusStop.hashCode()
        result = 31 * result + stopCount
        result = 31 * result + distanceMeters.hashCode()
        result = 31 * result + duration.hashCode()
        return result
    }

    override fun toString(): String {
        return "BusNumber: $busNumber" +
                " From: ${fromBusStop.name}(${fromBusStop.code})" +
                " To: ${toBusStop.name}(${toBusStop.code})" +
                " Distance: ${distanceMeters/1000} km" +
                " Time: $timeMinutes"
    }
}
