/*
 * Bundles a file with optional media metadata and an optional preview file.
 */
package app.actions

import java.io.File

class CachedFiles(
    val file: File,
    val metadata: MediaItem?,
    val previewFile: File?,
)
