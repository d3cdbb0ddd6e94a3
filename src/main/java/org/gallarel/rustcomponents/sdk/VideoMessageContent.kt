/*
 * A video message: required filename and media source, optional caption and details.
 */
package org.gallarel.rustcomponents.sdk

data class VideoMessageContent (
    var `filename`: String,
    var `caption`: String?,
    var `formattedCaption`: FormattedBody?,
    var `source`: MediaSource,
    var `info`: VideoInfo?
) {
    companion object
}
