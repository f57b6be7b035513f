/*
 * Keeps a period's "start" and "end" fields as raw strings, so no date parsing or ordering check
 * happens here.
 */
package busdata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.sampleapps.singaporebusdata.data.TimeInterval")
data class TimeInterval(
    @SerialName(value = "start")           val startTime: String,
    @SerialName(value = "end")             val endTime: String) {
    companion object
}
