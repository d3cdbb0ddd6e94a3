/*
 * Mutable bundle of nullable settings: caption, formatted caption, mentions and inReplyTo.
 */
package org.gallarel.rustcomponents.sdk

data class GalleryUploadParameters (
    var `caption`: String?,
    var `formattedCaption`: FormattedBody?,
    var `mentions`: Mentions?,
    var `inReplyTo`: String?
) {
    companion object
}
