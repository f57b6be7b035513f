/*
 * Builds a search screen where each edit of the query is forwarded to a search view model, and
 * tapping a result hands it to a quick-setup view model and then navigates back. welcomeScreen
 * collects the factory's searchResults flow and passes bound method references into
 * searchResultsList. searchResultsList keeps the query text locally and forwards every edit
 * through onQueryChange. It renders each result with favoriteSetupItemView. The list shows
 * whatever the flow emits and does no filtering of its own. When an item is clicked, the selection
 * callback runs before navigateUp.
 */
package app.ui.actions

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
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
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.buses.ui.FavoriteSetupItem
import app.favorites.QuickSetupViewModel
import app.favorites.SettingsViewModelFactory
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun welcomeScreen(
    navigateUp : () -> Unit,
    welcomeViewModel: QuickSetupViewModel,
    settingsViewModelFactory: SettingsViewModelFactory = koinViewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // emission triggers recomposition with the new list.
    val searchResults by settingsViewModelFactory.searchResults.collectAsStateWithLifecycle()

    // Bound method references mean searchResultsList receives only plain function types and holds
    // no reference to either view model.
    val onQueryChange = settingsViewModelFactory::updateQuery
    val onBusStopSelected = welcomeViewModel::addFavoriteSetupItem
    searchResultsList(searchResults, onQueryChange, navigateUp, onBusStopSelected)
}

@Composable
fun searchResultsList(
    searchResults: List<FavoriteSetupItem>,
    onQueryChange: (String) -> Unit,
    navigateUp: () -> Unit,
    onBusStopSelected: (FavoriteSetupItem) -> Unit,
) {
    // rememberSaveable keeps the query string across configuration changes. A TextFieldValue is
    // not stored here, so it is rebuilt from this string.
    var searchQuery by rememberSaveable { mutableStateOf("") }
    // Created once on entering composition. After a restore, the cursor is placed at the end: a
    // restored "bus" gives TextRange(3). Holding a TextFieldValue rather than a String keeps the
    // cursor and selection intact between keystrokes.
    val textFieldValueState = remember {
        mutableStateOf(TextFieldValue(text = searchQuery, selection = TextRange(searchQuery.length)))
    }
    val textFieldValue = textFieldValueState.value
    val focusRequester = remember { FocusRequester() }

    // Focus the search field when the screen is first shown
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    Column(modifier = Modifier
        .background(MaterialTheme.colorScheme.background)
    ) {
        // Each keystroke updates three things in order. The full TextFieldValue keeps the
        // selection, searchQuery keeps the saveable copy, and onQueryChange sends the untrimmed
        // text to the search.
        TextField(
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            value = textFieldValue,
            singleLine = true,
            onValueChange = { newValue ->
                textFieldValueState.value = newValue
                searchQuery = newValue.text
                onQueryChange(newValue.text)
            },
            placeholder = { Text(text = "Search") },
            leadingIcon = { IconActionButton(icon = Icons.AutoMirrored.Filled.ArrowBack, tint = MaterialTheme.colorScheme.onPrimary, navigateUp = navigateUp) },
            colors = TextFieldDefaults.colors(
                focusedContainerColor = MaterialTheme.colorScheme.background,
                unfocusedContainerColor = MaterialTheme.colorScheme.background,
                cursorColor = MaterialTheme.colorScheme.primary,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
            ),
        )

        // Items are spaced 8dp apart. Because no key is given, items are identified by position in
        // the list.
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The click reports the selection before calling navigateUp, so the item is handed
            // over before the screen is left.
            items(searchResults) { searchResult ->
                favoriteSetupItemView(favoriteSetupItem = searchResult, onBusStopClick = { item ->
                    onBusStopSelected(item)
                    navigateUp()
                })
            }
        }
    }
}

/**
 * FlowRow, used for the bus numbers, requires the ExperimentalLayoutApi opt-in.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun favoriteSetupItemView(
    favoriteSetupItem: FavoriteSetupItem,
    onBusStopClick: (FavoriteSetupItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // The whole card is the click target and passes back the same item it renders. The row's
    // IntrinsicSize.Min height lets the code text align to the top of a row as tall as its tallest
    // child.
    Card(
        modifier = modifier.clickable { onBusStopClick(favoriteSetupItem) },
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        content = {
            Row (
                modifier = Modifier
                    .padding(8.dp)
                    .height(IntrinsicSize.Min),
                verticalAlignment = Alignment.CenterVertically,
            ){
                // The code sits at the top when a road line makes the item taller
                Text(
                    text = favoriteSetupItem.busStopCode,
                    modifier = Modifier
                        .weight(0.2f)
                        .align(if (favoriteSetupItem.busStopRoad.isNotBlank()) Alignment.Top else Alignment.CenterVertically),
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleSmall
                )
                // The weights split the row width in a 0.2 to 0.8 ratio. For a 300dp row, the code
                // gets 60dp and the details get 240dp.
                Column(
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    modifier = Modifier
                        .weight(0.8f)
                ) {
                    Text(
                        text = favoriteSetupItem.busStopName,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleSmall
                    )
                    // A blank road (empty or only whitespace) drops the line entirely. This is the
                    // same case in which the code text stays vertically centred.
                    if (favoriteSetupItem.busStopRoad.isNotBlank()) {
                        Text(
                            text = favoriteSetupItem.busStopRoad,
                            color = Color.Gray,
                            style = MaterialTheme.typography.titleSmall
                        )
                    }
                    // Bus numbers wrap onto further lines when they do not fit the width. The 8dp
                    // gap applies only horizontally between numbers.
                    FlowRow (
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ){
                        // An empty busNumbers list leaves the FlowRow with no children, so nothing
                        // is shown below the name and road.
                        favoriteSetupItem.busNumbers.forEach { busNumber ->
                            Text(
                                text = busNumber,
                                color = MaterialTheme.colorScheme.primary,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                }
            }
        }
    )
}
