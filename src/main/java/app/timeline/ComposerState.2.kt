/*
 * Holds one snapshot of the composer's inputs: the mention and suggestion lists, the posting and
 * polling flags, an optional feed handle and an optional recorder.
 */
package app.timeline

import app.chat.ui.VoiceMessageRecorder

data class ComposerState2(
    val mentions: List<org.gallarel.rustcomponents.sdk.RoomMember>,
    val suggestions: List<player.timeline.MentionSuggestion>,
    val canPost: Boolean,
    val publicationClosed: Boolean,
    val feedHandle: String?,
    val isPublishing: Boolean,
    val canPoll: Boolean,
    val recording: VoiceMessageRecorder?,
)
