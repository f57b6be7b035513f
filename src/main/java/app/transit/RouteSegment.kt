package app.transit

/** One part of a [RouteOption]: a bus leg, a wait at a stop, or a walk (or other transit). */
sealed class RouteSegment

/** Time spent waiting at a stop. */
class WaitSegment(val minutes: Int) : RouteSegment()

/** A walk to or from a stop (the trip planner's walks), or a ride on other transit, timed by its own duration in minutes. */
class TransitSegment(private val durationMinutes: Int) : RouteSegment() {
    /**
     * A function here, unlike WaitSegment's minutes property; both are whole minutes.
     */
    fun minutes(): Int = durationMinutes
}
