package app.dalbera.ui

/**
 * A way to recover the account, one row of the recovery start screen. Rows with a [featureFlag]
 * stay hidden unless the flow lets them through; [needsCredential] rows need a recovery token saved
 * on this device. APPLE and GOOGLE are the linked-account rows (toProvider).
 */
enum class LoginMethod(val featureFlag: String? = null, val needsCredential: Boolean = false) {
    AUTH_DEVICE(needsCredential = true),
    OLD_PHONE(featureFlag = "recovery_old_phone"),
    APPLE,
    GOOGLE,
    EMAIL,
    PHONE(featureFlag = "recovery_beta"),
}
