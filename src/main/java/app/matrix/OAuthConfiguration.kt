package app.matrix

import android.os.Build
import org.gallarel.rustcomponents.sdk.OAuthConfiguration

// Moved out of StartScreenKt.kt: the OAuth client configuration that the QR sign-in
// (app.recovery.QrLoginController) hands to the SDK.

/**
 * OAuth client configuration: the client name carries the device model, and
 * the known servers use static client registrations.
 */
fun createOAuthConfiguration(): OAuthConfiguration {
    return OAuthConfiguration(
        "Chat (" + Build.MANUFACTURER + " " + Build.MODEL + ")",
        "chat.example:/callback",
        "https://chat.example",
        null,
        null,
        null,
        mapOf(
            Pair("https://account.chat.example/", "CLIENT_ID_PLACEHOLDER"),
            Pair("https://matrix.chat.example", "CLIENT_ID_PLACEHOLDER"),
        ),
    )
}
