/*
 * Wraps each message kind in its own case: eight cases each hold one typed content record, and
 * Other keeps a msgtype string with its body. Because the class is sealed, a when can cover all
 * nine cases without an else branch.
 */
package org.gallarel.rustcomponents.sdk

sealed class MessageType {
    data class Emote(
        val `content`: EmoteMessageContent
    ) : MessageType() {
        companion object
    }

    data class Image(
        val `content`: ImageMessageContent
    ) : MessageType() {
        companion object
    }

    data class Audio(
        val `content`: AudioMessageContent
    ) : MessageType() {
        companion object
    }

    data class Video(
        val `content`: VideoMessageContent
    ) : MessageType() {
        companion object
    }

    data class File(
        val `content`: FileMessageContent
    ) : MessageType() {
        companion object
    }

    data class Notice(
        val `content`: NoticeMessageContent
    ) : MessageType() {
        companion object
    }

    data class Text(
        val `content`: TextMessageContent
    ) : MessageType() {
        companion object
    }

    data class Location(
        val `content`: LocationContent
    ) : MessageType() {
        companion object
    }

    /**
     * The only case with no content record; it stores the msgtype and body strings directly.
     */
    data class Other(
        val `msgtype`: String,
        val `body`: String
    ) : MessageType() {
        companion object
    }

    companion object
}
