/*
 * A span of text carrying bold, italic, strike and code flags plus an optional link target.
 */
package app.dalbera.model

data class TextRun(
    val text: String,
    val bold: Boolean,
    val italic: Boolean,
    val strike: Boolean,
    val code: Boolean,
    val link: String?,
) {
    override fun toString(): String =
        "Run(text=$text, bold=$bold, italic=$italic, strike=$strike, code=$code, link=$link)"
}
