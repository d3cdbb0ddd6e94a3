/*
 * Wraps a MediaSource so that two keys are equal, and hash alike, whenever their URLs match.
 */
package app.media2

import org.gallarel.rustcomponents.sdk.MediaSource

class MediaSourceKey(val source: MediaSource) {
    val url = source.url()

    override fun equals(other: Any?): Boolean =
        other is MediaSourceKey && other.url == url

    override fun hashCode(): Int = url.hashCode()
}
