/*
 * Mutable record: a required body String and an optional FormattedBody.
 */
package org.gallarel.rustcomponents.sdk

data class EmoteMessageContent (
    var `body`: String,
    var `formatted`: FormattedBody?
) {
    companion object
}
