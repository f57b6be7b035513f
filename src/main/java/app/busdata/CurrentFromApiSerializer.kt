package app.busdata

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object CurrentFromApiSerializer : GeneratedSerializer<CurrentFromApi> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.syleren.hongkongbusdata.data.CurrentFromAPI",
        this,
        1
    ).apply { addElement("weather", false) }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(CurrentFromApi.childSerializers[0].value)
    }

    override fun deserialize(decoder: Decoder): CurrentFromApi {
        val dec = decoder.beginStructure(descriptor)
        var wTypes: List<BusFromAPI>? = null
        var version = 0
        var decodeDone = true
        while (decodeDone) {
            when (val i = dec.decodeElementIndex(descriptor)) {
                -1 -> decodeDone = false
                0 -> {
                    wTypes = dec.decodeSerializableElement(
                        descriptor,
                        0,
                        CurrentFromApi.childSerializers[0].value,
                        wTypes
                    )
                    version = version or 0x00000001
                }

                else -> throw UnknownFieldException(i)
            }
        }
        dec.endStructure(descriptor)
        return CurrentFromApi(version, wTypes)
    }

    override fun serialize(encoder: Encoder, value: CurrentFromApi) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeSerializableElement(descriptor, 0, CurrentFromApi.childSerializers[0].value, value.weather)
        enc.endStructure(descriptor)
    }
}
