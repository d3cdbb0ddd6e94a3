package roomutils

import org.gallarel.rustcomponents.sdk.Room

/** The name that [room] shows (its own, or the one the SDK makes from its members), else [fallback]. */
suspend fun roomDisplayName(room: Room, fallback: String?): String? = room.displayName() ?: fallback
