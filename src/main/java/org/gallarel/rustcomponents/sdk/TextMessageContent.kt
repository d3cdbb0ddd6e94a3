/*
 * Text message with a required body string and a nullable FormattedBody.
 */
package org.gallarel.rustcomponents.sdk

data class TextMessageContent (
    var `body`: String,
    var `formatted`: FormattedBody?
) {
    companion object
}
