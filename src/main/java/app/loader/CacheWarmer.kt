/*
 * Suspend function object whose type 0 prefetches the owner's current-page cache on
 * Dispatcher.Default, while any other type fetches the initial cache for query, which must then be
 * non-null.
 */
package app.loader

import app.dispatch.Dispatcher
import app.evolution.CacheRequest

class CacheWarmer(
    private val type: Int,
    private val owner: MapSession,
    private val query: Int?
) : suspend (Any?) -> Any {
    override suspend fun invoke(scope: Any?): Any {
        when (type) {
            0 -> owner.prefetchCacheForCurrentPage(Dispatcher.Default, CacheRequest(2, null, 1))
            else -> owner.fetchInitialCache(query!!, 0, true)
        }
        return Unit
    }
}
