/*
 * Holds forecast intervals, possibly null. The companion lazily builds one shared Interval list
 * serializer, which WeatherDetailsSerializer uses for both encoding and decoding.
 */
package busdata

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlin.LazyThreadSafetyMode

@Serializable(with = WeatherDetailsSerializer::class)
data class WeatherDetails(val intervals: List<Interval>?) {
    companion object {
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<List<Interval>>>> =
            arrayOf(lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Interval.serializer()) })
    }
}
