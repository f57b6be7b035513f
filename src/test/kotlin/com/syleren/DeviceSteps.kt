package com.syleren

import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.app.AlarmManager
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import app.ui.doubleTap
import app.ui.nodesShowing
import java.io.File
import java.util.Date
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start's steps for the phone's hardware and gestures beyond a tap: `nfc:on` / `nfc:off` switches NFC,
 * `card:FILE` holds the card of a card image to the phone (src/test/resources/nfc/ezlink.card when none is named),
 * `doubletap:TEXT` double taps what shows or describes TEXT (the MRT map zooms in), `alarms` prints when the alarms set
 * in the AlarmManager go off. False for any other step.
 */
fun deviceStep(scene: ImageComposeScene, action: String, value: String): Boolean {
    when (action) {
        "tapat" -> value.split(',').map(String::toFloat).let { (x, y) -> listOf(PointerEventType.Press, PointerEventType.Release).forEach { scene.sendPointerEvent(it, Offset(x, y)) } } // a tap at X,Y (an icon that shows and describes nothing)
        "nfc" -> switchNfc(value == "on")
        "card" -> presentCard(File(value.ifEmpty { "src/test/resources/nfc/ezlink.card" }))
        "doubletap" -> scene.doubleTap(scene.nodesShowing(value).firstOrNull() ?: error("nothing shows '$value'"))
        "alarms" -> println("Alarms set: " + shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java)).scheduledAlarms.map { Date(it.triggerAtTime) })
        else -> return false
    }
    return true
}

/** Sets where the device is, as its GPS reports it (location services on): the start's `location:LAT,LNG`. */
fun setLocation(lat: Double, lng: Double) {
    val manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
    // Both location services and the GPS provider are on, so the device reports a working GPS.
    manager.setLocationEnabled(true)
    manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    manager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lng; accuracy = 5f
        // Stamped with the current wall and elapsed clocks, so code that checks a fix's age sees
        // it as fresh.
        time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    })
}
