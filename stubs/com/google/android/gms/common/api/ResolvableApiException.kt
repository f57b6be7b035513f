// Stand-in for Google Play services' ResolvableApiException (play-services-base), which can't be had
// here: a failed call that the user can resolve through the activity its PendingIntent opens.
package com.google.android.gms.common.api

import android.app.Activity
import android.app.PendingIntent

class ResolvableApiException(val resolution: PendingIntent) : Exception("Resolution required") {
    fun startResolutionForResult(activity: Activity, requestCode: Int) =
        activity.startIntentSenderForResult(resolution.intentSender, requestCode, null, 0, 0, 0)
}
