// Stand-in for Firebase Remote Config's ConfigCacheClient (firebase-config, not reachable here): holds
// one ConfigContainer (fetched, activated or defaults), in memory.
package com.google.firebase.remoteconfig.internal

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class ConfigCacheClient {
    @Volatile private var container: ConfigContainer? = null

    fun get(): Task<ConfigContainer?> = Tasks.forResult(container)

    fun getBlocking(): ConfigContainer? = container

    fun put(configContainer: ConfigContainer): Task<ConfigContainer> {
        container = configContainer
        return Tasks.forResult(configContainer)
    }

    fun clear() {
        container = null
    }
}
