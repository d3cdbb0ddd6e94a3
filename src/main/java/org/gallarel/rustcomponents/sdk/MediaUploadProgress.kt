/*
 * Pairs an unsigned upload index with its AbstractProgress value; both fields are mutable.
 */
package org.gallarel.rustcomponents.sdk

data class MediaUploadProgress (
    var `index`: ULong,
    var `progress`: AbstractProgress
) {
    companion object
}
