/*
 * Carries export bytes and their filename; toString shows only the filename.
 */
package app.settings

class BipeDataExportBody(
    val data: ByteArray,
    val filename: String,
) {
    override fun toString(): String = "BipeDataExportBody($filename)"
}
