/*
 * Thumbnail metadata in which all four fields are nullable, so any of them may be absent.
 */
package org.gallarel.rustcomponents.sdk

data class ThumbnailInfo (
    var `height`: ULong?,
    var `width`: ULong?,
    var `mimetype`: String?,
    var `size`: ULong?
) {
    companion object
}
