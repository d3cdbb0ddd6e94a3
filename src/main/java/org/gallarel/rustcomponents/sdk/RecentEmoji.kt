/*
 * A recently used emoji string paired with its lastUsed value as an unsigned ULong.
 */
package org.gallarel.rustcomponents.sdk

data class RecentEmoji (
    var `emoji`: String,
    var `lastUsed`: ULong
) {
    companion object
}
