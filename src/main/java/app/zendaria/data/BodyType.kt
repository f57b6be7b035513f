package app.zendaria.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The JSON body of an EMT arrivals request: which blocks the answer carries. */
@Serializable
data class BodyType(
    @SerialName("cultureInfo") val cultureInfo: String = "EN",
    @SerialName("Text_StopRequired_YN") val stopRequired: String = "Y",
    @SerialName("Text_EstimationsRequired_YN") val estimationsRequired: String = "Y",
    @SerialName("Text_IncidencesRequired_YN") val incidencesRequired: String = "N",
)
