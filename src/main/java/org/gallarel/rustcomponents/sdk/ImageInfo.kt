/*
 * Image metadata in which every field is nullable; height, width and size are unsigned longs, and
 * the thumbnail fields are nested types.
 */
package org.gallarel.rustcomponents.sdk

data class ImageInfo (
    var `height`: ULong?,
    var `width`: ULong?,
    var `mimetype`: String?,
    var `size`: ULong?,
    var `thumbnailInfo`: ThumbnailInfo?,
    var `thumbnailSource`: MediaSource?,
    var `blurhash`: String?,
    var `isAnimated`: Boolean?
) {
    companion object
}
