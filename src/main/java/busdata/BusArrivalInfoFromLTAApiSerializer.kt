/*
 * Converts an arrival record to and from a ten-field structure whose keys are fixed by the
 * descriptor built once in init. Indices 0 to 8 are strings and index 9 is an int, and serialize,
 * childSerializers and deserialize must all follow that order. Decoding accepts the fields in any
 * order and records each one in a bit mask. It refuses to build the object unless every field
 * appeared. Every element is marked non-optional, so no field has a default.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package busdata

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object BusArrivalInfoFromLTAApiSerializer : GeneratedSerializer<BusArrivalInfoFromLTAApi> {
    override val descriptor: SerialDescriptor

    init {
        // Passing the serializer itself lets the descriptor take each element's type from
        // childSerializers; the element count of 10 must match the addElement calls below.
        descriptor = PluginGeneratedSerialDescriptor("com.syleren.singaporebusdata.data.BusArrivalInfoFromLTAApi", this, 10).apply {
            this.addElement("EstimatedArrival", false)
            this.addElement("VisitNumber", false)
            this.addElement("Load", false)
            this.addElement("Feature", false)
            this.addElement("Type", false)
            this.addElement("Latitude", false)
            this.addElement("Longitude", false)
            this.addElement("OriginCode", false)
            this.addElement("DestinationCode", false)
            this.addElement("Monitored", false)
        }
    }

    override fun serialize(
        encoder: Encoder,
        value: BusArrivalInfoFromLTAApi,
    ) {
        // Writes every field in index order as a plain string or int, with no null handling.
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.arrivalTime)
        output.encodeStringElement(descriptor, 1, value.visitNumber)
        output.encodeStringElement(descriptor, 2, value.load)
        output.encodeStringElement(descriptor, 3, value.feature)
        output.encodeStringElement(descriptor, 4, value.type)
        output.encodeStringElement(descriptor, 5, value.latitude)
        output.encodeStringElement(descriptor, 6, value.longitude)
        output.encodeStringElement(descriptor, 7, value.originBusStopCode)
        output.encodeStringElement(descriptor, 8, value.destinationBusStopCode)
        output.encodeIntElement(descriptor, 9, value.isRealTime)
        output.endStructure(descriptor)
    }

    /**
     * Order must match the descriptor indices: nine string serializers for elements 0 to 8, then
     * the int serializer for Monitored.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf<KSerializer<*>>(
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            Int.serializer(),
        )
    }

    override fun deserialize(decoder: Decoder): BusArrivalInfoFromLTAApi {
        var arrivalTime: String? = null
        var visitNumber: String? = null
        var load: String? = null
        var feature: String? = null
        var type: String? = null
        var latitude: String? = null
        var longitude: String? = null
        var originBusStopCode: String? = null
        var destinationBusStopCode: String? = null
        var loop = true
        var isRealTime = 0
        // Bit n is set when element n is decoded, so 0x1 stands for EstimatedArrival and 0x200 for
        // Monitored; all ten bits together make 0x3ff.
        var seen = 0
        val input = decoder.beginStructure(descriptor)
        while (loop) {
            // Index -1 means the decoder has no more elements, and any index past 9 raises
            // UnknownFieldException. A key that appears twice overwrites the earlier value and
            // sets the same bit again.
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> loop = false
                0 -> {
                    arrivalTime = input.decodeStringElement(descriptor, 0)
                    seen = seen or 0x1
                }
                1 -> {
                    visitNumber = input.decodeStringElement(descriptor, 1)
                    seen = seen or 0x2
                }
                2 -> {
                    load = input.decodeStringElement(descriptor, 2)
                    seen = seen or 0x4
                }
                3 -> {
                    feature = input.decodeStringElement(descriptor, 3)
                    seen = seen or 0x8
                }
                4 -> {
                    type = input.decodeStringElement(descriptor, 4)
                    seen = seen or 0x10
                }
                5 -> {
                    latitude = input.decodeStringElement(descriptor, 5)
                    seen = seen or 0x20
                }
                6 -> {
                    longitude = input.decodeStringElement(descriptor, 6)
                    seen = seen or 0x40
                }
                7 -> {
                    originBusStopCode = input.decodeStringElement(descriptor, 7)
                    seen = seen or 0x80
                }
                8 -> {
                    destinationBusStopCode = input.decodeStringElement(descriptor, 8)
                    seen = seen or 0x100
                }
                9 -> {
                    isRealTime = input.decodeIntElement(descriptor, 9)
                    seen = seen or 0x200
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // The mask check that follows compares against 0x3ff. If only Monitored is missing, seen
        // is 0x1ff and throwMissingFieldException names the field through the descriptor.
        input.endStructure(descriptor)
        // All ten fields are required
        if (0x3ff != (seen and 0x3ff)) throwMissingFieldException(seen, 0x3ff, descriptor)
        // Each bit is set only after its string comes back from decodeStringElement, so after the
        // mask check none of the !! assertions meets null; isRealTime needs no assertion because
        // it starts at 0.
        return BusArrivalInfoFromLTAApi(
            arrivalTime = arrivalTime!!,
            visitNumber = visitNumber!!,
            load = load!!,
            feature = feature!!,
            type = type!!,
            latitude = latitude!!,
            longitude = longitude!!,
            originBusStopCode = originBusStopCode!!,
            destinationBusStopCode = destinationBusStopCode!!,
            isRealTime = isRealTime,
        )
    }
}
