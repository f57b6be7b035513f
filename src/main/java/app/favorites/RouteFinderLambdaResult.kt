package app.favorites

import places.DirectionsPlace

/** What [RouteFinderLambda] finds between two places (the options themselves: `app.route.ui.RouteFinderResult`). */
interface RouteFinderLambdaResult {
    /** A place is not chosen yet, or no bus runs between the two. */
    data class Incomplete(val from: DirectionsPlace?, val to: DirectionsPlace?) : RouteFinderLambdaResult

    /** The trip starts or ends at the device's location, which is not known yet. */
    data object Empty : RouteFinderLambdaResult

    /** The places are close enough to walk. */
    data object TooClose : RouteFinderLambdaResult
}
