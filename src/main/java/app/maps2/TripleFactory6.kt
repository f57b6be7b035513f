package app.maps2

/**
 * Suspend-typed reference to the Triple constructor, taking three nullable arguments.
 */
val TripleFactory6: suspend (Any?, Any?, Any?) -> Triple<Any?, Any?, Any?> = ::Triple
