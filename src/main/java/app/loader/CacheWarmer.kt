package app.loader

import androidx.compose.foundation.MutatePriority
import app.evolution.CacheRequest

class CacheWarmer(
    private val type: Int,
    private val owner: MapSession,
    private val query: Int?
) : suspend (Any?) -> Any {
    override suspend fun invoke(scope: Any?): Any {
        when (type) {
            0 -> owner.prefetchCacheForCurrentPage(MutatePriority.Default, CacheRequest(2, null, 1))
            else -> owner.fetchInitialCache(query!!, 0, true)
        }
        return Unit
    }
}
