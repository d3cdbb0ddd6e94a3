/*
 * Describes one gallery item as Audio, File, Image or Video. Each case carries its type's info
 * record, a filename, and an optional caption and formatted caption.
 */
package org.gallarel.rustcomponents.sdk

sealed class GalleryItemInfo {
    data class Audio(
        val `audioInfo`: AudioInfo,
        val `filename`: String,
        val `caption`: String?,
        val `formattedCaption`: FormattedBody?
    ) : GalleryItemInfo() {
        companion object
    }

    data class File(
        val `fileInfo`: FileInfo,
        val `filename`: String,
        val `caption`: String?,
        val `formattedCaption`: FormattedBody?
    ) : GalleryItemInfo() {
        companion object
    }

    /**
     * Only the Image and Video cases add a nullable thumbnailPath; Audio and File have none.
     */
    data class Image(
        val `imageInfo`: ImageInfo,
        val `filename`: String,
        val `caption`: String?,
        val `formattedCaption`: FormattedBody?,
        val `thumbnailPath`: String?
    ) : GalleryItemInfo() {
        companion object
    }

    data class Video(
        val `videoInfo`: VideoInfo,
        val `filename`: String,
        val `caption`: String?,
        val `formattedCaption`: FormattedBody?,
        val `thumbnailPath`: String?
    ) : GalleryItemInfo() {
        companion object
    }

    companion object
}
