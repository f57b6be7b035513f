/*
 * Builds the stop search screen. searchScreen collects the uiState of the AlertViewModelFactory
 * and wires its handlers, plus the favourites view model, into SearchContent, which draws
 * everything from plain values and callbacks. SearchContent keeps the typed text itself and
 * forwards every change through onQueryChange. The chips and the body below it are then driven
 * only by the StateHolder that comes back: a SearchResults state shows the recent-search grid, a
 * BusStopDetails state shows the matched services and stop sections, and any other state shows a
 * not-found message. BusStopItem draws each stop in both lists, so its click and star handling is
 * shared.
 */
package app.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.favorites.AlertViewModelFactory
import app.favorites.FavoritesViewModel
import app.model.BusStop
import app.resources.Res
import app.resources.bus_numbers
import app.resources.bus_stop_code
import app.resources.bus_stop_name
import app.resources.no_bus_stops_found
import app.resources.recent_searches
import app.resources.roads
import app.resources.search_hint
import app.transit.SearchItem
import app.ui.content.BusStopDetails
import app.ui.content.ClickAction
import app.ui.content.SearchResults
import app.ui.content.StateHolder
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * The stop search: a stop's code, part of its name or its road lists the city's matching stops and the
 * services whose number holds the text; a tapped stop joins the searches shown while nothing is typed.
 */
@Composable
fun searchScreen(
    onBusNumberClick: (String) -> Unit,
    onBusStopClick: (String) -> Unit,
    onBackClick: () -> Unit,
    viewModel: AlertViewModelFactory = koinViewModel(),
    favoritesViewModel: FavoritesViewModel = koinViewModel(),
) {
    // The state is collected with lifecycle awareness, and every StateHolder emitted here redraws
    // both the chips and the body.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    SearchContent(
        uiState,
        viewModel::onQueryChange,
        onBackClick,
        onBusNumberClick,
        { busStopCode ->
            viewModel.onBusStopSearched(busStopCode)
            // The code goes to onBusStopSearched first and only then to navigation, so the view
            // model sees the stop before control leaves this screen.
            onBusStopClick(busStopCode)
        },
        { busStop -> favoritesViewModel.addFavorite(-1, 1000, busStop.code, "0SGB", "") },
        { viewModel.onBusStopCodeChipClick() },
        { viewModel.onBusStopNameChipClick() },
        { viewModel.onRoadChipClick() },
    )
}

/**
 * Holds no state apart from the text and focus. Everything shown comes from uiState and every
 * action leaves through a callback, so the screen can be driven by any StateHolder.
 */
@Composable
fun SearchContent(
    uiState: StateHolder,
    onQueryChange: (String) -> Unit,
    onBackClick: () -> Unit,
    onBusNumberClick: (String) -> Unit,
    onBusStopClick: (String) -> Unit,
    onFavoriteClick: (BusStop) -> Unit,
    onBusStopCodeChipClick: () -> Unit,
    onBusStopNameChipClick: () -> Unit,
    onRoadChipClick: () -> Unit,
) {
    // The field keeps its own text instead of reading it back from uiState. rememberSaveable keeps
    // that text across recreation such as rotation, while the view model only ever receives the
    // changes.
    var searchQuery by rememberSaveable { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }

    // Focus the search field when the screen is first shown
    LaunchedEffect(Unit) {
        // Focus is requested inside an effect because the requester must first be attached to the
        // TextField, which happens during the first composition; calling it during composition
        // would fail. The effect runs again whenever the screen is recreated.
        focusRequester.requestFocus()
    }

    Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        TextField(
            modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
            value = searchQuery,
            singleLine = true,
            onValueChange = { text ->
                searchQuery = text
                onQueryChange(text)
            },
            placeholder = { Text(text = stringResource(Res.string.search_hint)) },
            leadingIcon = {
                IconButton(onClick = onBackClick) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            },
            colors = TextFieldDefaults.colors(
                focusedContainerColor = MaterialTheme.colorScheme.background,
                unfocusedContainerColor = MaterialTheme.colorScheme.background,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
            ),
        )
        // The chips are drawn above every state, so switching between code, name and road matching
        // stays possible while results or the not-found message are showing.
        SearchFilterChips(uiState, onBusStopCodeChipClick, onBusStopNameChipClick, onRoadChipClick)
        // The body depends only on the StateHolder subtype. SearchResults and BusStopDetails are
        // matched by type, and anything else falls through to the not-found message.
        when (uiState) {
            is SearchResults -> {
                // The heading is dropped when there is no history, but the grid is still composed,
                // just with no cells.
                if (uiState.history.isNotEmpty()) SectionTitle(Res.string.recent_searches)
                BusStopList(uiState.history, onBusStopClick, onFavoriteClick)
            }
            is BusStopDetails -> BusStopDetailsContent(uiState, onBusNumberClick, onBusStopClick, onFavoriteClick)
            else -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(text = stringResource(Res.string.no_bus_stops_found), style = MaterialTheme.typography.bodyLarge)
            }
        }
    }
}

/** The chips that choose what the text is matched against: the stop's code, its name, its road. */
@Composable
fun SearchFilterChips(
    uiState: StateHolder,
    onBusStopCodeChipClick: () -> Unit,
    onBusStopNameChipClick: () -> Unit,
    onRoadChipClick: () -> Unit,
) {
    // The row scrolls sideways, so all three chips stay reachable when their labels together are
    // wider than the screen.
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Each chip reads its selected flag from uiState.state and only reports clicks. Its look
        // changes only after the view model sends a new state.
        SearchChip(stringResource(Res.string.bus_stop_code), uiState.state.code, onBusStopCodeChipClick)
        SearchChip(stringResource(Res.string.bus_stop_name), uiState.state.name, onBusStopNameChipClick)
        SearchChip(stringResource(Res.string.roads), uiState.state.road, onRoadChipClick)
    }
}

@Composable
fun SearchChip(text: String, selected: Boolean, onClick: () -> Unit) {
    // A selected chip shows a check mark. An unselected chip passes null, so no icon space is
    // reserved.
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { Text(text = text) },
        leadingIcon = if (selected) {
            { Icon(Icons.Filled.Check, contentDescription = null) }
        } else {
            null
        },
    )
}

/** What a text found: the services by number, then the stops by code, by name and by road. */
@Composable
fun BusStopDetailsContent(
    details: BusStopDetails,
    onBusNumberClick: (String) -> Unit,
    onBusStopClick: (String) -> Unit,
    onFavoriteClick: (BusStop) -> Unit,
) {
    val results = details.results
    // Each pair holds a section heading and its stops. The list order sets the display order:
    // code, then name, then road.
    val sections = listOf(
        Res.string.bus_stop_code to results.busStopsMatchingCode,
        Res.string.bus_stop_name to results.busStopsMatchingName,
        Res.string.roads to results.busStopsMatchingRoad,
    )
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // The services row appears only when at least one service number matched, and each chip
        // reports its own serviceNo.
        if (results.busNumbers.items.isNotEmpty()) {
            item { SectionTitle(Res.string.bus_numbers) }
            item {
                // This horizontal LazyRow sits inside a single item of the vertical LazyColumn and
                // scrolls on its own axis, so a long list of services takes one row instead of
                // pushing the stop sections down.
                LazyRow(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    items(results.busNumbers.items) { busNumber ->
                        AssistChip(onClick = { onBusNumberClick(busNumber.serviceNo) }, label = { Text(text = busNumber.serviceNo) })
                    }
                }
            }
        }
        // Empty sections are skipped along with their heading. If a text matches two stops by
        // name, none by code and one by road, only the name and roads headings appear, in that
        // order.
        sections.filter { (_, stops) -> stops.isNotEmpty() }.forEach { (title, stops) ->
            item { SectionTitle(title) }
            items(stops) { searchItem ->
                BusStopItem(searchItem.busStop, onBusStopClick, Modifier.padding(horizontal = 8.dp, vertical = 4.dp), searchItem.isFavorite, onFavoriteClick)
            }
        }
    }
}

/**
 * Draws the heading shared by recent searches, the services row and each stop section, resolving
 * the string resource in the primary colour.
 */
@Composable
private fun SectionTitle(title: StringResource) {
    Text(
        text = stringResource(title),
        modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 4.dp),
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.titleSmall,
    )
}

/**
 * Draws the history grid. GridCells.Adaptive fits as many columns of at least 320 dp as the width
 * allows, so a 700 dp wide screen gets two columns of 350 dp and anything narrower than 640 dp
 * gets one.
 */
@Composable
fun BusStopList(
    busStops: List<SearchItem>,
    onBusStopClick: (String) -> Unit,
    onFavoriteClick: ((BusStop) -> Unit)? = null,
) {
    LazyVerticalGrid(columns = GridCells.Adaptive(minSize = 320.dp)) {
        items(busStops) { searchItem ->
            BusStopItem(searchItem.busStop, onBusStopClick, Modifier.padding(horizontal = 8.dp), searchItem.isFavorite, onFavoriteClick)
            // The grid sets no vertical spacing, so this spacer inside each cell creates the gap
            // between rows.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

/** A stop with its code and road; a tap opens it, the star (where given) keeps it as a favourite. */
@Composable
fun BusStopItem(
    busStop: BusStop,
    onBusStopClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    isFavorite: Boolean = false,
    onFavoriteClick: ((BusStop) -> Unit)? = null,
) {
    // The whole card, padding included, is the tap target. Its click builds a ClickAction from
    // onBusStopClick and this stop and invokes it, the same route the star takes with
    // onFavoriteClick.
    Card(
        modifier = modifier.fillMaxWidth().clickable { ClickAction(onBusStopClick, busStop, 0).invoke() },
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // The text column takes all the width the star leaves free, which keeps the star at
            // the end of the row however long the stop name is.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(text = busStop.name, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleSmall)
                // Code and road share one grey line, separated by two spaces.
                Text(
                    text = busStop.code + "  " + busStop.road,
                    color = Color.Gray,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // The star appears only when a favourite handler is given. SearchContent always passes
            // one, so on this screen every stop shows a star.
            if (onFavoriteClick != null) {
                IconButton(onClick = { ClickAction(onFavoriteClick, busStop, 1).invoke() }) {
                    // Filled or outlined depends only on the isFavorite value passed in. A tap
                    // does not flip it here, so the icon changes only after the caller supplies a
                    // new value.
                    Icon(
                        if (isFavorite) Icons.Filled.Star else Icons.Outlined.StarOutline,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.primary,
                    )
                }
            }
        }
    }
}
