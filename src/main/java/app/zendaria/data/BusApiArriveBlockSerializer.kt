/*
 * Converts BusApiArriveBlock to and from a structure with two required list elements, "Arrive" at
 * index 0 and "StopInfo" at index 1. Both list serializers come from the lazy array on
 * BusApiArriveBlock and permit null entries, so a null inside either JSON array survives as a null
 * list element. Encoding writes the two lists in index order. Decoding reads them in any order,
 * marks each in a bit mask, and builds the block only when both were seen.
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

// region Inlined $serializer class
object BusApiArriveBlockSerializer : GeneratedSerializer<BusApiArriveBlock> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.syleren.madridbusdata.data.BusApiArriveBlock") {
            element("Arrive", BusApiArriveBlock.childSerializers[0].value.descriptor)
            element("StopInfo", BusApiArriveBlock.childSerializers[1].value.descriptor)
        }

    /**
     * The companion array holds KSerializer<*>, so each use is cast to the concrete list type
     * before encoding or decoding.
     */
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: BusApiArriveBlock) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeSerializableElement(descriptor, 0, BusApiArriveBlock.childSerializers[0].value as KSerializer<List<BusFromAPI?>>, value.arriveBlock)
        compositeEncoder.encodeSerializableElement(descriptor, 1, BusApiArriveBlock.childSerializers[1].value as KSerializer<List<StopInfoBlock?>>, value.stopInfoBlock)
        compositeEncoder.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(BusApiArriveBlock.childSerializers[0].value, BusApiArriveBlock.childSerializers[1].value)

    @OptIn(InternalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): BusApiArriveBlock {
        var arriveBlock: List<BusFromAPI?>? = null
        var stopInfoBlock: List<StopInfoBlock?>? = null
        // Bit 0 stands for Arrive and bit 1 for StopInfo; an empty JSON array still sets its bit,
        // so [] yields an empty list rather than a failure.
        var seenMask = 0

        // Start decoding the stream.
        val compositeDecoder = decoder.beginStructure(descriptor)
        loop@ while (true) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) break@loop
            when (index) {
                0 -> {
                    // The list decoded so far is passed as the previous value for this element.
                    arriveBlock = compositeDecoder.decodeSerializableElement(descriptor, 0, BusApiArriveBlock.childSerializers[0].value as KSerializer<List<BusFromAPI?>>, arriveBlock)
                    seenMask = seenMask or 1
                }
                1 -> {
                    stopInfoBlock = compositeDecoder.decodeSerializableElement(descriptor, 1, BusApiArriveBlock.childSerializers[1].value as KSerializer<List<StopInfoBlock?>>, stopInfoBlock)
                    seenMask = seenMask or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Closing comes before the presence check: input with "Arrive" but no "StopInfo" leaves
        // mask 1, which fails the test against 3 and throws the missing-field exception.
        compositeDecoder.endStructure(descriptor)
        // Both fields are required
        if ((seenMask and 3) != 3) throwMissingFieldException(seenMask, 3, descriptor)
        @Suppress("UNCHECKED_CAST")
        return BusApiArriveBlock(
            arriveBlock = arriveBlock as List<BusFromAPI?>,
            stopInfoBlock = stopInfoBlock as List<StopInfoBlock?>
        )
    }
}
// endregion Inlined $serializer class
