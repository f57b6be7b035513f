package app.transit

import app.compat.ListWrapper
import app.busdata2.BusNumberItem

/** Search results for a query. */
data class SearchResults(
    val query: String,
    val busNumbers: ListWrapper<BusNumberItem>,
    val busStopsMatchingCode: List<SearchItem>,
    val busStopsMatchingName: List<SearchItem>,
    val busStopsMatchingRoad: ArrayList<SearchItem>,
)
