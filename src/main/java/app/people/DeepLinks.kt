/*
 * Turns incoming URIs into ListFilter events and publishes the latest one on a shared StateFlow.
 * emitDeepLink tries sticker pack, profile handle, permalink and Matrix room links in that order
 * and stops at the first match. emitTokenLink handles invite group codes, and emitEvent pushes a
 * ready-made event. Collectors see only the most recent value, and setting a value equal to the
 * current one does not notify them again.
 */
package app.people

import android.net.Uri
import app.dalbera.model.InviteLinkParser
import app.dalbera.model.BipeLinks as ShareLinks
import app.room2.RoomLink
import app.stickers.StickerPackRef
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.gallarel.rustcomponents.sdk.MatrixId
import org.gallarel.rustcomponents.sdk.parseMatrixEntityFrom
import java.net.URI
import java.net.URLDecoder
import java.util.Locale

object DeepLinks {
    /**
     * Starts as null, meaning no link yet; readOnlyLinkEvents is the read-only view of the same
     * flow.
     */
    val linkEvents = MutableStateFlow<ListFilter?>(null)
    val readOnlyLinkEvents: StateFlow<ListFilter?> = linkEvents.asStateFlow()

    fun emitDeepLink(uri: Uri): Boolean {
        // Android throws for opaque URIs such as "mailto:x", so any failure counts as no "fila"
        // parameter.
        val hasFila = runCatching { uri.queryParameterNames.contains("fila") }.getOrDefault(false)
        val packRef = (runCatching { URI("https://links.example/s/") }.getOrNull())?.let { templateUri ->
            (runCatching { URI(uri.toString()) }.getOrNull())?.let { actualUri ->
                val host = actualUri.host ?: return@let null
                if (actualUri.scheme != "https" || host.lowercase(Locale.ROOT) != templateUri.host && host.lowercase(Locale.ROOT) != "www.${templateUri.host}") {
                    return@let null
                }
                if (actualUri.rawPath == null || !actualUri.rawPath.startsWith(templateUri.rawPath)) {
                    return@let null
                }
                // A '+' is escaped first so URLDecoder keeps it instead of turning it into a
                // space. The decoded id must start with "!", contain ":", and hold no "/" or
                // whitespace. For example, the path tail "%21abc%3Aserver" decodes to
                // "!abc:server".
                val rawId = (runCatching { URLDecoder.decode(actualUri.rawPath.removePrefix(templateUri.rawPath).replace("+", "%2B"), "UTF-8") }.getOrNull())?.let { id ->
                    id.takeIf { id.startsWith("!") && id.contains(":") && !id.contains("/") && id.none { c -> c.isWhitespace() } }
                }
                rawId?.let { StickerPackRef(it, "") }
            }
        }
        // The first match wins, so a URI that is both a sticker pack link and a profile link
        // becomes a StickerPackLink.
        val event: ListFilter? = if (packRef != null) {
            StickerPackLink(packRef)
        }
 else {
            val profileEvent = ShareLinks.handleFromUrl(uri.toString())?.let { handle -> ProfileLinkOpen(handle, hasFila) }
            if (profileEvent != null) {
                profileEvent
            }
 else {
                val permalinkHandle = ShareLinks.permalinkHandle(uri.toString())
                var permalinkEvent: PersonProfile? = null
                if (permalinkHandle != null) {
                    permalinkEvent = PersonProfile(permalinkHandle, false)
                }
                if (permalinkEvent != null) {
                    permalinkEvent
                }
 else {
                    val roomLink = (if (!uri.toString().startsWith("matrix:") && !uri.toString().startsWith("https://matrix.to/")) null else runCatching { parseMatrixEntityFrom(uri.toString()) }.getOrNull())?.let { entity ->
                        when (val id = entity.id) {
                            is MatrixId.Room -> RoomLink(id.id, false, entity.via, null)
                            is MatrixId.EventOnRoomId -> RoomLink(id.roomId, false, entity.via, id.eventId)
                            is MatrixId.RoomAlias -> RoomLink(id.alias, true, entity.via, null)
                            is MatrixId.EventOnRoomAlias -> RoomLink(id.alias, true, entity.via, id.eventId)
                            is MatrixId.User -> null
                        }
                    }
                    if (roomLink != null) RoomLinkOpen(roomLink) else null
                }
            }
        }
        // An unmatched URI returns false and leaves the previous event in place.
        return when (event) {
            null -> false
            else -> {
                linkEvents.value = event
                true
            }
        }
    }

    fun emitTokenLink(uri: Uri): Boolean {
        // A null code means the URI is not an invite link, and nothing is emitted.
        val token = InviteLinkParser.extractGroupCode(uri)
        if (token == null) {
            return false
 }
        linkEvents.value = GroupLinkOpen(token)
        return true
    }

    /**
     * Skips all parsing, for callers that already have an event.
     */
    fun emitEvent(event: ListFilter) {
        linkEvents.value = event
    }
}
