// Stand-in for Meta Audience Network's AdOptionsView (com.facebook.android:audience-network-sdk, an Android
// library not reachable here): the ad-choices view a native ad mapper holds.
package com.facebook.ads

import android.content.Context
import android.widget.LinearLayout

class AdOptionsView(context: Context) : LinearLayout(context)
