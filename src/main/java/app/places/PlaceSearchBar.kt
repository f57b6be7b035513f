/*
 * Builds the place finder from three view model flows: the query feeds the text field, uiState
 * chooses what fills the area below, and failure adds an error line above it. Both ways of
 * choosing, a prediction row or the current-location row, go through the view model with the same
 * callback, picked. Whichever choice the view model completes is reported before the finder
 * closes.
 */
package app.places

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.busstop.RoutePointKind
import app.favorites.RouteViewModelFactory
import app.resources.Res
import app.resources.current_location
import app.resources.destination_location
import app.resources.no_places_found
import app.resources.search
import app.resources.start_typing_to_search_places
import app.resources.starting_location
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import places.DirectionsPlace

/**
 * The place finder: the places whose names hold the typed text, or the device's location, for the trip's
 * [routePointKind] end; the one picked is stored, handed to [onPlaceSelected], and the finder closes.
 */
@Composable
fun PlaceSearchBar(
    routePointKind: RoutePointKind,
    onNavigateUp: () -> Unit,
    requestLocationService: (Context) -> Unit,
    onPlaceSelected: (DirectionsPlace) -> Unit = {},
    viewModel: RouteViewModelFactory = koinViewModel(),
) {
    val context = LocalContext.current
    val query by viewModel.query.collectAsStateWithLifecycle()
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val failure by viewModel.failure.collectAsStateWithLifecycle()
    // picked calls onPlaceSelected first and onNavigateUp second. The view model holds it, so
    // nothing happens here until the view model calls back.
    val picked: (DirectionsPlace) -> Unit = { onPlaceSelected(it); onNavigateUp() }
    // Read during composition because stringResource is composable and the click handler below
    // cannot call it. The same text labels the row and is passed to the view model.
    val currentLocation = stringResource(Res.string.current_location)
    Column(Modifier.fillMaxSize().padding(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onNavigateUp) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
            Text(
                stringResource(if (routePointKind == RoutePointKind.ORIGIN) Res.string.starting_location else Res.string.destination_location),
                style = MaterialTheme.typography.titleLarge,
            )
        }
        OutlinedTextField(
            value = query,
            onValueChange = { viewModel.query.value = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(stringResource(Res.string.search)) },
            singleLine = true,
        )
        Row(
            Modifier.fillMaxWidth().clickable {
                // The location request is made first; then the view model is asked for the current
                // location as routePointKind's end.
                requestLocationService(context)
                viewModel.selectCurrentLocation(routePointKind, currentLocation, picked)
            }.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Icons.Filled.LocationOn, contentDescription = null)
            Text(currentLocation, Modifier.padding(start = 8.dp))
        }
        // failure is a separate flow from PlaceSearchState.Failed, so its message can appear above
        // any list state, even a found list.
        failure?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Binding state to shown allows the smart casts to Failed and Found, which a delegated
        // property like state does not allow.
        when (val shown = state) {
            PlaceSearchState.Idle -> Text(stringResource(Res.string.start_typing_to_search_places), Modifier.padding(12.dp))
            PlaceSearchState.NoPlaces -> Text(stringResource(Res.string.no_places_found), Modifier.padding(12.dp))
            is PlaceSearchState.Failed -> Text(shown.message, Modifier.padding(12.dp), color = MaterialTheme.colorScheme.error)
            is PlaceSearchState.Found -> LazyColumn {
                // No key is given, so rows are tracked by position. Tapping a row selects that
                // prediction for routePointKind's end, with picked as the callback.
                items(shown.predictions) { prediction ->
                    Column(Modifier.fillMaxWidth().clickable { viewModel.select(routePointKind, prediction, picked) }.padding(12.dp)) {
                        Text(prediction.primaryText, style = MaterialTheme.typography.titleMedium)
                        Text(prediction.secondaryText, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
        }
    }
}
