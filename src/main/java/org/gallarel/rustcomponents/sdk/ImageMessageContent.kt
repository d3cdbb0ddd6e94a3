/*
 * Image message: filename and media source are required, while caption, formatted caption and
 * image info may be null.
 */
package org.gallarel.rustcomponents.sdk

data class ImageMessageContent (
    var `filename`: String,
    var `caption`: String?,
    var `formattedCaption`: FormattedBody?,
    var `source`: MediaSource,
    var `info`: ImageInfo?
) {
    companion object
}
