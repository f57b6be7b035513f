/*
 * One route stop with name, road, coordinates and mutable distance.
 */
package app.busdata2

data class RouteItem(
    val stopSequence: Int, val busStopCode: String,
    val name: String, val road: String, var distance: Float,
    val latitude: Double, val longitude: Double,
)
