/*
 * Hand-written serializer for BusFromLTAApi, a record with the string keys ServiceNo and Operator
 * and three nested arrival objects, NextBus, NextBus2 and NextBus3, each handled by
 * BusArrivalInfoFromLTAApiSerializer. deserialize collects the keys in any order into locals,
 * marks each one in a five-bit mask, and throws unless all five arrived before it constructs the
 * object. The suppression allows calling throwMissingFieldException from
 * kotlinx.serialization.internal.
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
public object BusFromLtaApiSerializer : KSerializer<BusFromLTAApi> {
    /**
     * Indices 0 to 4 follow this element order and are repeated as literals in serialize and
     * deserialize.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.syleren.singaporebusdata.data.BusFromLTAApi") {
        element<String>(
            elementName = "ServiceNo",
            isOptional = false
        )
        element<String>(
            elementName = "Operator",
            isOptional = false
        )
        // element<BusArrivalInfoFromLTAApi> takes the nested descriptor from the serializer named
        // in that class's @Serializable(with = ...) annotation.
        element<BusArrivalInfoFromLTAApi>(
            elementName = "NextBus",
            isOptional = false
        )
        element<BusArrivalInfoFromLTAApi>(
            elementName = "NextBus2",
            isOptional = false
        )
        element<BusArrivalInfoFromLTAApi>(
            elementName = "NextBus3",
            isOptional = false
        )
    }

    /**
     * Each nested arrival entry is written through BusArrivalInfoFromLTAApiSerializer, the same
     * serializer deserialize uses, so both directions agree on the nested shape.
     */
    override fun serialize(encoder: Encoder, value: BusFromLTAApi) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.busNumber)
            encodeStringElement(descriptor, 1, value.operator)
            encodeSerializableElement(descriptor, 2, BusArrivalInfoFromLTAApiSerializer, value.firstBusInfo)
            encodeSerializableElement(descriptor, 3, BusArrivalInfoFromLTAApiSerializer, value.secondBusInfo)
            encodeSerializableElement(descriptor, 4, BusArrivalInfoFromLTAApiSerializer, value.thirdBusInfo)
        }
    }

    override fun deserialize(decoder: Decoder): BusFromLTAApi = decoder.decodeStructure(descriptor) {
        var seen = 0
        var busNumber: String = ""
        var operator: String = ""
        // The nested entries start as null rather than as default objects; the mask check below
        // ensures each one is assigned before the !! in the constructor.
        var firstBusInfo: BusArrivalInfoFromLTAApi? = null
        var secondBusInfo: BusArrivalInfoFromLTAApi? = null
        var thirdBusInfo: BusArrivalInfoFromLTAApi? = null
        loop@ while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                0 -> {
                    busNumber = decodeStringElement(descriptor, 0)
                    seen = seen or 0x1
                }
                1 -> {
                    operator = decodeStringElement(descriptor, 1)
                    seen = seen or 0x2
                }
                2 -> {
                    // The current value is passed as the previous value, so a repeated NextBus key
                    // hands the earlier object to the decoder; on the first occurrence it is null.
                    firstBusInfo = decodeSerializableElement(descriptor, 2, BusArrivalInfoFromLTAApiSerializer,
                            firstBusInfo)
                    seen = seen or 0x4
                }
                3 -> {
                    secondBusInfo = decodeSerializableElement(descriptor, 3, BusArrivalInfoFromLTAApiSerializer,
                            secondBusInfo)
                    seen = seen or 0x8
                }
                4 -> {
                    thirdBusInfo = decodeSerializableElement(descriptor, 4, BusArrivalInfoFromLTAApiSerializer,
                            thirdBusInfo)
                    seen = seen or 0x10
                }
                CompositeDecoder.DECODE_DONE -> break@loop
                else -> throw UnknownFieldException(index)
            }
        }
        // every one of the five fields is required
        if (seen != 0x1f) {
            // Example: a record without NextBus3 leaves seen at 0xf (bits 0 to 3), which differs
            // from 0x1f, so this throws before any !! can meet a null.
            throwMissingFieldException(seen, 0x1f, descriptor)
        }
        BusFromLTAApi(
            busNumber = busNumber,
            operator = operator,
            firstBusInfo = firstBusInfo!!,
            secondBusInfo = secondBusInfo!!,
            thirdBusInfo = thirdBusInfo!!,
        )
    }
}
