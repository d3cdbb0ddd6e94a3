package app.dalbera.model

import android.net.Uri
import chat.bipe.core.extractInviteCode

/**
 * Extracts invite codes from shared links and typed codes.
 */
internal object InviteLinkParser {

    private val allowedHosts = setOf(
        "chatapp.example",
        "www.chatapp.example",
        "legacychat.example",
        "www.legacychat.example",
    )

    /**
     * Pulls the invite code out of a `/$segment/<code>` link on one of the allowed hosts and
     * passes it through [extractInviteCode]. Returns null for anything that isn't one of our
     * invite links.
     */
    fun extractCode(url: Uri, segment: String): String? {
        // Only https links count; http and custom schemes return null.
        if (url.scheme != "https") return null
        // The host is lowercased before the check, so "ChatApp.Example" still matches.
        val host = url.host?.lowercase() ?: return null
        if (host !in allowedHosts) return null
        val segments = url.pathSegments
        // Exactly two segments: "/g/ABCD" passes, but "/g/ABCD/x" and "/x/g/ABCD" return null.
        if (segments.size != 2 || segments[0] != segment) return null
        return extractInviteCode(segments[1])
    }

    /** Group invite code from a `/g/<code>` link (null for anything that isn't ours). */
    fun extractGroupCode(url: Uri): String? = extractCode(url, "g")

    /**
     * Normalizes typed input: the code found by [extractInviteCode], or else the input's
     * letters and digits upper-cased, cut to 12 and joined in groups of four with dashes.
     */
    fun normalizeCode(raw: String): String {
        extractInviteCode(raw)?.let { return it }
        // For example, "ab cd-ef12 3456 7" becomes "ABCDEF123456" and then "ABCD-EF12-3456". Input
        // with no letters or digits gives "".
        val stripped = raw.uppercase().filter { (it in 'A'..'Z') || it in '0'..'9' }.take(12)
        return stripped.chunked(4).joinToString("-")
    }
}
