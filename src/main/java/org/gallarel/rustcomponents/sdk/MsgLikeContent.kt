/*
 * Holds a message-like item's kind together with its reactions, optional reply details, thread
 * root ID and thread summary.
 */
package org.gallarel.rustcomponents.sdk

data class MsgLikeContent (
    var `kind`: MsgLikeKind,
    var `reactions`: List<Reaction>,
    var `inReplyTo`: InReplyToDetails?,
    var `threadRoot`: String?,
    var `threadSummary`: ThreadSummary?
) {
    companion object
}
