/*
 * Value pairing a bus number with an integer direction.
 */
package app.busdata2

data class BusAtStop(val busNumber: String, val direction: Int)
