/*
 * Converts WeatherApiResult to and from a structure with one required element, "current", whose
 * contents are handled entirely by CurrentFromApiSerializer. Serialization writes that element at
 * index 0. Deserialization loops over element indices until the decoder signals the end, stores
 * the decoded value and sets bit 0 of a mask. It builds the result only if that bit is set.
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
import app.busdata.CurrentFromApiSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

// region Inlined $serializer class
object WeatherApiResultSerializer : GeneratedSerializer<WeatherApiResult> {
    /**
     * The element descriptor is taken from CurrentFromApiSerializer, so its shape follows that
     * serializer.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.syleren.madridbusdata.data.WeatherApiResult") {
            element("current", CurrentFromApiSerializer.descriptor)
        }

    override fun serialize(encoder: Encoder, value: WeatherApiResult) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeSerializableElement(descriptor, 0, CurrentFromApiSerializer, value.currentWeather)
        compositeEncoder.endStructure(descriptor)
    }

    /**
     * Lists the one element serializer, matching the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(CurrentFromApiSerializer)

    @OptIn(InternalSerializationApi::class)
    override fun deserialize(decoder: Decoder): WeatherApiResult {
        var currentWeather: CurrentFromAPI? = null
        var seenMask = 0

        // Start decoding the stream.
        val compositeDecoder = decoder.beginStructure(descriptor)
        loop@ while (true) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) break@loop
            // Only index 0 exists; any other index ends decoding with UnknownFieldException.
            when (index) {
                0 -> {
                    currentWeather = compositeDecoder.decodeSerializableElement(descriptor, 0, CurrentFromApiSerializer, currentWeather)
                    seenMask = seenMask or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // After closing, a response without a "current" key leaves the mask at 0, so 0 and 1 is 0
        // and the missing-field exception is thrown.
        compositeDecoder.endStructure(descriptor)
        // The field is required
        if ((seenMask and 1) != 1) throwMissingFieldException(seenMask, 1, descriptor)
        @Suppress("UNCHECKED_CAST")
        return WeatherApiResult(currentWeather = currentWeather as CurrentFromAPI)
    }
}
// endregion Inlined $serializer class
