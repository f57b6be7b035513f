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

@OptIn(InternalSerializationApi::class)
object IntervalSerializer : GeneratedSerializer<Interval> {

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
            serializer = TimeIntervalSerializer,
            value = value.timeInterval,
        )
        structure.encodeSerializableElement(
            descriptor = descriptor,
            index = 1,
            serializer = RegionDetailsSerializer,
            value = value.regions,
        )
        structure.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(TimeIntervalSerializer, RegionDetailsSerializer)
    }

    override fun deserialize(decoder: Decoder): Interval {
        val structure = decoder.beginStructure(descriptor)
        var timeInterval: TimeInterval? = null
        var regions: RegionDetails? = null
        // Bit mask of the fields that were read
        var seenFields = 0

        var index = structure.decodeElementIndex(descriptor)
        while (index != CompositeDecoder.DECODE_DONE) {
            when (index) {
                0 -> {
                    timeInterval = structure.decodeSerializableElement(
                        descriptor = descriptor,
                        index = 0,
                        deserializer = TimeIntervalSerializer,
                        previousValue = timeInterval,
                    )
                    seenFields = seenFields or 1
                }

                1 -> {
                    regions = structure.decodeSerializableElement(
                        descriptor = descriptor,
                        index = 1,
                        deserializer = RegionDetailsSerializer,
                        previousValue = regions,
                    )
                    seenFields = seenFields or 2
                }

                else -> throw UnknownFieldException(index)
            }
            index = structure.decodeElementIndex(descriptor)
        }
        structure.endStructure(descriptor)
        return Interval(seenFields, timeInterval, regions)
    }
}
