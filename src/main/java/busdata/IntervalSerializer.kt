/*
 * Converts an `Interval` to and from any kotlinx.serialization format as a two-field structure,
 * "time" holding a `TimeInterval` and "regions" holding a `RegionDetails`. `descriptor` fixes the
 * element indices 0 and 1 that both `serialize` and `deserialize` rely on. Writing emits the two
 * elements in index order inside one structure. Reading accepts the elements in any order and
 * rejects unknown indices. It fails if either element never appeared. The suppression gives access
 * to the library's internal helpers imported below.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package busdata

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object IntervalSerializer : GeneratedSerializer<Interval> {

    /**
     * The order of `addElement` calls defines the indices: "time" is 0 and "regions" is 1. Neither
     * is optional, so a decoded input must contain both.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.syleren.singaporebusdata.data.Interval",
        generatedSerializer = IntervalSerializer,
        elementsCount = 2,
    ).apply {
        addElement(name = "time", isOptional = false)
        addElement(name = "regions", isOptional = false)
    }

    override fun serialize(encoder: Encoder, value: Interval) {
        val structure = encoder.beginStructure(descriptor)
        structure.encodeSerializableElement(
            descriptor = descriptor,
            index = 0,
            serializer = TimeInterval.serializer(),
            value = value.timeInterval,
        )
        structure.encodeSerializableElement(
            descriptor = descriptor,
            index = 1,
            serializer = RegionDetails.serializer(),
            value = value.regions,
        )
        structure.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Must list the child serializers in the same order as the descriptor's elements.
        return arrayOf(TimeInterval.serializer(), RegionDetails.serializer())
    }

    override fun deserialize(decoder: Decoder): Interval {
        val structure = decoder.beginStructure(descriptor)
        var timeInterval: TimeInterval? = null
        var regions: RegionDetails? = null
        // Bit mask of the fields that were read
        var seenFields = 0

        var index = structure.decodeElementIndex(descriptor)
        // The decoder reports element indices in whatever order the input holds them until
        // `DECODE_DONE`. Any index other than 0 or 1 ends decoding with `UnknownFieldException`.
        while (index != CompositeDecoder.DECODE_DONE) {
            when (index) {
                0 -> {
                    // If "time" appears more than once, the earlier decoded value is passed in as
                    // `previousValue` for the later read.
                    timeInterval = structure.decodeSerializableElement(
                        descriptor = descriptor,
                        index = 0,
                        deserializer = TimeInterval.serializer(),
                        previousValue = timeInterval,
                    )
                    seenFields = seenFields or 1
                }

                1 -> {
                    regions = structure.decodeSerializableElement(
                        descriptor = descriptor,
                        index = 1,
                        deserializer = RegionDetails.serializer(),
                        previousValue = regions,
                    )
                    seenFields = seenFields or 2
                }

                else -> throw UnknownFieldException(index)
            }
            index = structure.decodeElementIndex(descriptor)
        }
        structure.endStructure(descriptor)
        // Bit 1 marks "time" and bit 2 marks "regions". If only "time" was read, `seenFields` is 1
        // rather than 3, and the thrown exception names the missing element. Passing this check
        // means neither value is null when it is unwrapped below.
        if (seenFields != 3) throwMissingFieldException(seenFields, 3, descriptor)
        return Interval(timeInterval!!, regions!!)
    }
}
