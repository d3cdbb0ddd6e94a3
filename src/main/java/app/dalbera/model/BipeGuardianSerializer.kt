package app.dalbera.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * These serial names fix the JSON keys "user_id" and "added_at".
 */
@Serializable
@SerialName("chat.bipe.shared.BipeGuardian")
data class BipeGuardian(@SerialName("user_id") val userId: String, @SerialName("added_at") val addedAt: String)
