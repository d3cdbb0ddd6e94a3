package app.dalbera.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A guarded account with its (possibly absent) theft mark. */
@Serializable
@SerialName("chat.bipe.shared.BipeGuardedAccount")
data class BipeGuardedAccount(
    @SerialName("user_id") val userId: String,
    val mark: BipeTheftMark? = null,
)
