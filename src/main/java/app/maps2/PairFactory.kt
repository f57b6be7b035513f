package app.maps2

/**
 * Adapts the Pair constructor to a suspending two-argument function value.
 */
val PairFactory: suspend (Any?, Any?) -> Pair<Any?, Any?> = ::Pair
