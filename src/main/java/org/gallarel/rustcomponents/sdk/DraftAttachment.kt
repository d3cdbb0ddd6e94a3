/*
 * Sealed attachment kinds used in ComposerDraft.attachments: Audio, File, Image and Video, each
 * pairing its own info type with an UploadSource.
 */
package org.gallarel.rustcomponents.sdk

sealed class DraftAttachment {
    data class Audio(
        val `audioInfo`: AudioInfo,
        val `source`: UploadSource
    ) : DraftAttachment() {
        companion object
    }

    data class File(
        val `fileInfo`: FileInfo,
        val `source`: UploadSource
    ) : DraftAttachment() {
        companion object
    }

    /**
     * Image and Video also take an optional thumbnail UploadSource; Audio and File have none.
     */
    data class Image(
        val `imageInfo`: ImageInfo,
        val `source`: UploadSource,
        val `thumbnailSource`: UploadSource?
    ) : DraftAttachment() {
        companion object
    }

    data class Video(
        val `videoInfo`: VideoInfo,
        val `source`: UploadSource,
        val `thumbnailSource`: UploadSource?
    ) : DraftAttachment() {
        companion object
    }

    companion object
}
