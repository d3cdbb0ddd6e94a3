package app.verification

import androidx.compose.runtime.staticCompositionLocalOf

/** The approval of this device by the account's phone, shown over the screens while it runs; the link screens close it when they close. */
fun interface PhoneApproval {
    fun dismiss()
}

object PhoneApprovals {
    /** The phone approval that a screen may hand a sign-in to; none unless a screen provides one. */
    val LocalPhoneApproval = staticCompositionLocalOf<PhoneApproval?> { null }
}
