package chat.bipe.core

/**
 * A badge class from the issuing `did:web` manifest.
 */
public data class BadgeClass(
    var `class`: String,
    var assurance: String,
    var country: String,
    var scheme: String,
) {
    /**
     * The empty companion lets extensions be called as BadgeClass.something().
     */
    public companion object
}
