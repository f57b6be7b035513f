/*
 * Runs one of seven database reads, chosen by mode, with requirement as the text argument. Each
 * branch hands a lambda object to JobUtils.atomically on the db of one DAO from the repository.
 * Mode 0 returns a Boolean that says whether the favorites lookup gave a non-empty collection.
 * Modes 1, 3 and 4 return a list and replace null with an empty list, and of these only 1 and 3
 * wrap the text in percent wildcards. Modes 2 and 5, and every other value, return the raw result
 * unchanged.
 */
package app.bus.data

import app.bus.data.CityStopsRepository as BusStopRepository
import database.JobUtils
import kotlinx.coroutines.CoroutineScope
import app.dispatch.LookupBlock
import queries.QueryLambda
import stops.StoreQueryLambda

/**
 * Mode and requirement are fixed at construction, so each call of invoke runs the same query
 * again.
 */
class QueryCoroutine(
    val repository: BusStopRepository,
    val mode: Int,
    val requirement: String,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(p1: CoroutineScope): Any? = when (mode) {
        0 -> {
            val favoriteDao = repository.favoriteDao
            // The result is cast to a non-null Collection, so a null result fails the cast instead
            // of counting as empty.
            !(JobUtils.atomically(favoriteDao.db, true, false, LookupBlock(
                requirement,
                18
            )) as Collection<*>).isEmpty()
        }

        1 -> {
            val searchDao = repository.searchDao
            // Wrap the text in SQL LIKE wildcards
            val concatThree = "%$requirement%"
            val concatThree2 = JobUtils.atomically(searchDao.db, true, false, LookupBlock(
                concatThree,
                23
            )) as List<*>?
            concatThree2 ?: emptyList<Any>()
        }

        2 -> {
            val busStopDao = repository.busStopDao
            JobUtils.atomically(busStopDao.db, true, false, StoreQueryLambda(
                requirement,
                2
            ))
        }

        3 -> {
            val busStopDao = repository.busStopDao
            // The stop DAO gets the same wildcard wrapping as mode 1, so "bay" becomes "%bay%".
            val concatThree = "%$requirement%"
            val concatThree2 = JobUtils.atomically(busStopDao.db, true, false, StoreQueryLambda(
                concatThree,
                3
            )) as List<*>?
            concatThree2 ?: emptyList<Any>()
        }

        // This uses the same DAO and LookupBlock as mode 1, but it passes requirement exactly as
        // given, with no wildcards.
        4 -> {
            val searchDao = repository.searchDao
            val concatThree2 = JobUtils.atomically(searchDao.db, true, false, LookupBlock(
                requirement,
                24
            )) as List<*>?
            concatThree2 ?: emptyList<Any>()
        }

        5 -> {
            val searchDao = repository.searchDao
            // Mode 5 and the fallback branch differ only in the second QueryLambda argument, 1
            // here and 2 below.
            JobUtils.atomically(searchDao.db, true, false, QueryLambda(
                requirement,
                1,
                6
            ))
        }

        else -> {
            // Any mode outside 0 to 5, including negative values, ends up here.
            val searchDao = repository.searchDao
            JobUtils.atomically(searchDao.db, true, false, QueryLambda(
                requirement,
                2,
                6
            ))
        }
    }
}
