package app.maps2

/**
 * Exposes the Triple constructor as a suspend lambda over three values.
 */
val TripleFactory3: suspend (Any?, Any?, Any?) -> Triple<Any?, Any?, Any?> = ::Triple
