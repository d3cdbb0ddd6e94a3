/*
 * Carries one code string, and its companion returns MoveClaimSerializer as the serializer.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class MoveClaim(
    val code: String
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<MoveClaim> = MoveClaimSerializer
    }
}
