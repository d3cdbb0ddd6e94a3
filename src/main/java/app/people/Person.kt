package app.people

/** A person: Matrix user id, display name, and an optional avatar and handle. */
data class Person(
    val userId: String,
    val displayName: String,
    /** The avatar URL, if any. */
    val avatarUrl: String? = null,
    /** The profile handle, if any. */
    val handle: String? = null,
) {
    /**
     * Volatile, so a replaced factory is seen by all threads when a fallback name is resolved.
     */
    companion object {
        /** Supplies the label used when a display name cannot be resolved. */
        @Volatile
        @JvmField
        internal var loaderFactory: () -> String = { "" }
    }
}
