@file:JvmName("BusStopRowsKt")

package app.ui.content

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalTaxi
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bus.Bus
import app.bus.BusArrivalInfo
import app.buses.ui.SetupListItem
import app.busstop.screen.LoadBar
import app.busstop.screen.TorviTiaState
import app.busstop.screen.arrivalText
import app.busstop.screen.busTypeIcon
import app.resources.Res
import app.resources.add_a_favorite
import app.resources.add_to_favorites
import app.resources.bus_might_not_have_started
import app.resources.click_here_to_view_street_hail_taxis
import app.resources.want_to_take_taxi_instead
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**
 * A service at the stop: its number (tapped: [onSelect], its number search) and where it goes when [showDetails],
 * its next three buses (minutes, load and deck), a star labelled [title] (the bus becomes a favourite through
 * [onBusClick] with the stop's code, the number and the stop's name) and a bell labelled [subtitle] (a live alert
 * for it); the card opens the bus's route. Both routes go through [onNavigate].
 */
@Composable
fun BusArrivalRow(
    bus: Bus,
    onBusClick: (String, String, String) -> Unit,
    title: String,
    subtitle: String,
    onSelect: (String) -> Unit,
    showDetails: Boolean,
    onNavigate: (String) -> Unit
) {
    // The route carries stop code, bus number and direction as path segments in that order, e.g.
    // bus_route_route/12345/6/1.
    Card(Modifier.fillMaxWidth().clickable { onNavigate("bus_route_route/${bus.busStopCode}/${bus.busNumber}/${bus.direction}") }) {
        Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // Weights 0.3, 0.55 and 0.15 add to 1, splitting the row's width after padding.
            Column(Modifier.weight(0.3f)) {
                // Numbers longer than three characters drop to 20sp so they fit the narrow column.
                Text(
                    bus.busNumber, fontWeight = FontWeight.Bold, modifier = Modifier.clickable { onSelect(bus.busNumber) },
                    style = MaterialTheme.typography.headlineSmall.let { if (bus.busNumber.length > 3) it.copy(fontSize = 20.sp) else it }
                )
                // The destination shows only when asked for and non-blank, capped at one line.
                if (showDetails && bus.destinationBusStopName.isNotBlank()) {
                    Text(bus.destinationBusStopName, style = MaterialTheme.typography.bodySmall, maxLines = 1)
                }
                if (bus.isRunningLate) Text(stringResource(Res.string.bus_might_not_have_started), style = MaterialTheme.typography.bodySmall)
            }
            Row(Modifier.weight(0.55f), horizontalArrangement = Arrangement.SpaceEvenly) {
                // Only the first cell is coloured as the next bus; indexes 0 to 2 are the first,
                // second and third bus.
                listOf(bus.firstBusInfo, bus.secondBusInfo, bus.thirdBusInfo).forEachIndexed { index, arrival -> ArrivalCell(arrival, index == 0) }
            }
            Column(Modifier.weight(0.15f), horizontalAlignment = Alignment.CenterHorizontally) {
                // The star, bell and number take their own taps, so tapping them doesn't also open
                // the route through the card.
                IconButton(onClick = { onBusClick(bus.busStopCode, bus.busNumber, bus.busStopName) }) {
                    Icon(Icons.Filled.StarBorder, contentDescription = title)
                }
                // Same stop code and number as the star, passed as query arguments rather than
                // path segments.
                IconButton(onClick = { onNavigate("reminders_route?busStopCodeParam=${bus.busStopCode}&busNumberParam=${bus.busNumber}") }) {
                    Icon(Icons.Filled.NotificationsActive, contentDescription = subtitle)
                }
            }
        }
    }
}

/**
 * One bus's arrival: which it is ([label], if any), its minutes (the first in the theme's primary colour), load bar and
 * ([withDeck]) deck icon; neither of these when there is no estimate.
 */
@Composable
internal fun ArrivalCell(arrival: BusArrivalInfo, first: Boolean, label: StringResource? = null, withDeck: Boolean = true) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // The label row appears only when a label is passed; BusArrivalRow passes none.
        if (label != null) Text(stringResource(label), style = MaterialTheme.typography.labelSmall)
        Text(
            arrivalText(arrival.arrivalTime), fontWeight = FontWeight.Bold,
            color = if (first) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
        )
        // "-" means no estimate: the load bar and deck icon are left out, so such a cell is
        // shorter.
        if (arrival.arrivalTime != "-") {
            LoadBar(arrival.load)
            if (withDeck) {
                // busTypeIcon gives the icon and a string resource that doubles as its
                // description.
                val (icon, deck) = busTypeIcon(arrival.type)
                Icon(icon, contentDescription = stringResource(deck), modifier = Modifier.size(18.dp))
            }
        }
    }
}

/** The tip to make the whole stop a favourite: [onHeaderAction] hears the stop's code. */
@Composable
fun BusStopHeader(torviTia: TorviTiaState, onHeaderAction: (String) -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(Res.string.add_a_favorite), modifier = Modifier.weight(1f))
            // The code is read from torviTia at tap time, not when the card was composed.
            TextButton(onClick = { onHeaderAction(torviTia.busStopCode) }) { Text(stringResource(Res.string.add_to_favorites)) }
        }
    }
}

/** The tip that shows the taxis near by, through [onRefresh]. */
@Composable
fun BusStopContentLambda(onRefresh: () -> Unit) = SetupListItem(
    { Icon(Icons.Filled.LocalTaxi, contentDescription = null) },
    { Text(stringResource(Res.string.want_to_take_taxi_instead), style = MaterialTheme.typography.titleSmall) },
    { Text(stringResource(Res.string.click_here_to_view_street_hail_taxis), style = MaterialTheme.typography.bodySmall) },
    onRefresh, null, Modifier
)
