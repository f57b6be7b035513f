package app.home

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.LocalTaxi
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import api.TaxiApi
import app.common.ui.formatDistance
import app.geo.distanceBetween
import app.location.LatLng
import app.maps2.LocationStatusSource
import app.resources.Res
import app.resources.available_taxis
import app.resources.away
import app.resources.getting_your_location
import app.resources.taxis_nearby
import app.resources.turn_on_location_button
import app.resources.turn_on_location_service
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

/** How far from the device a taxi counts as nearby, in metres. */
const val TAXI_RADIUS = 1000f

/** The taxis free for hire near the device, nearest first, as the taxi service reports them every 30 seconds. */
@Composable
fun TaxiAvailabilityScreen(requestLocationService: (Context) -> Unit, navController: NavController) {
    val context = LocalContext.current
    val locationSource = koinInject<LocationStatusSource>()
    val taxiApi = koinInject<TaxiApi>()
    val location by remember { locationSource.observe() }.collectAsState(null)
    val taxis by remember { taxiApi.taxiLocations() }.collectAsState(null)
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(Res.string.taxis_nearby), style = MaterialTheme.typography.titleLarge)
        val here = location
        val all = taxis
        when {
            !locationSource.isLocationEnabled() -> {
                Text(stringResource(Res.string.turn_on_location_service))
                Button(onClick = { requestLocationService(context) }) { Text(stringResource(Res.string.turn_on_location_button)) }
            }
            here == null || all == null -> {
                Text(stringResource(Res.string.getting_your_location))
                LinearProgressIndicator(Modifier.fillMaxWidth())
            }
            else -> {
                val nearby = nearbyTaxis(all, here)
                Text(stringResource(Res.string.available_taxis) + ": " + nearby.size)
                val away = stringResource(Res.string.away)
                LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(nearby) { distance ->
                        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            Icon(Icons.Outlined.LocalTaxi, null)
                            Text(formatDistance(distance) + " " + away)
                        }
                    }
                }
            }
        }
    }
}

/** The distances in metres from [here] of the [taxis] (latitude, longitude) within [TAXI_RADIUS], nearest first. */
fun nearbyTaxis(taxis: List<Pair<Double, Double>>, here: LatLng): List<Float> =
    taxis.map { distanceBetween(here.latitude, here.longitude, it.first, it.second) }.filter { it <= TAXI_RADIUS }.sorted()
