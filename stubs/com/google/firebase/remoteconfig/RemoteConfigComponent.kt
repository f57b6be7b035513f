// Stand-in for Firebase Remote Config's RemoteConfigComponent (firebase-config, not reachable here):
// the FirebaseApp component that holds the default namespace's FirebaseRemoteConfig.
package com.google.firebase.remoteconfig

import android.content.Context

class RemoteConfigComponent(private val context: Context) {
    private var default: FirebaseRemoteConfig? = null

    @Synchronized
    fun getDefault(): FirebaseRemoteConfig = default ?: FirebaseRemoteConfig(context).also { default = it }
}
