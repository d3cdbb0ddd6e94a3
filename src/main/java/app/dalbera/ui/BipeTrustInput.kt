package app.dalbera.ui

import kotlinx.serialization.Serializable

/**
 * Lifecycle and trust inputs for the Home decision. Every field is optional
 * and left out of the encoded form when null.
 */
@Serializable
data class BipeTrustInput(
    val accountId: String? = null,
    val deviceKey: String? = null,
    val lifecycleKnown: Boolean? = null,
    val deviceChangedAt: Double? = null,
    val identityChangedAt: Double? = null,
    /** Badge state and fields, when known. */
    val badgeStatus: String? = null,
    val badgeAccountId: String? = null,
    val badgeDeviceKey: String? = null,
    val badgeName: String? = null,
    val badgeIssuedAt: Double? = null,
    /** Confirmation record for the open conversation. */
    val confirmationMethod: String? = null,
    val confirmationAccountId: String? = null,
    val confirmationDeviceKey: String? = null,
    val confirmedAt: Double? = null,
    val priorInPersonConfirmedAt: Double? = null,
    val warningKind: String? = null
)
