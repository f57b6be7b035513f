/*
 * Provides surface-colored cards: a clickable card that shows AddFavoriteCard and reports the stop
 * code, a clickable card with a bordered taxi icon, and two click-free cards showing bordered bus
 * or taxi icons. Clicks are forwarded through the caller's lambdas, and no state is held here.
 */
package app.busstop.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DirectionsBus
import androidx.compose.material.icons.outlined.LocalTaxi
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun AddBusStopFavoriteButton(
    busStopCode: String,
    onAddBusStopToFavorites: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Theme colors are read here and passed down as plain values; secondary fills
    // AddFavoriteCard's containerColor slot, so it becomes the gradient's far end, not a
    // background.
    val primary = MaterialTheme.colorScheme.primary
    val secondary = MaterialTheme.colorScheme.secondary
    // Padding comes before clickable in the chain, so the 4dp side margins are not part of the
    // click area.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp)
            .clickable { onAddBusStopToFavorites(busStopCode) },
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        AddFavoriteCard(
            primary,
            secondary
        )
    }
}

@Composable
fun NearbyTaxisButton(
    showNearbyTaxis: () -> Unit,
    modifier: Modifier = Modifier
) {
    // There is no padding here, so the whole full-width card responds to clicks.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clickable { showNearbyTaxis() },
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        // The Int argument to RoundedCornerShape is a percent, so corners curve at 16 percent of
        // the shorter side; the null description marks the icon as decorative.
        Icon(
            Icons.Outlined.LocalTaxi,
            null,
            modifier = Modifier
                .border(
                    2.dp,
                    MaterialTheme.colorScheme.onSurface,
                    shape = RoundedCornerShape(16),
                )
                .fillMaxWidth()
        )
    }
}

@Composable
fun BusIconBox(modifier: Modifier = Modifier) {
    // Display only: same bordered style as NearbyTaxisButton but with no click handler.
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Icon(
            Icons.Outlined.DirectionsBus,
            null,
            modifier = Modifier
                .border(
                    2.dp,
                    MaterialTheme.colorScheme.onSurface,
                    shape = RoundedCornerShape(16),
                )
                .fillMaxWidth()
        )
    }
}

@Composable
fun TaxiIconBox(modifier: Modifier = Modifier) {
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Icon(
            Icons.Outlined.LocalTaxi,
            null,
            modifier = Modifier
                .border(
                    2.dp,
                    MaterialTheme.colorScheme.onSurface,
                    shape = RoundedCornerShape(16),
                )
                .fillMaxWidth()
        )
    }
}
