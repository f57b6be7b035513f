/*
 * Builds deferred lookups: directionQuery returns a function that reads a service's direction at a
 * stop once an open SQLite connection is supplied, and the second factory creates a banner view,
 * requests its load and attaches a listener.
 */
package app.busdata2

import android.content.Context
import android.util.Log
import androidx.sqlite.SQLiteConnection

/**
 * The caller supplies the connection, and the statement is closed in finally even when binding or
 * stepping throws.
 */
fun directionQuery(serviceNo: String, busStopCode: String): (SQLiteConnection) -> Int? = { _connection ->
    val statement = _connection.prepare("SELECT direction FROM bus_routes WHERE serviceNo = ? AND busStopCode = ?")
    try {
        statement.bindText(1, serviceNo)
        statement.bindText(2, busStopCode)
        // Only the first matching row is read; null comes back when no row matches or direction is
        // NULL.
        if (statement.step() && !statement.isNull(0)) statement.getLong(0).toInt() else null
    } finally {
        statement.close()
    }
}

// Creates a banner ad view for the given ad unit and starts loading it.
fun bannerAdViewFactory(adUnitId: String, placement: String): (Context) -> c4.k_2 = { context ->
    val adView: c4.k_2 = c4.i_2(context)
    adView.setAdUnitId(adUnitId)
    adView.setAdSize(c4.h_2.h)
    val requestBuilder = c4.f_2(3)
    adView.a(c4.g_2(requestBuilder))
    Log.i("sg-bus-buddy:::ads:::", "Load banner ad requested for $placement $adUnitId")
    adView.setAdListener(com.google.ads.mediation.d_2(1, placement, adUnitId))
    adView
}
