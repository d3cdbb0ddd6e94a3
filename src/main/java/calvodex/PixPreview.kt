/*
 * Preview record: id, optional text or image file, creation millis.
 */
package calvodex

import java.io.File

data class PixPreview(
    val id: String,
    val text: String?,
    val image: File?,
    val createdAtMillis: Long
)
