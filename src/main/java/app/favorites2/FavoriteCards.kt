package app.favorites2

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.busstop.screen.busTypeIcon
import app.common.ui.formatDistance
import app.ui.content.ArrivalCell
import app.resources.Res
import app.resources.click_here_for_timings
import app.resources.next
import app.resources.second
import app.resources.third
import org.jetbrains.compose.resources.stringResource

/**
 * A favourite's card (the home's favourites list hands each its card through FavoritesContent's `content`): the
 * stop's name (the favourite's own name when it has one) and, sorted by distance, how far it is; then a favourite
 * bus's arrivals, or for a whole stop its code and road and that a tap shows its timings.
 */
@Composable
fun FavoriteCardContent(stop: RouteStop) {
    Column(Modifier.padding(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the name the remaining width, keeping the distance at the row's
            // end.
            Text(stop.name, Modifier.weight(1f), style = MaterialTheme.typography.titleSmall, maxLines = 1)
            // Hidden when unknown (-1) or zero, as only distances above 0 are shown.
            if (stop.distance > 0f) Text(formatDistance(stop.distance), style = MaterialTheme.typography.labelMedium)
        }
        // A new RouteStop subclass needs its branch here.
        when (stop) {
            is PlaceMarker -> FavoriteArrivalCard(stop)
            is CoordinateResult -> {
                Text(stop.stop.code + " · " + stop.stop.road, style = MaterialTheme.typography.bodySmall)
                Text(stringResource(Res.string.click_here_for_timings), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}

/**
 * A favourite bus, the source form of app/ui/content/ImplNode.kt's favoriteArrivalCard (kind 14): its number (raised
 * when a line shows under it) over its own name, else where it goes; its next three buses, each with its minutes and
 * load; the next bus's deck.
 */
@Composable
private fun FavoriteArrivalCard(marker: PlaceMarker) {
    val bus = marker.bus
    // ifBlank: a name of only spaces falls back to the destination. RouteStop.name uses ifEmpty
    // instead.
    val subtitle = marker.customName.ifBlank { bus.destinationBusStopName }
    // IntrinsicSize.Min gives the row a height that fillMaxHeight can match, so the subtitle sits
    // at the row's bottom.
    Row(Modifier.fillMaxWidth().height(IntrinsicSize.Min).padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.weight(0.2f).fillMaxHeight()) {
            // The number is lifted by a bias of -0.2 above a subtitle and centred without one.
            // Numbers longer than three characters drop to 20 sp.
            Text(
                bus.busNumber, Modifier.align(BiasAlignment(0f, if (subtitle.isNotBlank()) -0.2f else 0f)), fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center, maxLines = 1,
                style = MaterialTheme.typography.headlineSmall.let { if (bus.busNumber.length > 3) it.copy(fontSize = 20.sp) else it },
            )
            // basicMarquee scrolls a subtitle too long for the number's narrow column.
            Text(
                subtitle, Modifier.align(Alignment.BottomStart).basicMarquee(), maxLines = 1,
                color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall,
            )
        }
        // Weights 0.2, 0.7 and 0.1 add up to the whole row.
        Row(Modifier.weight(0.7f), horizontalArrangement = Arrangement.SpaceEvenly) {
            // Decks are left out of the cells because the row shows a single deck icon at its end.
            ArrivalCell(bus.firstBusInfo, true, Res.string.next, withDeck = false)
            ArrivalCell(bus.secondBusInfo, false, Res.string.second, withDeck = false)
            ArrivalCell(bus.thirdBusInfo, false, Res.string.third, withDeck = false)
        }
        // The deck shown is the next bus's only.
        val (deckIcon, deck) = busTypeIcon(bus.firstBusInfo.type)
        Icon(deckIcon, contentDescription = stringResource(deck), modifier = Modifier.weight(0.1f).size(20.dp))
    }
}
