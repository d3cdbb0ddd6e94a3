/*
 * Carries one age band string under the age_band key, encoded through AgeSignalResponseSerializer.
 */
package app.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BipeAgeSignalResponse(
    @SerialName("age_band")
    val ageBand: String,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeAgeSignalResponse> = AgeSignalResponseSerializer
    }

    /**
     * This constructor is for decoding: requireSeen checks bit 0 of seen against the descriptor
     * before ageBand is cast to String.
     */
    internal constructor(seen: Int, ageBand: String?) : this(requireSeen(seen, 0, AgeSignalResponseSerializer.descriptor, ageBand) as String)
}

typealias AgeSignalResponse = BipeAgeSignalResponse
