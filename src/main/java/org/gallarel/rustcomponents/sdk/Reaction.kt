/*
 * A reaction keyed by a string, together with the list of ReactionSenderData entries recorded for
 * it.
 */
package org.gallarel.rustcomponents.sdk

data class Reaction (
    var `key`: String,
    var `senders`: List<ReactionSenderData>
) {
    companion object
}
