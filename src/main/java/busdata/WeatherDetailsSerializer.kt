/*
 * Maps WeatherDetails to a structure with one element named periods, stored in the intervals
 * property. Both directions reuse the lazily built list serializer from the WeatherDetails
 * companion, wrapped to allow null, so a null list is written and read as an explicit null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package busdata

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object WeatherDetailsSerializer : GeneratedSerializer<WeatherDetails> {

    override val descriptor: SerialDescriptor

    init {
        val serialDesc = PluginGeneratedSerialDescriptor("com.syleren.singaporebusdata.data.WeatherDetails", this, 1)
        serialDesc.addElement("periods", false)
        descriptor = serialDesc
    }

    override fun serialize(
        encoder: Encoder,
        value: WeatherDetails
    ) {
        val output = encoder.beginStructure(descriptor)
        output.encodeNullableSerializableElement(descriptor, 0, WeatherDetails.childSerializers[0].value, value.intervals)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): WeatherDetails {
        var intervals: List<Interval>? = null
        var seen = 0
        val input = decoder.beginStructure(descriptor)
        var loop = true
        while (loop) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> loop = false
                0 -> {
                    // Passes the current intervals as the previous value, which a decoder may
                    // merge into when the key repeats; the bit records that periods was seen.
                    intervals =
                        input.decodeNullableSerializableElement(descriptor, 0, WeatherDetails.childSerializers[0].value, intervals)
                    seen = seen or 1
                }

                else -> throw UnknownFieldException(index)
            }
        }
        // For example, {"periods": null} sets the bit and yields null intervals, while {} leaves
        // seen at 0 and throws.
        input.endStructure(descriptor)
        // "periods" must be present, though its value may be null
        if (1 != (seen and 1)) throwMissingFieldException(seen, 1, descriptor)
        return WeatherDetails(intervals = intervals)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The nullable wrapper matches the nullable encode and decode calls, so the descriptor
        // reports element 0 as nullable.
        return arrayOf<KSerializer<*>>(WeatherDetails.childSerializers[0].value.nullable)
    }
}
