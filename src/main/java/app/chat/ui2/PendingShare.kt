/*
 * Holds one incoming share's text, files paired with strings, optional direct target and creation
 * time; clearFiles deletes each file's entire parent directory.
 */
package app.chat.ui2

import java.io.File

data class PendingShare(
    val id: String,
    val text: String,
    val files: List<Pair<File, String>>,
    val droppedOverLimit: Boolean,
    val shortcut: Target?,
    val createdAtMillis: Long,
) {
    fun clearFiles() {
        files.forEach { (file, _) -> file.parentFile?.deleteRecursively() }
    }
}
