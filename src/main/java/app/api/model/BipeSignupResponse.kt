package app.api.model

import kotlinx.serialization.Serializable

/**
 * Every field except userId defaults to null, so a reply carrying only user_id still decodes.
 */
@Serializable
data class BipeSignupResponse(
    val userId: String,
    val handle: String? = null,
    val inviterUserId: String? = null,
    val groupRoomId: String? = null,
    val password: String? = null,
    val recoveryToken: String? = null
) {
    // Only the user id is printed.
    override fun toString(): String = "BipeSignupResponse($userId)"

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeSignupResponse> = SignupResponseSerializer
    }
}

typealias SignupResponse = BipeSignupResponse
