/*
 * Holds loaded media items with loading flags, and splits the items into files and non-files.
 */
package app.media2

data class MediaState(
    val items: List<MediaItem>,
    val isLoading: Boolean,
    val reachedStart: Boolean,
) {
    /**
     * Filtered again on every read; not cached.
     */
    val fileItems: List<MediaItem>
        get() = items.filter { it.media.kind == MediaKind.FILE }

    val nonFileItems: List<MediaItem>
        get() = items.filter { it.media.kind != MediaKind.FILE }
}
