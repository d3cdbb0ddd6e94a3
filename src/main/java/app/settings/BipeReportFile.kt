/*
 * Holds one named attachment's bytes and content type, and toString shows only the name.
 */
package app.settings

internal class BipeReportFile(
    val name: String,
    val contentType: String?,
    val data: ByteArray,
) {
    override fun toString() = "BipeReportFile($name)"
}
