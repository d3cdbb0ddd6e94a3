/*
 * Serializes MediaPreviewConfig as its two optional fields back to back, media previews first and
 * invite avatars second. read, write and allocationSize must keep this order, and the size is the
 * sum of both fields' sizes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeMediaPreviewConfig : FfiConverterRustBuffer<MediaPreviewConfig> {
    override fun read(buf: ByteBuffer): MediaPreviewConfig {
        return MediaPreviewConfig(
            FfiConverterOptionalTypeMediaPreviews.read(buf),
            FfiConverterOptionalTypeInviteAvatars.read(buf)
        )
    }

    override fun allocationSize(value: MediaPreviewConfig) = (
            FfiConverterOptionalTypeMediaPreviews.allocationSize(value.`mediaPreviews`) +
            FfiConverterOptionalTypeInviteAvatars.allocationSize(value.`inviteAvatars`)
    )

    override fun write(value: MediaPreviewConfig, buf: ByteBuffer) {
            FfiConverterOptionalTypeMediaPreviews.write(value.`mediaPreviews`, buf)
            FfiConverterOptionalTypeInviteAvatars.write(value.`inviteAvatars`, buf)
    }
}
