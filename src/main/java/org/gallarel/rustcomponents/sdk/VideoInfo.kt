/*
 * Describes a video with all-optional fields: duration, unsigned dimensions and size, MIME type,
 * thumbnail data and blurhash.
 */
package org.gallarel.rustcomponents.sdk

data class VideoInfo (
    var `duration`: java.time.Duration?,
    var `height`: ULong?,
    var `width`: ULong?,
    var `mimetype`: String?,
    var `size`: ULong?,
    var `thumbnailInfo`: ThumbnailInfo?,
    var `thumbnailSource`: MediaSource?,
    var `blurhash`: String?
) {
    companion object
}
