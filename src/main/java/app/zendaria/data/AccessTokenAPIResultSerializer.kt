/*
 * Converts AccessTokenAPIResult to and from a structure with one required "data" element, which is
 * a list of AccessToken read through the list serializer held lazily on AccessTokenAPIResult. The
 * descriptor, serialize and deserialize all use element index 0 for that list, so the three must
 * change together if a field is added. Decoding loops over element indices until the decoder
 * reports the end. It records each seen element in a bit mask and fails when the list never
 * appeared.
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
object AccessTokenAPIResultSerializer : GeneratedSerializer<AccessTokenAPIResult> {
    /**
     * Reading the lazy value here creates the list serializer as soon as this object is first
     * used, and the element name must equal the JSON key.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.syleren.madridbusdata.data.AccessTokenAPIResult") {
            element("data", AccessTokenAPIResult.childSerializers[0].value.descriptor)
        }

    override fun serialize(encoder: Encoder, value: AccessTokenAPIResult) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeSerializableElement(descriptor, 0, AccessTokenAPIResult.childSerializers[0].value, value.data)
        compositeEncoder.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(AccessTokenAPIResult.childSerializers[0].value)

    @OptIn(InternalSerializationApi::class)
    override fun deserialize(decoder: Decoder): AccessTokenAPIResult {
        var data: List<AccessToken>? = null
        // Bit 0 is set once "data" has been read; the bit, not a null check, decides whether the
        // field counts as present.
        var seenMask = 0

        // Start decoding the stream.
        val compositeDecoder = decoder.beginStructure(descriptor)
        loop@ while (true) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) break@loop
            when (index) {
                0 -> {
                    data = compositeDecoder.decodeSerializableElement(descriptor, 0, AccessTokenAPIResult.childSerializers[0].value, data)
                    seenMask = seenMask or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // The field is required
        if ((seenMask and 1) != 1) throwMissingFieldException(seenMask, 1, descriptor)
        @Suppress("UNCHECKED_CAST")
        return AccessTokenAPIResult(data = data as List<AccessToken>)
    }
}
// endregion Inlined $serializer class
