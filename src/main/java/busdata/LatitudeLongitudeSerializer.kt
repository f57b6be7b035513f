/*
 * Reads and writes a position as a structure of two doubles, Latitude then Longitude, addressed by
 * element index. Serialization always writes both. Deserialization accepts them in any order and
 * records which arrived in a bitmask. It passes that mask to LatitudeLongitude's constructor and
 * leaves a missing coordinate at 0.0.
 */
package busdata

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/** Serializer of a taxi's position in LTA DataMall's Taxi-Availability answer. */
object LatitudeLongitudeSerializer : KSerializer<LatitudeLongitude> {
    /**
     * The element order fixes the indexes 0 and 1 that serialize and deserialize use.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.sampleapps.singaporebusdata.data.LatitudeLongitude") {
        element<Double>("Latitude")
        element<Double>("Longitude")
    }

    override fun serialize(encoder: Encoder, value: LatitudeLongitude) {
        encoder.encodeStructure(descriptor) {
            encodeDoubleElement(descriptor, 0, value.latitude)
            encodeDoubleElement(descriptor, 1, value.longitude)
        }
    }

    override fun deserialize(decoder: Decoder): LatitudeLongitude = decoder.decodeStructure(descriptor) {
        // Bit 1 marks Latitude and bit 2 marks Longitude, so both read gives 3 and only Longitude
        // gives 2.
        var seen = 0
        var latitude = 0.0
        var longitude = 0.0
        loop@ while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                0 -> {
                    latitude = decodeDoubleElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    longitude = decodeDoubleElement(descriptor, 1)
                    seen = seen or 2
                }
                // DECODE_DONE ends the object, and any index other than 0 or 1 throws instead of
                // being skipped.
                CompositeDecoder.DECODE_DONE -> break@loop
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        LatitudeLongitude(seen, latitude, longitude)
    }
}
