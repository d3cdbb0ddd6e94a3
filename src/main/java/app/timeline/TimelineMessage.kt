package app.timeline

import app.dalbera.model.BipeMessageText
import app.location.LiveLocationMessage
import app.location.LocationMessage
import app.media2.MediaMessage
import app.media2.VoiceMessage
import app.poll.PollData
import app.room2.MemberRole

/** Presentation-ready timeline entry. */
data class TimelineMessage(
    val id: String,
    val kind: TimelineItemKind,
    val body: String?,
    val senderId: String,
    val senderName: String,
    val isOwn: Boolean,
    val sentAt: Long,
    val sendState: SendState,
    val cause: UtdReason?,
    val sendFailure: SyncMarker?,
    val poll: PollData?,
    val media: MediaMessage?,
    val voice: VoiceMessage?,
    val location: LocationMessage?,
    val live: LiveLocationMessage?,
    val isEmote: Boolean,
    val richText: BipeMessageText?,
    /** Assistant response label; null when this is not an assistant response. */
    val assistantLabel: String?,
    /** How many times this message was forwarded; 0 for an original. */
    val forwardCount: Int,
    /** True when the room came from a public feed. */
    val isPublicFeed: Boolean,
    /** True when another member shows the same display name. */
    val senderNameAmbiguous: Boolean,
    /** Whether a sender header is rendered above this message. */
    val showsSender: Boolean,
    /** The sender's room role; null when they hold no role. */
    val senderRole: MemberRole?,
)
