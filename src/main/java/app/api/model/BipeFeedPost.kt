/*
 * Holds a feed post's id, text, creation time and URL as strings in an immutable value, with
 * equality over all four fields. Its one constructor takes the bit mask of decoded elements and
 * throws through the serializer's descriptor unless every field was read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.internal.throwMissingFieldException

class BipeFeedPost {
    public val createdAt: String
    public val id: String
    public val text: String
    public val url: String

    public constructor(seen: Int, id: String, text: String, createdAt: String, url: String) {
        // All four fields are required
        if (15 != (seen and 15)) {
            // 15 is bits 1, 2, 4 and 8, so seen = 7 leaves one bit out and throws.
            throwMissingFieldException(seen, 15, BipeFeedPostSerializer.descriptor)
        }
        this.id = id
        this.text = text
        this.createdAt = createdAt
        this.url = url
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BipeFeedPost) {
            return false
        }
        if (this.id != other.id) {
            return false
        }
        if (this.text != other.text) {
            return false
        }
        if (this.createdAt != other.createdAt) {
            return false
        }
        if (this.url != other.url) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Folds the four field hashes with multiplier 31, in the same order that equals compares
        // them.
        return ((this.id.hashCode() * 31 + this.text.hashCode()) * 31 + this.createdAt.hashCode()) * 31 + this.url.hashCode()
    }

    override fun toString(): String {
        return "BipeFeedPost(id=${this.id}, text=${this.text}, createdAt=${this.createdAt}, url=${this.url})"
    }

    public companion object {
    }
}

typealias FeedPost = BipeFeedPost
