/*
 * One stop on a service's route; its distance may be null.
 */
package app.busdata2

data class BusRoute(val serviceNo: String, val direction: Int, val stopSequence: Int, val busStopCode: String, val distance: Float?)
