package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material.icons.filled.TripOrigin
import androidx.compose.ui.graphics.vector.ImageVector

// The bus route's icons, drawn with Material's: a stop on the route line, an interchange or station,
// and the button that finds a stop on the map.
val BusStopIcon: ImageVector get() = Icons.Filled.TripOrigin

/**
 * Each getter reads Material's vector on every access; Material builds each icon once and keeps
 * it, so repeated reads cost little.
 */
val InterchangeIcon: ImageVector get() = Icons.Filled.SwapHoriz

val LocateIcon: ImageVector get() = Icons.Filled.MyLocation
