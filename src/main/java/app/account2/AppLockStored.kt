package app.account2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Stored app lock: salt and hash of the PIN plus the biometric flag. */
@Serializable
@SerialName("chat.bipe.shared.account.BipeAppLock.Stored")
data class AppLockStored(
    val salt: String,
    val hash: String,
    @SerialName("biometric_unlock") val biometricUnlock: Boolean = false,
    /** Number of failed unlock attempts. */
    val failures: Int = 0,
    @SerialName("last_failure") val lastFailure: Long = 0,
) {
    /** Leaves the salt and hash out of the printed form. */
    override fun toString(): String = "BipeAppLock.Stored"
}
