/*
 * Searches bus stops for a text query in one of two ways, and the public constructor that is
 * called picks which. Mode 0 turns the query into a wildcard pattern and runs a database lookup
 * through JobUtils.atomically on the stop DAO's db. Mode 1 loads the full stop list once, keeps it
 * in the repository's fetcher field and ranks the stops with FuzzySearch.weightedRatio. Both modes
 * return an empty list when the lookup gives null.
 */
package app.bus.data

import app.bus.data.CityStopsRepository as BusStopRepository
import database.JobUtils
import me.xdrop.fuzzywuzzy.FuzzySearch
import kotlinx.coroutines.CoroutineScope
import queries.QueryLambda
import app.model.BusStop
import stops.StoreQueryLambda

/**
 * The constructor is private, so mode can only be 0 or 1, and only the two overloads below set it.
 */
class FilterCoroutine private constructor(
    val repository: BusStopRepository,
    val limit: Int,
    val query: String,
    val mode: Int,
) : suspend (CoroutineScope) -> Any? {

    /**
     * Putting limit before query selects mode 1, the fuzzy ranking; for example,
     * FilterCoroutine(repo, 10, "main") ranks the stops against "main" and keeps up to 10 of them.
     */
    constructor(repository: BusStopRepository, limit: Int, query: String) : this(repository, limit, query, 1)

    /**
     * Putting query before limit selects mode 0, the database pattern search. The two overloads
     * differ only in parameter order, so swapping the arguments changes the search method.
     */
    constructor(repository: BusStopRepository, query: String, limit: Int) : this(repository, limit, query, 0)

    override suspend fun invoke(p1: CoroutineScope): Any? {
        return when (mode) {
            0 -> {
                val busStopDao = repository.busStopDao
                // Percent signs let the text match anywhere in the field, so "main" becomes
                // "%main%".
                val concatThree = "%$query%"
                val concatThree2 = JobUtils.atomically(busStopDao.db, true, false, QueryLambda(
                    concatThree,
                    limit,
                    11
                )) as List<*>?
                concatThree2 ?: emptyList<Any>()
            }

            else -> {
                // The full stop list is loaded once and cached on the repository
                var emit = repository.fetcher
                // The stops are loaded only while the cache is empty. If the load itself returns
                // null, fetcher stays null and the next call queries again.
                if (emit == null) {
                    val busStopDao = repository.busStopDao
                    emit = JobUtils.atomically(busStopDao.db, true, false, StoreQueryLambda("",
                        5
                    )) as List<BusStop>?
                    repository.fetcher = emit
                }
                // A null load gives an empty list. Otherwise associateWith keys a map by stop, so
                // equal stops merge into one entry. The sort is stable, so stops with the same
                // score keep their list order, and a negative limit makes take throw.
                if (emit == null) {
                    emptyList<BusStop>()
                } else {
                    // Score every stop against the query, keep scores above 50, sort and cut to the limit
                    emit.associateWith { FuzzySearch.weightedRatio(query, it.name) }
                        .filter { it.value > 50 }
                        .toList()
                        .sortedByDescending { it.second }
                        .take(limit)
                        .map { it.first }
                }
            }
        }
    }
}
