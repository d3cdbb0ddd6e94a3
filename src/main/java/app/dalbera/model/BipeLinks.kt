package app.dalbera.model

import chat.bipe.core.HandleProblem
import chat.bipe.core.handleProblem
import java.net.URI
import java.util.concurrent.CancellationException

/**
 * Parses and builds web permalinks.
 */
object BipeLinks {
    val trustedHosts = setOf("messenger.example", "www.messenger.example", "partner.example", "www.partner.example")

    /**
     * Extracts a lowercased handle from a `https://<trusted-host>/@handle`
     * permalink. Returns null if the URL is malformed, uses a non-https
     * scheme, targets a host outside [trustedHosts], does not
     * identify exactly one handle via path, or names an invalid handle.
     */
    fun handleFromUrl(url: String): String? {
        val uri = try {
            URI(url)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        } ?: return null
        // URI keeps the host's case, so it is lowercased to match trustedHosts. A URI with no host
        // gets a null here, which is never in the set.
        val host = uri.host?.lowercase()
        if (uri.scheme != "https" || host !in trustedHosts) return null
        // Empty segments are dropped, so "/@alice/" and "//@alice" give one segment. "/@alice/x"
        // gives two and is rejected.
        val segments = uri.path.orEmpty().split('/').filter { it.isNotEmpty() }
        val rawHandle = segments.singleOrNull()?.takeIf { it.startsWith("@") } ?: return null
        // For example, "@Alice" becomes "alice".
        val candidate = rawHandle.trim().removePrefix("@").lowercase()
        // There is no else branch, so this stops compiling if HandleProblem gains a value. Any
        // reported problem rejects the handle.
        return when (handleProblem(candidate, null)) {
            HandleProblem.TOO_SHORT -> null
            HandleProblem.TOO_LONG -> null
            HandleProblem.INVALID_CHARACTERS -> null
            HandleProblem.RESERVED -> null
            null -> candidate
        }
    }

    /**
     * Extracts a Matrix user ID from a `https://matrix.to/#/@user`
     * permalink. Returns null for malformed URLs, hosts other than
     * matrix.to, or fragments that are not a single user ID.
     */
    fun permalinkHandle(permalink: String): String? {
        val uri = try {
            URI(permalink)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        } ?: return null
        // This host match is exact and case-sensitive.
        if (uri.host != "matrix.to") return null
        val fragment = uri.fragment ?: return null
        // For example, "/@alice:example.org?via=x" gives "@alice:example.org".
        val handle = fragment.substringBefore('?').removePrefix("/")
        if (!handle.startsWith("@") || handle.contains('/')) return null
        return handle
    }

    /**
     * Extracts (handle, claim) from a `https://<trusted-host>/@handle#claim=<token>`
     * link. The claim token is forwarded verbatim. Returns null if there is
     * no valid handle or no non-empty claim.
     */
    fun claimFromUrl(url: String): Pair<String, String>? {
        val handle = handleFromUrl(url) ?: return null
        val fragment = try {
            // This parse cannot fail once handleFromUrl has succeeded. The fragment is null when
            // the link has no '#'.
            URI(url).fragment
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        } ?: return null
        if (!fragment.startsWith("claim=")) return null
        val claim = fragment.removePrefix("claim=")
        // A bare "#claim=" leaves an empty token and gives null.
        return if (claim.isEmpty()) null else handle to claim
    }

    /**
     * Builds a `https://messenger.example/@handle` permalink.
     * Returns null if the URI cannot be built.
     */
    fun buildPermalink(handle: String): String? {
        return try {
            // The multi-argument constructor quotes illegal path characters. toASCIIString then
            // percent-encodes non-ASCII, so "é" becomes "/@%C3%A9".
            URI("https", "messenger.example", "/@$handle", null).toASCIIString()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }
}
