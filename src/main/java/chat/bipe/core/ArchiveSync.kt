package chat.bipe.core

/** Per-room archive sync state. */
data class ArchiveSync(
    /** The archive marker, null if unset. */
    var marker: Long?,
    var synced: Boolean,
    /** Result of writing the tag, null until first write. */
    var tagWrite: Boolean?,
) {
    /**
     * The empty companion object gives extensions a receiver, called as ArchiveSync.name().
     */
    companion object
}
