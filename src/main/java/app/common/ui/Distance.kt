package app.common.ui

import kotlin.math.roundToInt

/** A distance in metres as the lists show it: whole metres below a kilometre, else kilometres to one decimal. */
fun formatDistance(distance: Float): String =
    if (distance < 1000f) "${distance.roundToInt()} m" else "${(distance / 100f).roundToInt() / 10.0} km"
