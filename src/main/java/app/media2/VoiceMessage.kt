package app.media2

/**
 * Voice message metadata.
 */
data class VoiceMessage(
    val isVoice: Boolean,
    val filename: String,
    val durationMillis: Long,
    val waveform: List<Any>,
    val transcript: String?,
    val mimeType: String?,
    val source: MediaSourceKey,
    val forwardCount: Int,
)
