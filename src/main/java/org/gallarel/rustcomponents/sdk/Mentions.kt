/*
 * Holds a mutable list of mentioned user ID strings and a Boolean room flag.
 */
package org.gallarel.rustcomponents.sdk

data class Mentions (
    var `userIds`: List<String>,
    var `room`: Boolean
) {
    companion object
}
