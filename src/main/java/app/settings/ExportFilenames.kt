package app.settings

import java.time.LocalDate

object ExportFilenames {

    /**
     * Takes the value after filename=, quoted or not. For example, filename="bipe-dados-x.json";
     * gives bipe-dados-x.json.
     */
    private val FILENAME_PATTERN = Regex("filename=\"?([^\";]+)\"?")
    private val EXPORT_NAME_PATTERN = Regex("bipe-dados-[A-Za-z0-9_-]+\\.json")

    /**
     * Takes the filename from a `Content-Disposition` style header
     * value. Falls back to a date-stamped default when the header is
     * missing or the name doesn't match the expected export pattern.
     */
    fun filenameFromHeader(contentDisposition: String?): String {
        val today = LocalDate.now()
        val parsed = contentDisposition
            ?.let { FILENAME_PATTERN.find(it)?.let { m ->
                m.groupValues.get(1)
            } }
        val rawName = parsed
        // Names with slashes, dots or other characters outside the pattern get the dated default.
        return if (rawName != null && EXPORT_NAME_PATTERN.matches(rawName)) {
            rawName
        } else {
            "bipe-dados-$today.json"
        }
    }
}
