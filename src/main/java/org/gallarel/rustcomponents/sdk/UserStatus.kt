/*
 * Holds a required emoji and text; neither field is nullable.
 */
package org.gallarel.rustcomponents.sdk

data class UserStatus (
    var `emoji`: String,
    var `text`: String
) {
    companion object
}
