/*
 * Holds one home chat entry's kind, its seal, official, favourite, muted and mention flags, unread
 * count and activity figures; the trust and model fields default to false or null.
 */
package app.dalbera.ui

import chat.bipe.core.HomeChatKind

data class BipeHomeChat(
    val id: String,
    val kind: HomeChatKind,
    val hasSeal: Boolean,
    val official: Boolean,
    val favourite: Boolean,
    val muted: Boolean,
    val mentioned: Boolean,
    val unreadCount: Int,
    val lastFromOther: Boolean,
    val minutesSinceActivity: Int?,
    val messagesPerWeek: Int,
    val trustWarning: Boolean = false,
    val modelAttention: String? = null,
    val modelDue: Boolean = false,
)
