package app.zendaria.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlin.LazyThreadSafetyMode

/**
 * Class that represents the JSON returned from the Token API
 *
 * @param data the list of AccessToken (in JSON format)
 */
@Serializable(with =AccessTokenAPIResultSerializer::class)
data class AccessTokenAPIResult(@SerialName("data") val data: List<AccessToken>) {
    /**
     * The serializer reads index 0 as the serializer for data. Racing first uses may each build
     * one; only one is kept.
     */
    companion object {
        // Serializer of the list property, created on first use
        val childSerializers = arrayOf(lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(AccessTokenSerializer) })
    }
}
