// Stand-in for Firebase Remote Config's ConfigContainer (firebase-config, not reachable here): one
// set of parameter values as JSON.
package com.google.firebase.remoteconfig.internal

import org.json.JSONObject

class ConfigContainer private constructor(val configs: JSONObject) {
    class Builder internal constructor() {
        private var builderConfigsJson = JSONObject()

        fun replaceConfigsWith(configsJson: JSONObject) = apply { builderConfigsJson = JSONObject(configsJson.toString()) }

        fun build() = ConfigContainer(builderConfigsJson)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
