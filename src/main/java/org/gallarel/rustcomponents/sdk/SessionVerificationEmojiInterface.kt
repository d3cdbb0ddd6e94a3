/*
 * Accessors that return an emoji's symbol and its description as Strings.
 */
package org.gallarel.rustcomponents.sdk

interface SessionVerificationEmojiInterface {
    fun `symbol`(): String

    fun `description`(): String

    companion object
}
