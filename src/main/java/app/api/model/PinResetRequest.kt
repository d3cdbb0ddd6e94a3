/*
 * Holds a new PIN for BipePinResetRequestSerializer; toString prints a fixed label and never
 * newPin.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class PinResetRequest(val newPin: String) {
    override fun toString(): String = "BipePinResetRequest"

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<PinResetRequest> = BipePinResetRequestSerializer
    }
}
