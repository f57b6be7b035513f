/*
 * Describes one predicted arrival: time, visit number, load, vehicle type, position, origin and
 * destination stop codes and estimate source.
 */
package app.bus

public data class BusArrivalInfo(
    val arrivalTime: String,
    val visitNumber: Int,
    val load: Occupancy,
    val feature: String,
    val type: BusType,
    val latitude: Double,
    val longitude: Double,
    val originBusStopCode: String,
    val destinationBusStopCode: String,
    val estimatedArrivalMode: DataSource
)
