package app.zendaria.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlin.LazyThreadSafetyMode

/**
 * Class to represent the JSON returned from the arrive API
 */
@Serializable(with =BusApiArriveBlockSerializer::class)
data class BusApiArriveBlock(
    @SerialName("Arrive") val arriveBlock: List<BusFromAPI?>,
    @SerialName("StopInfo") val stopInfoBlock: List<StopInfoBlock?>
) {
    /**
     * List entries may be JSON null, hence the nullable element serializers. Index 0 is Arrive and
     * index 1 is StopInfo, as the serializer reads them.
     */
    companion object {
        // Serializers of the list properties, created on first use
        val childSerializers = arrayOf<Lazy<KSerializer<*>>>(lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(BusFromAPI.serializer().nullable) }, lazy(LazyThreadSafetyMode.PUBLICATION) {
            ListSerializer(StopInfoBlock.serializer().nullable)
        })
    }
}
