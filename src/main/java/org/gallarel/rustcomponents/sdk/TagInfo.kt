/*
 * Mutable holder of a single order number, which may be null.
 */
package org.gallarel.rustcomponents.sdk

data class TagInfo (
    var `order`: Double?
) {
    companion object
}
