package app.api.model

/**
 * `BadgeGone` body.
 */
public data class BadgeGoneBody(
    val reason: String,
) {
    public companion object
}
