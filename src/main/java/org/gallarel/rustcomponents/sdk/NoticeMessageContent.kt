/*
 * Holds a notice's plain body with an optional FormattedBody.
 */
package org.gallarel.rustcomponents.sdk

data class NoticeMessageContent (
    var `body`: String,
    var `formatted`: FormattedBody?
) {
    companion object
}
