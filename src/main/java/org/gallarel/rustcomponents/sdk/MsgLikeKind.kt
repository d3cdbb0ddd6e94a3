/*
 * Splits message-like items into seven cases: a message, a sticker with image info and a
 * MediaSource, a poll, a Redacted singleton, an undecryptable EncryptedMessage, an Other case that
 * keeps only an event type string, and live location content.
 */
package org.gallarel.rustcomponents.sdk

sealed class MsgLikeKind {
    data class Message(
        val `content`: MessageContent
    ) : MsgLikeKind() {
        companion object
    }

    data class Sticker(
        val `body`: String,
        val `info`: ImageInfo,
        val `source`: MediaSource
    ) : MsgLikeKind() {
        companion object
    }

    /**
     * Poll state: question, kind, unsigned maxSelections, answers, votes as a map from string keys
     * to string lists, an optional endTime and an edited flag.
     */
    data class Poll(
        val `question`: String,
        val `kind`: PollKind,
        val `maxSelections`: ULong,
        val `answers`: List<PollAnswer>,
        val `votes`: Map<String, List<String>>,
        val `endTime`: ULong?,
        val `hasBeenEdited`: Boolean
    ) : MsgLikeKind() {
        companion object
    }

    object Redacted : MsgLikeKind()

    data class UnableToDecrypt(
        val `msg`: EncryptedMessage
    ) : MsgLikeKind() {
        companion object
    }

    data class Other(
        val `eventType`: String
    ) : MsgLikeKind() {
        companion object
    }

    data class LiveLocation(
        val `content`: LiveLocationContent
    ) : MsgLikeKind() {
        companion object
    }

    companion object
}
