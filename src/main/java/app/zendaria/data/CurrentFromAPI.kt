package app.zendaria.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleren.madridbusdata.data.CurrentFromAPI")
data class CurrentFromAPI(
    @SerialName("weather")
    val weatherDetails: List<Geometry>
)
