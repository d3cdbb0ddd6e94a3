/*
 * File message record in which filename and source are required and every other field is nullable.
 */
package org.gallarel.rustcomponents.sdk

data class FileMessageContent (
    var `filename`: String,
    var `caption`: String?,
    var `formattedCaption`: FormattedBody?,
    var `source`: MediaSource,
    var `info`: FileInfo?
) {
    companion object
}
