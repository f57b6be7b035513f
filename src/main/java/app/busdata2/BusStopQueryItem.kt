/*
 * A stop served by a service, with its sequence and both names.
 */
package app.busdata2

data class BusStopQueryItem(
    val serviceNo: String, val busStopCode: String,
    val stopSequence: Int, val name: String, val localizedName: String
)
