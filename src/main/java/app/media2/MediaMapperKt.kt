/*
 * Turns SDK message types into app body content: audio becomes a VoiceEvent, while images, videos,
 * files and stickers become a MediaEvent. mediaFromMsgLikeKind sends plain messages on to
 * mediaFromMessageType and builds stickers through imageMedia, the helper that images also use.
 * Optional SDK info passes through as null, and SDK numbers are converted to Long or Int.
 */
package app.media2

import org.gallarel.rustcomponents.sdk.ImageInfo
import org.gallarel.rustcomponents.sdk.MediaSource
import org.gallarel.rustcomponents.sdk.MessageType
import org.gallarel.rustcomponents.sdk.MsgLikeKind

/**
 * Returns null for any message type other than image, video, file or audio.
 */
fun mediaFromMessageType(type: MessageType): MessageBodyContent? = when (type) {
    is MessageType.Image -> {
        val m = type.content
        MediaEvent(media = imageMedia(m.info, m.filename, m.caption, m.source))
    }
    is MessageType.Video -> {
        val m = type.content
        val info = m.info
        MediaEvent(media = MediaMessage(
            kind = MediaKind.VIDEO,
            filename = m.filename,
            caption = m.caption,
            mimeType = info?.mimetype,
            size = info?.size?.toLong(),
            width = info?.width?.toInt(),
            height = info?.height?.toInt(),
            // Rounded to the nearest whole second, shown as m:ss
            durationLabel = info?.duration?.let {
                // Adding 500 before dividing rounds to the nearest second, and negative values are
                // clamped to zero. For example, 61499 ms gives 61 s, shown as "1:01", and 61500 ms
                // gives 62 s, shown as "1:02".
                val totalSeconds = ((it.toMillis() + 500) / 1000).coerceAtLeast(0L)
                String.format("%d:%02d", totalSeconds / 60, totalSeconds % 60)
            },
            blurhash = info?.blurhash,
            source = MediaSourceKey(m.source),
            thumbnailSource = info?.thumbnailSource?.let { MediaSourceKey(it) },
        ))
    }
    is MessageType.File -> {
        // Files set no dimensions, duration or blurhash, so those fields take the MediaMessage
        // defaults.
        val m = type.content
        val info = m.info
        MediaEvent(media = MediaMessage(
            kind = MediaKind.FILE,
            filename = m.filename,
            caption = m.caption,
            mimeType = info?.mimetype,
            size = info?.size?.toLong(),
            source = MediaSourceKey(m.source),
            thumbnailSource = info?.thumbnailSource?.let { MediaSourceKey(it) },
        ))
    }
    is MessageType.Audio -> {
        val m = type.content
        // The voice flag depends only on whether the voice field is present. For voice messages
        // the caption becomes the transcript, and a blank caption is dropped.
        val isVoice = m.voice != null
        // Duration comes from the audio details first, then from the info, and falls back to 0.
        val durationMs = m.audio?.duration?.toMillis()
            ?: m.info?.duration?.toMillis()
            ?: 0L
        // Masking keeps the low 16 bits, so a sample whose Int value is -1 becomes 65535. A
        // missing waveform gives an empty list.
        val peaks = m.audio?.waveform
            ?.map { sample -> (sample.toInt() and 0xFFFF) }
            ?: emptyList()
        VoiceEvent(voice = VoiceMessage(
            isVoice = isVoice,
            filename = m.filename,
            durationMillis = durationMs,
            waveform = peaks,
            transcript = if (isVoice) m.caption?.takeIf { !it.isBlank() } else null,
            mimeType = m.info?.mimetype,
            source = MediaSourceKey(m.source),
            forwardCount = 0,
        ))
    }
    else -> null
}

/**
 * A sticker's body becomes its filename and it has no caption. copy changes only the kind from
 * IMAGE to STICKER.
 */
fun mediaFromMsgLikeKind(kind: MsgLikeKind): MessageBodyContent? = when (kind) {
    is MsgLikeKind.Message -> mediaFromMessageType(kind.content.msgType)
    is MsgLikeKind.Sticker -> MediaEvent(media = imageMedia(kind.info, kind.body, null, kind.source).copy(kind = MediaKind.STICKER))
    else -> null
}

/**
 * When info is missing, isAnimated defaults to false, but animationHint stays null so that
 * "unknown" can be told apart from "not animated".
 */
private fun imageMedia(
    info: ImageInfo?,
    filename: String,
    caption: String?,
    source: MediaSource,
) = MediaMessage(
    kind = MediaKind.IMAGE,
    filename = filename,
    caption = caption,
    mimeType = info?.mimetype,
    size = info?.size?.toLong(),
    width = info?.width?.toInt(),
    height = info?.height?.toInt(),
    blurhash = info?.blurhash,
    isAnimated = info?.isAnimated ?: false,
    animationHint = info?.isAnimated,
    source = MediaSourceKey(source),
    thumbnailSource = info?.thumbnailSource?.let { MediaSourceKey(it) },
)
