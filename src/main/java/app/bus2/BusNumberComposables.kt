/*
 * Renders a screen for choosing a bus number from four pickers: while the view model's UI state is
 * loading it shows a centred spinner, and once it succeeds it shows a picker editor, the state's
 * single bus item and a list of bus items. busNumberScreen collects the state, reads two string
 * lists from routeViewModel's saved stops and hands everything to busNumberContent.
 * busNumberContent places the editor card and the list side by side or stacked. Picker changes go
 * up through onBusNumberChange as a built label plus the four selected indices. Taps on any item
 * or location name go up through onBusListItemClick with stop label, stop ID and bus number.
 */
@file:JvmName("BusNumberComposables")

package app.bus2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.window.core.layout.WindowWidthSizeClass
import app.busdata2.BusNumberItem
import app.compat.ListWrapper as StableList
import app.favorites.ProfileViewModelFactory
import app.picker.busNumberPicker
import kotlinx.coroutines.Job
import org.koin.compose.viewmodel.koinViewModel

/**
 * Holds no state of its own and draws only what the collected UI state selects, so each new
 * emission recomposes into either the spinner or the content.
 */
@Composable
fun busNumberScreen(
    screenTitle: String?,
    onBusListItemClick: (stopLabel: String, stopID: String, busNumber: String) -> Unit,
    routeViewModel: ProfileViewModelFactory = koinViewModel(),
    profileViewModelFactory: ProfileViewModelFactory = koinViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so emissions made in the background
    // are applied only on return.
    val isLoadingState by profileViewModelFactory.uiState.collectAsStateWithLifecycle()
    // Read during composition, so a change in window width, such as a rotation, recomposes into
    // the other layout.
    val windowSizeClass = currentWindowAdaptiveInfo().windowSizeClass
    // Keyed on Unit, so the screen name is sent once when this composable enters composition, and
    // a later change of screenTitle is not sent again.
    LaunchedEffect(Unit) {
        profileViewModelFactory.setGaScreenNameEventParameters(screenName = screenTitle)
    }
    // Binding the state to a local val lets each branch smart-cast it, and the success branch
    // passes the whole state down.
    when (val state = isLoadingState) {
        is BusNumberLoading -> loadingIndicator()
        is BusNumberSuccess ->
            busNumberContent(
                profileViewModelFactory::onBusNumberPickerChange,
                onBusListItemClick,
                // A compact window width selects the stacked layout.
                windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.COMPACT,
                state,
                StableList(routeViewModel.savedStops.value.alphabet),
                StableList(routeViewModel.savedStops.value.keywords),
            )
    }
}

/**
 * Full-size spinner, centred both ways, shown while the state is BusNumberLoading.
 */
@Composable
fun loadingIndicator() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.padding(8.dp),
        )
    }
}

/**
 * With a null uiState the frame is still drawn, but the editor and hints are hidden and the list
 * is empty. The boolean selects the layout: false gives two equal-width panes in a row, and true
 * stacks the card above the list.
 */
@Composable
fun busNumberContent(
    onBusNumberChange: (stopLabel: String, busNumber: List<Int>) -> Job,
    onBusListItemClick: (stopLabel: String, stopID: String, busNumber: String) -> Unit,
    isUk: Boolean,
    uiState: BusNumberSuccess?,
    recentStops: StableList<String>?,
    favouriteStops: StableList<String>?,
) {
    // In the side-by-side layout the card and the list each take weight 1f, so each gets half the
    // row's width.
    if (!isUk) {
        Row(
            modifier = Modifier.padding(top = 4.dp),
        ) {
            // Remembered here so the card's column keeps its scroll position across
            // recompositions.
            val scrollState = rememberScrollState()
            Card(
                modifier =
                    Modifier
                        .fillMaxHeight()
                        .padding(4.dp)
                        .weight(1f),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            ) {
                // The card scrolls on its own, so a tall editor with hints does not push the
                // neighbouring list.
                Column(modifier = Modifier.verticalScroll(scrollState)) {
                    uiState?.let {
                        busNumberEditor(
                            initialBusNumber = it.busNumber,
                            busNumberHistory = recentStops,
                            favouriteStops = favouriteStops,
                            onBusNumberChange = onBusNumberChange,
                        )
                    }
                    // Called even when uiState is null, because the hints hide themselves when
                    // given null.
                    busNumberHints(uiState?.busNumberItem, onBusListItemClick)
                }
            }
            // orEmpty turns a null state into an empty list, so no items are drawn.
            LazyColumn(modifier = Modifier.weight(1f)) {
                items(uiState?.busNumberItems.orEmpty()) { item ->
                    busListItem(item, onBusListItemClick)
                }
            }
        }
    } else {
        // Stacked layout: the card keeps its natural height above the list, and only the list
        // scrolls.
        Column(
            modifier =
                Modifier
                    .fillMaxHeight()
                    .padding(top = 4.dp),
        ) {
            // Uses the default card colours, unlike the surface colour of the side-by-side card.
            Card(
                modifier = Modifier.padding(4.dp),
                colors = CardDefaults.cardColors(),
            ) {
                uiState?.let {
                    busNumberEditor(
                        initialBusNumber = it.busNumber,
                        busNumberHistory = recentStops,
                        favouriteStops = favouriteStops,
                        onBusNumberChange = onBusNumberChange,
                    )
                }
                busNumberHints(uiState?.busNumberItem, onBusListItemClick)
            }
            LazyColumn {
                items(uiState?.busNumberItems.orEmpty()) { item ->
                    busListItem(item, onBusListItemClick)
                }
            }
        }
    }
}

/**
 * One tappable card per bus item, with the bus number as the title and the stop label below it.
 */
@Composable
fun busListItem(
    busNumberItem: BusNumberItem,
    onBusListItemClick: (stopLabel: String, stopID: String, busNumber: String) -> Unit,
) {
    Card(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(4.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        // clickable comes before the inner padding, so taps on the 8 dp margin also count.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Passes the fields in the order the callback declares them: stop label,
                        // stop ID, bus number.
                        onBusListItemClick(
                            busNumberItem.stopLabel,
                            busNumberItem.stopId,
                            busNumberItem.busNumber,
                        )
                    }.padding(8.dp),
        ) {
            Text(
                text = busNumberItem.busNumber,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = busNumberItem.stopLabel,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * Each picker's selection is kept as an index, and every change reports a rebuilt label and the
 * index list through onBusNumberChange, whose returned Job is ignored. initialBusNumber must hold
 * at least four entries, or the indexing below throws.
 */
@Composable
fun busNumberEditor(
    initialBusNumber: List<Int>,
    busNumberHistory: StableList<String>?,
    favouriteStops: StableList<String>?,
    onBusNumberChange: (
        stopLabel: String,
        busNumber: List<Int>,
    ) -> Job,
) {
    // remember has no key, so the pickers start from initialBusNumber only once, and later initial
    // values do not reset them while the editor stays composed.
    val digit1State = remember { mutableIntStateOf(initialBusNumber[0]) }
    val digit2State = remember { mutableIntStateOf(initialBusNumber[1]) }
    val digit3State = remember { mutableIntStateOf(initialBusNumber[2]) }
    val digit4State = remember { mutableIntStateOf(initialBusNumber[3]) }
    Row(
        modifier =
            Modifier
                .padding(vertical = 2.dp)
                .clipToBounds(),
        horizontalArrangement = Arrangement.SpaceAround,
    ) {
        // The outer pickers take their entries from the given lists, the inner ones show 0 to 9.
        busNumberPicker(
            digit1State.intValue,
            { selectedIndex, selectedItem ->
                digit1State.intValue = selectedIndex
                // Each state is set before the report, so the index list already holds the new
                // selection. Here the label starts with the selected entry itself, followed by the
                // two inner indices and the favourite entry at the fourth index.
                onBusNumberChange(
                    selectedItem + digit2State.intValue + digit3State.intValue +
                        favouriteStops?.items?.getOrNull(digit4State.intValue).orEmpty(),
                    listOf(
                        digit1State.intValue,
                        digit2State.intValue,
                        digit3State.intValue,
                        digit4State.intValue,
                    ),
                )
            },
            busNumberHistory,
            Modifier
                .padding(horizontal = 2.dp)
                .width(64.dp),
            Color.Transparent,
            56.dp,
        )
        busNumberPicker(
            digit2State.intValue,
            { selectedIndex, selectedItem ->
                digit2State.intValue = selectedIndex
                // Only indices are stored, so the first part is looked up in busNumberHistory. In
                // the inner pickers the index equals the digit shown, so the int is appended as it
                // is. Example: history ["A","B"] at 1, digits 4 and 7, favourites ["X"] at 0 give
                // "B47X" and [1, 4, 7, 0].
                onBusNumberChange(
                    busNumberHistory?.items?.getOrNull(digit1State.intValue).orEmpty() + selectedItem +
                        digit3State.intValue + favouriteStops?.items?.getOrNull(digit4State.intValue).orEmpty(),
                    listOf(
                        digit1State.intValue,
                        digit2State.intValue,
                        digit3State.intValue,
                        digit4State.intValue,
                    ),
                )
            },
            StableList((0..9).map { it.toString() }),
            Modifier
                .padding(horizontal = 2.dp)
                .width(64.dp),
            Color.Transparent,
            56.dp,
        )
        busNumberPicker(
            digit3State.intValue,
            { selectedIndex, selectedItem ->
                digit3State.intValue = selectedIndex
                // A history or favourite index past the end of its list, or a null list, adds an
                // empty string instead of throwing.
                onBusNumberChange(
                    busNumberHistory?.items?.getOrNull(digit1State.intValue).orEmpty() + digit2State.intValue +
                        selectedItem + favouriteStops?.items?.getOrNull(digit4State.intValue).orEmpty(),
                    listOf(
                        digit1State.intValue,
                        digit2State.intValue,
                        digit3State.intValue,
                        digit4State.intValue,
                    ),
                )
            },
            StableList((0..9).map { it.toString() }),
            Modifier
                .padding(horizontal = 2.dp)
                .width(64.dp),
            Color.Transparent,
            56.dp,
        )
        busNumberPicker(
            digit4State.intValue,
            { selectedIndex, selectedItem ->
                digit4State.intValue = selectedIndex
                // The fourth slot uses the selected entry directly, and the other three parts are
                // built as in the callbacks above.
                onBusNumberChange(
                    busNumberHistory?.items?.getOrNull(digit1State.intValue).orEmpty() + digit2State.intValue +
                        digit3State.intValue + selectedItem,
                    listOf(
                        digit1State.intValue,
                        digit2State.intValue,
                        digit3State.intValue,
                        digit4State.intValue,
                    ),
                )
            },
            favouriteStops,
            Modifier
                .padding(horizontal = 2.dp)
                .width(64.dp),
            Color.Transparent,
            56.dp,
        )
    }
}

/**
 * Shows the state's single bus item, if present, as a tappable card, and below it the item's
 * location name when that name is not blank. The two parts animate in and out independently.
 */
@Composable
fun busNumberHints(
    busNumberItem: BusNumberItem?,
    onBusListItemClick: (stopLabel: String, stopID: String, busNumber: String) -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp),
    ) {
        AnimatedVisibility(
            visible = busNumberItem != null,
        ) {
            // The visible flag does not smart-cast the parameter, so it is checked again here.
            // During the exit animation the item is already null and this content is empty.
            if (busNumberItem != null) {
                busListItem(busNumberItem, onBusListItemClick)
            }
        }
        // Hidden for a null item or a blank name, such as one made only of whitespace.
        AnimatedVisibility(
            visible =
                busNumberItem != null &&
                    !busNumberItem.locationName.isBlank(),
        ) {
            // orEmpty and let are needed because the nullable parameter is not smart-cast inside
            // these lambdas. A tap sends the same three values as the card above.
            Text(
                text = busNumberItem?.locationName.orEmpty(),
                modifier =
                    Modifier.clickable {
                        busNumberItem?.let {
                            onBusListItemClick(it.stopLabel, it.stopId, it.busNumber)
                        }
                    },
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
