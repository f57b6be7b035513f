package app.route.ui

import app.favorites.RouteFinderLambdaResult
import app.transit.RouteOption
import places.DirectionsPlace

/**
 * The bus options from [from] to [to]: the [recommended] one, and another of at most four steps (a
 * direct bus, [directAlternative]) and of more (one change, [transferAlternative]) when there are.
 */
data class RouteFinderResult(
    val from: DirectionsPlace,
    val to: DirectionsPlace,
    val recommended: RouteOption,
    val directAlternative: RouteOption?,
    val transferAlternative: RouteOption?,
) : RouteFinderLambdaResult

/** The trip's two places and, once found, what runs between them. */
data class RouteResultsState(val origin: DirectionsPlace, val destination: DirectionsPlace, val result: RouteFinderLambdaResult?)
