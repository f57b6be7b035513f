package app.maps2

/**
 * Suspending three-argument factory returning a new Triple of its inputs.
 */
val TripleFactory4: suspend (Any?, Any?, Any?) -> Triple<Any?, Any?, Any?> = ::Triple
