/*
 * Wraps a single tag name string in a mutable data class.
 */
package org.gallarel.rustcomponents.sdk

data class UserTagName (
    var `name`: String
) {
    companion object
}
