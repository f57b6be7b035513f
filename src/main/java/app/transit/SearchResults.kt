package app.transit

import wrapper.ListWrapper

/** Search results for a query. */
data class SearchResults(
    val query: String,
    val busNumbers: ListWrapper<BusNumberItem>,
    val busStopsMatchingCode: List<SearchItem>,
    val busStopsMatchingName: List<SearchItem>,
    val busStopsMatchingRoad: ArrayList<SearchItem>,
)
