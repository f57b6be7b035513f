// Stand-in for the Google Mobile Ads SDK's VideoController (play-services-ads, not reachable here): the video of
// a native ad, which a native ad mapper holds.
package com.google.android.gms.ads

class VideoController
