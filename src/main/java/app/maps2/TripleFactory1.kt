package app.maps2

/**
 * Adapts the Triple constructor to a suspending three-argument function value.
 */
val TripleFactory1: suspend (Any?, Any?, Any?) -> Triple<Any?, Any?, Any?> = ::Triple
