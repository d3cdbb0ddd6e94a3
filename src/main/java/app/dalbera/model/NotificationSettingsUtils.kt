package app.dalbera.model

import android.util.Patterns

object NotificationSettingsUtils {
    /** Whether [email] reads as an e-mail address, by the platform's address pattern (as sign-up checks it). */
    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
