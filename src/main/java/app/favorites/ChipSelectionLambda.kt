/*
 * Turns a query, extra items and three chip flags into one screen state using the bus stop DAO
 * from the owner's database. A blank query resolves stop codes into stops. Otherwise it searches
 * bus numbers and up to three stop lists, each gated by a flag. If everything comes back empty, it
 * returns a default state carrying the chips.
 */
package app.favorites

import app.search.ChipSelection
import app.transit.SearchItem
import app.transit.SearchResults as SearchResult
import app.ui.content.BusStopDetails
import app.ui.content.DefaultStateHolder
import app.ui.content.SearchResults
import app.compat.ListWrapper

class ChipSelectionLambda(val owner: AlertViewModelFactory) {
    /**
     * Represents a suspending function that processes search queries and category filters.
     */
    suspend operator fun invoke(a: String, b: List<SearchItem>, c: Triple<Boolean, Boolean, Boolean>, d: List<String>): Any {
        val busstopsManager = owner.database.busStopDao()
        val (search, direction, arrival) = c
        val selectedChipState = ChipSelection(search, direction, arrival)

        // Blank covers both empty and whitespace-only queries, and codes with no matching stop are
        // dropped by mapNotNull.
        if (a.isBlank()) {
            // Fetch specific bus stops for each string code
            val detailedStops = d.mapNotNull { code ->
                busstopsManager.findStop(code)
            }

            // A blank query shows the stops looked up from the codes
            return SearchResults(selectedChipState, detailedStops + b)
        }

        val allResults = busstopsManager.findBusNumbers(a)
        val radius = if (search) {
            // With direction or arrival also set, the code match is capped at 2 stops; alone, as
            // with flags (true, false, false), it is unbounded.
            if (direction || arrival) {
                busstopsManager.findStopsByCode(a, 2)
            } else {
                busstopsManager.findStopsByCode(a, Int.MAX_VALUE)
            }
        } else {
            emptyList()
        } + b

        val tags = if (direction) {
            busstopsManager.findStopsByName(a, 8)
        } else {
            emptyList()
        } + b

        val code = if (arrival) {
            busstopsManager.findStopsByRoad(a)
        } else {
            emptyList()
        } + b

        val busStopDetails = SearchResult(a, ListWrapper(allResults),
                radius,
                tags,
                ArrayList(code)
                )

        // Because b is appended to all three lists, a nonempty b on its own keeps this from
        // choosing the default state.
        return if (allResults.isEmpty() && radius.isEmpty() && tags.isEmpty() && code.isEmpty())
            DefaultStateHolder(selectedChipState)
        else
            BusStopDetails(busStopDetails, selectedChipState)
    }
}
