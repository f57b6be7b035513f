/*
 * Serializes CurrentFromAPI by hand with kotlinx.serialization; the type has a single required
 * element, "weather", holding a list of WeatherFromApi. Both directions reuse the element
 * serializer from CurrentFromAPI.childSerializers. The file-level suppressions and opt-in let it
 * use the library's internal GeneratedSerializer, descriptor and missing-field helpers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.busdata

import app.zendaria.data.CurrentFromAPI
import app.zendaria.data.WeatherFromApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object CurrentFromApiSerializer : GeneratedSerializer<CurrentFromAPI> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.syleren.hongkongbusdata.data.CurrentFromAPI",
        this,
        1
    ).apply { addElement("weather", false) }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(CurrentFromAPI.childSerializers[0].value)
    }

    override fun deserialize(decoder: Decoder): CurrentFromAPI {
        val dec = decoder.beginStructure(descriptor)
        var wTypes: List<WeatherFromApi>? = null
        // Bit mask of elements seen; bit 0 marks "weather".
        var version = 0
        var decodeDone = true
        // The loop runs while decodeDone is true, and index -1, which marks the end of the
        // structure, sets it false.
        while (decodeDone) {
            when (val i = dec.decodeElementIndex(descriptor)) {
                -1 -> decodeDone = false
                0 -> {
                    wTypes = dec.decodeSerializableElement(
                        descriptor,
                        0,
                        CurrentFromAPI.childSerializers[0].value,
                        wTypes
                    )
                    version = version or 0x00000001
                }

                else -> throw UnknownFieldException(i)
            }
        }
        dec.endStructure(descriptor)
        // If "weather" never appeared the mask stays 0 and a missing-field exception is thrown, so
        // the non-null assertion below runs only after the element was read.
        if (version != 1) throwMissingFieldException(version, 1, descriptor)
        return CurrentFromAPI(wTypes!!)
    }

    override fun serialize(encoder: Encoder, value: CurrentFromAPI) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeSerializableElement(descriptor, 0, CurrentFromAPI.childSerializers[0].value, value.weatherDetails)
        enc.endStructure(descriptor)
    }
}
