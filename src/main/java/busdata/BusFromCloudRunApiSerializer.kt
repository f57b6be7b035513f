/*
 * Hand-written kotlinx.serialization serializer that maps BusFromCloudRunApi to a flat structure
 * with ten required keys: ETA, VisitNo, Load, Feature, Type, Lat, Long, OID, TID and Monitored.
 * The descriptor fixes each key's element index, and serialize writes the properties in that index
 * order. deserialize accepts the keys in any order, records each index it has seen in a bitmask,
 * and fails unless all ten arrived before it builds the object. The file-level suppression lets it
 * call the library-internal throwMissingFieldException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package busdata

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object BusFromCloudRunApiSerializer : KSerializer<BusFromCloudRunApi> {
    /**
     * Element order here defines indices 0 to 9, which serialize and deserialize hard-code as
     * literals; reordering or inserting an element shifts every index and assigns values to the
     * wrong properties.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.syleren.singaporebusdata.data.BusFromCloudRunApi") {
        element<String>(
            elementName = "ETA",
            isOptional = false
        )
        element<Int>(
            elementName = "VisitNo",
            isOptional = false
        )
        element<String>(
            elementName = "Load",
            isOptional = false
        )
        element<String>(
            elementName = "Feature",
            isOptional = false
        )
        element<String>(
            elementName = "Type",
            isOptional = false
        )
        element<String>(
            elementName = "Lat",
            isOptional = false
        )
        element<String>(
            elementName = "Long",
            isOptional = false
        )
        // OID and TID carry originBusStopCode and destinationBusStopCode respectively.
        element<String>(
            elementName = "OID",
            isOptional = false
        )
        element<String>(
            elementName = "TID",
            isOptional = false
        )
        // Monitored maps to isRealTime.
        element<Int>(
            elementName = "Monitored",
            isOptional = false
        )
    }

    /**
     * Writes every element, including ones still at their defaults, so the output always has all
     * ten keys that deserialize demands.
     */
    override fun serialize(encoder: Encoder, value: BusFromCloudRunApi) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.arrivalTime)
            encodeIntElement(descriptor, 1, value.visitNumber)
            encodeStringElement(descriptor, 2, value.load)
            encodeStringElement(descriptor, 3, value.feature)
            encodeStringElement(descriptor, 4, value.type)
            encodeStringElement(descriptor, 5, value.latitude)
            encodeStringElement(descriptor, 6, value.longitude)
            encodeStringElement(descriptor, 7, value.originBusStopCode)
            encodeStringElement(descriptor, 8, value.destinationBusStopCode)
            encodeIntElement(descriptor, 9, value.isRealTime)
        }
    }

    override fun deserialize(decoder: Decoder): BusFromCloudRunApi = decoder.decodeStructure(descriptor) {
        // seen holds one bit per element index: bit i (value 1 shl i) is set once element i is
        // decoded, so decoding all ten gives 0x3ff, which is ten one-bits.
        var seen = 0
        // These initial values only satisfy definite assignment; the mask check below rejects
        // input that lacks any key, so they never reach the result.
        var arrivalTime: String = ""
        var visitNumber: Int = 0
        var load: String = ""
        var feature: String = ""
        var type: String = ""
        var latitude: String = "0.0"
        var longitude: String = "0.0"
        var originBusStopCode: String = ""
        var destinationBusStopCode: String = ""
        var isRealTime: Int = 1
        loop@ while (true) {
            // decodeElementIndex returns the descriptor index of the next key in input order, or
            // DECODE_DONE at the end of the object; if a key repeats, it is decoded again and the
            // later value wins.
            when (val index = decodeElementIndex(descriptor)) {
                0 -> {
                    arrivalTime = decodeStringElement(descriptor, 0)
                    seen = seen or 0x1
                }
                1 -> {
                    visitNumber = decodeIntElement(descriptor, 1)
                    seen = seen or 0x2
                }
                2 -> {
                    load = decodeStringElement(descriptor, 2)
                    seen = seen or 0x4
                }
                3 -> {
                    feature = decodeStringElement(descriptor, 3)
                    seen = seen or 0x8
                }
                4 -> {
                    type = decodeStringElement(descriptor, 4)
                    seen = seen or 0x10
                }
                5 -> {
                    latitude = decodeStringElement(descriptor, 5)
                    seen = seen or 0x20
                }
                6 -> {
                    longitude = decodeStringElement(descriptor, 6)
                    seen = seen or 0x40
                }
                7 -> {
                    originBusStopCode = decodeStringElement(descriptor, 7)
                    seen = seen or 0x80
                }
                8 -> {
                    destinationBusStopCode = decodeStringElement(descriptor, 8)
                    seen = seen or 0x100
                }
                9 -> {
                    isRealTime = decodeIntElement(descriptor, 9)
                    seen = seen or 0x200
                }
                CompositeDecoder.DECODE_DONE -> break@loop
                else -> throw UnknownFieldException(index)
            }
        }
        // every one of the ten fields is required
        if (seen != 0x3ff) {
            // Example: input without Monitored leaves seen at 0x1ff, which does not equal 0x3ff,
            // so this throws and names the missing element from the descriptor.
            throwMissingFieldException(seen, 0x3ff, descriptor)
        }
        BusFromCloudRunApi(
            arrivalTime = arrivalTime,
            visitNumber = visitNumber,
            load = load,
            feature = feature,
            type = type,
            latitude = latitude,
            longitude = longitude,
            originBusStopCode = originBusStopCode,
            destinationBusStopCode = destinationBusStopCode,
            isRealTime = isRealTime,
        )
    }
}
