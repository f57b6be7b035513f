package app.ui.content

import app.search.ChipSelection
import app.transit.SearchItem
import app.transit.SearchResults as Matches

/** The stop search with nothing typed: the stops searched last, [history]. */
class SearchResults(chipSelection: ChipSelection, val history: List<SearchItem>) : StateHolder(chipSelection)

/** The stop search's [results] for a typed text. */
class BusStopDetails(val results: Matches, chipSelection: ChipSelection) : StateHolder(chipSelection)
