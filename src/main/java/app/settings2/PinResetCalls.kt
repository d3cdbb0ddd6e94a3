package app.settings2

import android.content.Context
import app.api.model.AccountApi
import app.api.model.BipeClaimRequest
import app.api.model.BipeRecoveryEmailRequest
import app.api.model.BipeRecoveryStarted
import app.camera.ServiceBridge
import java.time.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * Starts the reset of the account PIN that its owner forgot: the account server takes [email], the
 * account's recovery e-mail, and the PIN can be set anew once the reset's wait is over. The started
 * reset is kept on this device (DeviceAuth's recovery record).
 */
suspend fun DeviceAuth.Companion.startPinReset(context: Context, bridge: ServiceBridge, email: String): BipeRecoveryStarted =
    instance.dismissRecoveryAlert(context, bridge, email)

/** Starts a PIN reset of the signed-in account (POST v1/me/recoveries). */
suspend fun AccountApi.startRecovery(email: String, authToken: String): BipeRecoveryStarted = executeRequest(
    "POST", listOf("v1", "me", "recoveries"), encodeBody(BipeRecoveryEmailRequest.serializer(), BipeRecoveryEmailRequest(email)),
    authToken, BipeRecoveryStarted.serializer(),
)

/** Where the recovery [recoveryId] stands, proven by its [claimSecret]. */
suspend fun AccountApi.checkRecovery(recoveryId: String, claimSecret: String): BipeRecoveryCheck = executeRequest(
    "POST", listOf("v1", "recovery", recoveryId, "check"), encodeBody(BipeClaimRequest.serializer(), BipeClaimRequest(claimSecret)),
    deserializer = BipeRecoveryCheck.serializer(),
)

/** A started recovery's state, and until when it waits where the server says. */
data class BipeRecoveryCheck(val status: BipeOutboundState, val expiresAt: Instant?) {
    companion object {
        fun serializer(): KSerializer<BipeRecoveryCheck> = BipeRecoveryCheckSerializer
    }
}

/** {"state": "waiting" | "cancelled" | "expired" | "completed", "expires_at": ISO instant or absent}. */
internal object BipeRecoveryCheckSerializer : KSerializer<BipeRecoveryCheck> {
    private val states = listOf("waiting", "cancelled", "expired", "completed")

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("chat.bipe.shared.api.BipeRecoveryCheck") {
        element("state", String.serializer().descriptor)
        element("expires_at", String.serializer().descriptor, isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: BipeRecoveryCheck) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, states[value.status.ordinal])
        value.expiresAt?.let { encodeStringElement(descriptor, 1, it.toString()) }
    }

    override fun deserialize(decoder: Decoder): BipeRecoveryCheck = decoder.decodeStructure(descriptor) {
        var state: String? = null
        var expiresAt: Instant? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                0 -> state = decodeStringElement(descriptor, 0)
                1 -> expiresAt = Instant.parse(decodeStringElement(descriptor, 1))
                CompositeDecoder.DECODE_DONE -> break
                else -> error("unexpected element $index")
            }
        }
        BipeRecoveryCheck(BipeOutboundState.entries[states.indexOf(state).also { require(it >= 0) { "state $state" } }], expiresAt)
    }
}
