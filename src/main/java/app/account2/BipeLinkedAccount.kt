/*
 * Declares the serializable record of a linked account: the link provider plus the time of
 * linking, written under the key "linked_at".
 */
package app.account2

import app.api.model.InstantSerializer
import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("chat.bipe.shared.account.BipeLinkedAccount")
data class BipeLinkedAccount(
    val provider: LinkProvider,
    @SerialName("linked_at")
    @Serializable(with = InstantSerializer::class)
    val linkedAt: Instant,
    )
