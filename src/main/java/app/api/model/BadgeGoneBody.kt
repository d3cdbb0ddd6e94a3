/*
 * Wraps one reason string and exposes BadgeGoneBodySerializer through the companion's serializer()
 * call.
 */
package app.api.model

/**
 * `BadgeGone` body.
 */
public data class BadgeGoneBody(
    val reason: String,
) {
    public companion object {
        public fun serializer(): kotlinx.serialization.KSerializer<BadgeGoneBody> = BadgeGoneBodySerializer
    }
}

typealias BipeBadgeGone = BadgeGoneBody
