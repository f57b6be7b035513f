/*
 * Wraps a RouteState so that calling resume runs its fetchRoute.
 */
package app.favorites

class CallbackContinuation (private val owner: RouteState){
    suspend fun resume() = owner.fetchRoute()
}
