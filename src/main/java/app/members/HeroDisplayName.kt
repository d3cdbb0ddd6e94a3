package app.members

import app.dalbera.model.SessionRegistry
import org.gallarel.rustcomponents.sdk.RoomInfo

/**
 * The name a direct chat falls back to: the handle cached for its first hero who isn't [ownUserId].
 * Rooms that aren't direct chats, and heroes with no cached handle, give null.
 */
fun heroDisplayName(info: RoomInfo, ownUserId: String): String? {
    if (!info.isDm) return null
    val hero = info.heroes.firstOrNull { it.userId != ownUserId } ?: return null
    return SessionRegistry.registry[hero.userId] as String?
}
