package app.favorites

import app.model.ChipSelection
import app.model.SearchResult
import app.ui.content.BusStopDetails
import app.ui.content.DefaultStateHolder
import app.ui.content.SearchResults
import app.util.ListWrapper

class ChipSelectionLambda(val owner: AlertViewModelFactory) {
    /**
     * Represents a suspending function that processes search queries and category filters.
     */
    suspend operator fun invoke(a: String, b: List<Any>, c: Triple<Boolean, Boolean, Boolean>, d: List<String>): Any {
        val busstopsManager = owner.database.busStopDao()
        val (search, direction, arrival) = c
        val selectedChipState = ChipSelection(search, direction, arrival)

        if (a.isBlank()) {
            // Fetch specific bus stops for each string code
            val detailedStops = d.mapNotNull { code ->
                busstopsManager.fetchBusStop(code)
            }

            // A blank query shows the stops looked up from the codes
            return SearchResults(selectedChipState, detailedStops + b)
        }

        val allResults = busstopsManager.renameBus(a) as List<Any>
        val radius = if (search) {
            if (direction || arrival) {
                busstopsManager.setVisitNumber(a, 2) as List<Any>
            } else {
                busstopsManager.setVisitNumber(a, Int.MAX_VALUE) as List<Any>
            }
        } else {
            emptyList()
        } + b

        val tags = if (direction) {
            busstopsManager.setDirection(a, 8) as List<Any>
        } else {
            emptyList()
        } + b

        val code = if (arrival) {
            busstopsManager.hasBus(a) as List<Any>
        } else {
            emptyList()
        } + b

        val busStopDetails = SearchResult(a, ListWrapper(allResults),
                radius,
                tags,
                code
                )

        return if (allResults.isEmpty() && radius.isEmpty() && tags.isEmpty() && code.isEmpty())
            DefaultStateHolder(selectedChipState)
        else
            BusStopDetails(busStopDetails, selectedChipState)
    }
}
