/*
 * Serializes AudioMessageContent field by field into a byte buffer and rebuilds it from one.
 * Filename and media source are required; caption, formatted caption, info, audio details and
 * voice content are optional. The buffer carries no field names, so read depends on the order of
 * its constructor arguments matching the order write uses.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeAudioMessageContent : FfiConverterRustBuffer<AudioMessageContent> {
    /**
     * Arguments are read in constructor order, and each converter advances the shared buffer. A
     * read out of order would misplace every later field.
     */
    override fun read(buf: ByteBuffer): AudioMessageContent {
        return AudioMessageContent(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalTypeFormattedBody.read(buf),
            FfiConverterTypeMediaSource.read(buf),
            FfiConverterOptionalTypeAudioInfo.read(buf),
            FfiConverterOptionalTypeUnstableAudioDetailsContent.read(buf),
            FfiConverterOptionalTypeUnstableVoiceContent.read(buf)
        )
    }

    /**
     * The total is the sum of each field's size, so it must account for exactly the fields write
     * emits or the two disagree.
     */
    override fun allocationSize(value: AudioMessageContent) = (
            FfiConverterString.allocationSize(value.`filename`) +
            FfiConverterOptionalString.allocationSize(value.`caption`) +
            FfiConverterOptionalTypeFormattedBody.allocationSize(value.`formattedCaption`) +
            FfiConverterTypeMediaSource.allocationSize(value.`source`) +
            FfiConverterOptionalTypeAudioInfo.allocationSize(value.`info`) +
            FfiConverterOptionalTypeUnstableAudioDetailsContent.allocationSize(value.`audio`) +
            FfiConverterOptionalTypeUnstableVoiceContent.allocationSize(value.`voice`)
    )

    /**
     * Write order mirrors read, from filename first to voice last.
     */
    override fun write(value: AudioMessageContent, buf: ByteBuffer) {
            FfiConverterString.write(value.`filename`, buf)
            FfiConverterOptionalString.write(value.`caption`, buf)
            FfiConverterOptionalTypeFormattedBody.write(value.`formattedCaption`, buf)
            FfiConverterTypeMediaSource.write(value.`source`, buf)
            FfiConverterOptionalTypeAudioInfo.write(value.`info`, buf)
            FfiConverterOptionalTypeUnstableAudioDetailsContent.write(value.`audio`, buf)
            FfiConverterOptionalTypeUnstableVoiceContent.write(value.`voice`, buf)
    }
}
