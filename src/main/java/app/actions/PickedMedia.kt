/*
 * Holds one picked file's kind, name, size, local copy and send status as a single value.
 */
package app.actions

import app.media2.MediaKind
import java.io.File

data class PickedMedia(val kind: MediaKind, val filename: String, val sizeLabel: String, val isTooLarge: Boolean, val localFile: File, val size: Long, val description: String, val sendFailed: Boolean, val id: String) {
}
