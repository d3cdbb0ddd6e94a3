/*
 * Mutable record of optional file metadata: mimetype, size, thumbnail info and thumbnail source.
 */
package org.gallarel.rustcomponents.sdk

data class FileInfo (
    var `mimetype`: String?,
    var `size`: ULong?,
    var `thumbnailInfo`: ThumbnailInfo?,
    var `thumbnailSource`: MediaSource?
) {
    companion object
}
