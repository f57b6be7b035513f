/*
 * Holds one bus service at a stop with its next three arrivals; stop names default to empty and
 * direction defaults to 1.
 */
package app.bus

public data class Bus(
    val busNumber: String,
    val operator: String,
    val firstBusInfo: BusArrivalInfo,
    val secondBusInfo: BusArrivalInfo,
    val thirdBusInfo: BusArrivalInfo,
    val busStopCode : String = "",
    val busStopName : String = "",
    val destinationBusStopName : String = "",
    val isRunningLate: Boolean = false,
    val direction: Int = 1
)
