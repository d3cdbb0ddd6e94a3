/*
 * Carries a problem report's text, build details, screenshots and labelled logs, along with
 * helpers that append multipart/form-data parts to a byte stream as UTF-8. Each part opens with
 * --boundary and ends with CRLF, and none of these helpers writes the closing boundary line.
 */
package app.settings

import java.io.ByteArrayOutputStream

internal class BipeProblemReport(
    val text: String,
    val description: String?,
    val contact: String?,
    val build: String,
    val os: String,
    val screenshots: ArrayList<BipeReportFile>,
    /** Log files, each with a label. */
    val logs: List<Pair<String, BipeReportFile>>,
) {
    /**
     * Shows only the counts, so the report text, contact details and file bytes stay out of string
     * output.
     */
    override fun toString() = "BipeProblemReport(${screenshots.size} screenshots, ${logs.size} logs)"

    companion object {
        fun writeText(stream: ByteArrayOutputStream, text: String) {
            stream.write(text.toByteArray(Charsets.UTF_8))
        }

        /** Writes a plain multipart form field. */
        fun writeField(boundary: String, stream: ByteArrayOutputStream, name: String, value: String) {
            writeText(
                stream,
                "--$boundary\r\nContent-Disposition: form-data; name=\"$name\"\r\n\r\n$value\r\n",
            )
        }

        /** Writes a multipart form file part. */
        fun writeFile(boundary: String, stream: ByteArrayOutputStream, name: String, file: BipeReportFile) {
            writeText(
                stream,
                "--$boundary\r\nContent-Disposition: form-data; name=\"$name\"; filename=\"${file.name}\"\r\n",
            )
            // The empty line that ends the headers separates them from the raw file bytes written
            // next.
            writeText(stream, "Content-Type: ${file.contentType}\r\n\r\n")
            stream.write(file.data)
            writeText(stream, "\r\n")
        }
    }
}
