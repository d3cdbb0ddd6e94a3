/*
 * Wraps a FileInfo as a MediaItem whose string form shows only that info.
 */
package app.actions

import org.gallarel.rustcomponents.sdk.FileInfo

data class FileMedia(val info: FileInfo) : MediaItem {
    override fun toString(): String = "File(info=$info)"
}
