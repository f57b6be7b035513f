package app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Nfc
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.resources.Res
import app.resources.balance
import app.resources.bus
import app.resources.card_moved_fast_unsupported
import app.resources.card_type
import app.resources.device_does_not_support_nfc
import app.resources.expiry
import app.resources.mrt
import app.resources.nfc_icon
import app.resources.nfc_is_turned_off
import app.resources.other
import app.resources.scan_ez_link_card_nhold_for_3_4_secs
import app.resources.top_up
import app.resources.turn_on_nfc
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import org.jetbrains.compose.resources.stringResource
import talritix.data.MapRouteModel
import talritix.data.TalriTixCard
import talritix.data.TransactionMode
import talritix.ui.NfcStatus
import talritix.ui.TalriTixState

/**
 * The transit card reader: asks for a card to be held to the phone, then shows the card read, its balance and its
 * last trips; with NFC off it asks to turn it on.
 */
@Composable
fun TalriTixCardScreen(talriTixViewModel: TalriTixState, turnOnNFC: () -> Unit, navController: NavController) {
    val card = talriTixViewModel.card
    Column(Modifier.fillMaxSize().padding(16.dp), Arrangement.spacedBy(12.dp), Alignment.CenterHorizontally) {
        when {
            talriTixViewModel.nfcStatus == NfcStatus.UNSUPPORTED -> Text(stringResource(Res.string.device_does_not_support_nfc))
            talriTixViewModel.nfcStatus == NfcStatus.OFF -> {
                Icon(Icons.Outlined.Nfc, stringResource(Res.string.nfc_icon), Modifier.size(64.dp))
                Text(stringResource(Res.string.nfc_is_turned_off))
                Button(onClick = turnOnNFC) { Text(stringResource(Res.string.turn_on_nfc)) }
            }
            card == null -> {
                Icon(Icons.Outlined.Nfc, stringResource(Res.string.nfc_icon), Modifier.size(64.dp))
                Text(stringResource(Res.string.scan_ez_link_card_nhold_for_3_4_secs))
            }
            else -> CardDetails(card)
        }
        if (talriTixViewModel.readFailed) Text(stringResource(Res.string.card_moved_fast_unsupported), color = MaterialTheme.colorScheme.error)
    }
}

@Composable
private fun CardDetails(card: TalriTixCard) {
    Text(stringResource(Res.string.card_type) + ": " + card.cardIssuer, style = MaterialTheme.typography.titleMedium)
    Text(card.serialNumber.chunked(4).joinToString(" "))
    Text(stringResource(Res.string.balance) + ": " + dollars(card.balance), style = MaterialTheme.typography.headlineMedium)
    if (card.expiry >= 0) Text(stringResource(Res.string.expiry) + ": " + dateFormat("d MMM yyyy").format(Date(card.expiry)))
    LazyColumn(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        items(card.transactions) { trip -> Trip(trip) }
    }
}

@Composable
private fun Trip(trip: MapRouteModel) {
    val mode = when (trip.mode) {
        TransactionMode.TRAIN -> stringResource(Res.string.mrt)
        TransactionMode.BUS -> stringResource(Res.string.bus)
        TransactionMode.TOP_UP -> stringResource(Res.string.top_up)
        else -> stringResource(Res.string.other)
    }
    val route = listOf(trip.from, trip.to).filter { it.isNotEmpty() }.joinToString(" → ")
    Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
        Column {
            Text(listOf(mode, route).filter { it.isNotEmpty() }.joinToString(" "))
            Text(dateFormat("d MMM yyyy, HH:mm").format(Date(trip.fromTimeStamp)), style = MaterialTheme.typography.bodySmall)
        }
        // a fare is taken from the card, a top-up adds to it
        Text((if (trip.fare < 0) "+" else "-") + dollars(abs(trip.fare)))
    }
}

private fun dollars(cents: Int): String = (if (cents < 0) "-" else "") + "$" + abs(cents) / 100 + "." + (abs(cents) % 100).toString().padStart(2, '0')

private fun dateFormat(pattern: String) = SimpleDateFormat(pattern, Locale.getDefault())
