package app.api.model

import kotlinx.serialization.Serializable

/**
 * All three fields are required and serialized despite toString.
 */
@Serializable
public data class BipePasswordOnceRequest(
    public val deviceId: String,
    public val challenge: String,
    public val signature: String,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipePasswordOnceRequest> = BipePasswordOnceRequestSerializer
    }

    // The fields are left out of the string form.
    override fun toString(): String = "BipePasswordOnceRequest"
}
