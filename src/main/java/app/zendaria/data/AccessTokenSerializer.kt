/*
 * Converts AccessToken to and from a two-element structure: index 0 is the "accessToken" string
 * and index 1 is the "tokenSecExpiration" integer. Serialization writes both in index order with
 * primitive element calls. Deserialization accepts them in any order, tracks each in one bit of a
 * mask, and builds the token only when both arrived. The indices in the descriptor, serialize and
 * deserialize must stay aligned.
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
object AccessTokenSerializer : GeneratedSerializer<AccessToken> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.syleren.madridbusdata.data.AccessToken") {
            element("accessToken", String.serializer().descriptor)
            element("tokenSecExpiration", Int.serializer().descriptor)
        }

    override fun serialize(encoder: Encoder, value: AccessToken) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.accessToken)
        compositeEncoder.encodeIntElement(descriptor, 1, value.expiration)
        compositeEncoder.endStructure(descriptor)
    }

    /**
     * These are the same serializers as the descriptor elements, listed in index order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), Int.serializer())

    @OptIn(InternalSerializationApi::class)
    override fun deserialize(decoder: Decoder): AccessToken {
        var accessToken: String? = null
        var expiration: Int? = null
        // Bit 0 marks accessToken and bit 1 marks expiration, so a complete object ends with mask
        // 3.
        var seenMask = 0

        // Start decoding the stream.
        val compositeDecoder = decoder.beginStructure(descriptor)
        loop@ while (true) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) break@loop
            // Indices 0 and 1 follow the descriptor order; any other index ends decoding with
            // UnknownFieldException.
            when (index) {
                0 -> {
                    accessToken = compositeDecoder.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 1
                }
                1 -> {
                    expiration = compositeDecoder.decodeIntElement(descriptor, 1)
                    seenMask = seenMask or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // The structure is closed before the presence check. For example, input holding only
        // "accessToken" leaves mask 1, and 1 and 3 gives 1, not 3, so the missing-field exception
        // is raised.
        compositeDecoder.endStructure(descriptor)
        // Both fields are required
        if ((seenMask and 3) != 3) throwMissingFieldException(seenMask, 3, descriptor)
        @Suppress("UNCHECKED_CAST")
        return AccessToken(
            accessToken = accessToken as String,
            expiration = expiration as Int
        )
    }
}
// endregion Inlined $serializer class
