package app.zendaria.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Class to represent the Access token from the Madrid bus API
 *
 * @param accessToken the token
 * @param expiration validity in seconds
 */
@Serializable(with = AccessTokenSerializer::class)
data class AccessToken(
    @SerialName("accessToken") val accessToken: String,
    @SerialName("tokenSecExpiration") val expiration: Int,
)
