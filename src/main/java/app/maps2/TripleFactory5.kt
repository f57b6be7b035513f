package app.maps2

/**
 * Wraps three arguments into a Triple through a suspending constructor reference.
 */
val TripleFactory5: suspend (Any?, Any?, Any?) -> Triple<Any?, Any?, Any?> = ::Triple
