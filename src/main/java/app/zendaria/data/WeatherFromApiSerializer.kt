/*
 * Converts WeatherFromApi to and from a structure with one required string element, "description",
 * at index 0. Serialization writes the string directly. Deserialization reads element indices
 * until the decoder reports the end, keeps the string and sets bit 0 of a mask. It returns the
 * object only when that bit is set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.zendaria.data

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.serializer

// region Inlined $serializer class
object WeatherFromApiSerializer : GeneratedSerializer<WeatherFromApi> {
    /**
     * The element name must equal the JSON key read into description.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.syleren.madridbusdata.data.WeatherFromApi") {
            element("description", String.serializer().descriptor)
        }

    override fun serialize(encoder: Encoder, value: WeatherFromApi) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.description)
        compositeEncoder.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    @OptIn(InternalSerializationApi::class)
    override fun deserialize(decoder: Decoder): WeatherFromApi {
        var description: String? = null
        var seenMask = 0

        // Start decoding the stream.
        val compositeDecoder = decoder.beginStructure(descriptor)
        loop@ while (true) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) break@loop
            // Index 0 is the only element; any other index ends decoding with
            // UnknownFieldException.
            when (index) {
                0 -> {
                    description = compositeDecoder.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Once the structure is closed, input lacking "description" leaves the mask at 0, and 0
        // and 1 is 0, so the missing-field exception is thrown.
        compositeDecoder.endStructure(descriptor)
        // The field is required
        if ((seenMask and 1) != 1) throwMissingFieldException(seenMask, 1, descriptor)
        // The mask check guarantees description was assigned before the cast.
        @Suppress("UNCHECKED_CAST")
        return WeatherFromApi(description = description as String)
    }
}
// endregion Inlined $serializer class
