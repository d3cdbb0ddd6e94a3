package app.recovery

import android.net.Uri

// Extracts the recovery token from an https recovery link whose only path segment is "recuperar";
// the token is the trimmed fragment of 1..128 letters, digits, '-' or '_'.
fun recoveryTokenFromUri(uri: Uri): String? {
    // Any other scheme or host, or a missing fragment, yields null.
    if (uri.scheme == "https" && uri.host == "messenger.example") {
        // Empty segments are dropped, so a trailing slash still matches. An extra non-empty
        // segment does not.
        val segments = uri.pathSegments.filter { it.length > 0 }
        if (segments == listOf("recuperar")) {
            val fragment = uri.fragment
            if (fragment != null) {
                // Surrounding whitespace is trimmed before checking: a fragment of "  ab_1 " gives
                // "ab_1".
                val token = fragment.trim()
                val length = token.length
                // The length must be 1..128 after trimming, so a blank fragment fails.
                if (1 <= length && length < 129) {
                    for (index in 0 until token.length) {
                        val character = token[index]
                        // Character.isLetterOrDigit also accepts non-ASCII letters and digits, so
                        // the token is not limited to ASCII. A space inside the token rejects it.
                        if (!Character.isLetterOrDigit(character) && character != '-' && character != '_') {
                            return null
                        }
                    }
                    return token
                }
            }
        }
    }
    return null
}
