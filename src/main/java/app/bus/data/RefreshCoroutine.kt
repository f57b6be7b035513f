/*
 * Runs a FavoriteTransaction for one favorite entry inside JobUtils.atomically on the favorites
 * DAO's db. Mode picks the transaction's last argument: 1 for mode 0, and 0 otherwise.
 */
package app.bus.data

import database.JobUtils
import favorites.FavoriteEntry
import favorites.FavoriteTransaction
import kotlinx.coroutines.CoroutineScope

class RefreshCoroutine(
    val repository: BusStopRepository,
    val collector: FavoriteEntry,
    val mode: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(p1: CoroutineScope): Any? = when (mode) {
        0 -> {
            val dao = repository.favoriteDao
            JobUtils.atomically(dao.db, false, true, FavoriteTransaction(dao, collector, 1))
            // Mode 0 drops the transaction result and returns Unit, while other modes return the
            // result.
            Unit
        }

        else -> {
            val dao = repository.favoriteDao
            JobUtils.atomically(dao.db, false, true, FavoriteTransaction(dao, collector, 0))
        }
    }
}
