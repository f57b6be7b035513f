// Stand-in for the Google Maps SDK's com.google.android.gms.maps.model.Marker (play-services-maps),
// which can't be had here: a marker on a map, handed to its click listeners.
package com.google.android.gms.maps.model

class Marker
