package app.maps2

/**
 * Suspending function reference that packs three arguments into a Triple.
 */
val TripleFactory2: suspend (Any?, Any?, Any?) -> Triple<Any?, Any?, Any?> = ::Triple
