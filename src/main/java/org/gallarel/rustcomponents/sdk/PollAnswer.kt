/*
 * One poll answer: an id paired with its text.
 */
package org.gallarel.rustcomponents.sdk

data class PollAnswer (
    var `id`: String,
    var `text`: String
) {
    companion object
}
