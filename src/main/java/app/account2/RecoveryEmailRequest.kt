package app.account2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Request body that sets a recovery e-mail; [pin] is optional. */
@Serializable
@SerialName("chat.bipe.shared.account.RecoveryEmailRequest")
internal data class RecoveryEmailRequest(
    val email: String,
    @SerialName("lang") val lang: String,
    @SerialName("pin") val pin: String? = null,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<RecoveryEmailRequest> = RecoveryEmailRequestSerializer
    }
}
