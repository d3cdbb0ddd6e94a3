package app.targets

import app.dalbera.model.BipeNotificationTarget

// Accepts "@name:server" and "!id" pairs that contain no whitespace or NUL characters.
fun parseNotificationTarget(accountUserId: String?, roomId: String?): BipeNotificationTarget? {
    if (accountUserId == null || roomId == null || !accountUserId.startsWith("@", false)) {
        return null
    }
    val colonIndex = accountUserId.indexOf(':')
    // The colon must sit at index 2 or later and must not be last, so "@a:b" passes and
    // "@:b" or "@a:" do not.
    if (colonIndex < 2 || colonIndex == accountUserId.lastIndex) {
        return null
    }
    // The room id needs at least one character after "!".
    if (!roomId.startsWith("!", false) || roomId.length < 2) {
        return null
    }
    val combined = accountUserId + roomId
    for (index in 0 until combined.length) {
        val ch = combined[index]
        if (ch.isWhitespace() || ch == '\u0000') {
            return null
        }
    }
    return BipeNotificationTarget(accountUserId, roomId)
}
