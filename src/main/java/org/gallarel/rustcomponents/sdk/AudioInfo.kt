/*
 * Mutable audio metadata; duration, size and mimetype may each be null.
 */
package org.gallarel.rustcomponents.sdk

data class AudioInfo (
    var `duration`: java.time.Duration?,
    var `size`: ULong?,
    var `mimetype`: String?
) {
    companion object
}
