/*
 * Maps room power levels and SDK notification modes onto app types, and normalizes text for
 * search.
 */
package app.room2

import java.text.Normalizer
import java.util.Locale
import org.gallarel.rustcomponents.sdk.RoomNotificationMode

/**
 * Checked top down: 100 or more is ADMIN, 50 to 99 is MODERATOR (75 gives MODERATOR), and anything
 * lower, negatives included, is MEMBER.
 */
fun roleForPowerLevel(jsonPowerLevels: Long): MemberRole = when {
    jsonPowerLevels >= 100L -> MemberRole.ADMIN
    jsonPowerLevels >= 50L -> MemberRole.MODERATOR
    else -> MemberRole.MEMBER
}

fun notificationSettingFor(
    mode: RoomNotificationMode,
    supportsNotesAsDirectForm: Boolean
): NotifyMode = when (mode) {
    RoomNotificationMode.ALL_MESSAGES -> NotifyMode.ALL
    RoomNotificationMode.MUTE -> NotifyMode.MUTE
    // Only this mode depends on the flag: true yields MENTIONS_LEGACY and false yields QUIET.
    RoomNotificationMode.MENTIONS_AND_KEYWORDS_ONLY -> if (supportsNotesAsDirectForm) NotifyMode.MENTIONS_LEGACY else NotifyMode.QUIET
}

// Strips combining marks after NFD decomposition and lowercases, so "É" matches "e".
fun normalizeForSearch(text: String): String =
    Normalizer.normalize(text, Normalizer.Form.NFD)
        .replace("\\p{M}+".toRegex(), "")
        .lowercase(Locale.ROOT)
