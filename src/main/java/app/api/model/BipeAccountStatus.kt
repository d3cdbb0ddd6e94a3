package app.api.model

import java.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BipeAccountStatus(
    @SerialName(value = "user_id") val userId: String,
    @SerialName(value = "pin_set") val pinSet: Boolean? = null,
    @SerialName(value = "pin_blocked") val pinBlocked: Boolean? = null,
    @SerialName(value = "pin_tries_left") val pinTriesLeft: Int? = null,
    @SerialName(value = "device_first") val deviceFirst: Boolean? = null,
    @SerialName(value = "recovery_token_set") val recoveryTokenSet: Boolean? = null,
    val email: String? = null,
    @SerialName(value = "email_pending") val emailPending: String? = null,
    @SerialName(value = "independent_recovery") val independentRecovery: Boolean? = null,
    @SerialName(value = "terms_version") val termsVersion: String? = null,
    @SerialName(value = "max_accounts") val maxAccounts: Int? = null,
    val recoveries: List<Rec> = listOf(),
    val links: List<Link> = listOf(),
    @SerialName(value = "link_events") val linkEvents: List<LinkEvent> = listOf(),
    @SerialName(value = "account_type") val accountType: String? = null,
    val deletion: BipeAccountDeletion? = null,
    @SerialName(value = "age_band") val ageBand: String? = null,
    @SerialName(value = "age_checked_at") val ageCheckedAt: @Contextual Instant? = null,
) {
    /**
     * local_user_id, remote_user_id and state are required; the rest default to null.
     */
    @Serializable
    data class Link(
        @SerialName(value = "local_user_id") val localUserId: String,
        @SerialName(value = "remote_user_id") val remoteUserId: String,
        val state: String,
        val level: String? = null,
        @SerialName(value = "expires_at") val expiresAt: @Contextual Instant? = null,
        @SerialName(value = "remote_matrix_domain") val remoteMatrixDomain: String? = null,
    )

    /**
     * Both rec_id and pri are required and have no default.
     */
    @Serializable
    data class Rec(@SerialName(value = "rec_id") val recId: String, val pri: String)

    /**
     * id is an unsigned 64-bit value, and created_at is required here, unlike the optional
     * timestamps elsewhere.
     */
    @Serializable
    data class LinkEvent(
        val id: ULong,
        val kind: String,
        @SerialName(value = "local_user_id") val localUserId: String,
        @SerialName(value = "remote_user_id") val remoteUserId: String,
        val level: String? = null,
        @SerialName(value = "remote_device_uiid") val remoteDeviceUiid: String? = null,
        @SerialName(value = "created_at") val createdAt: @Contextual Instant,
    )
}
