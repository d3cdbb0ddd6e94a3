/*
 * Source variant wrapping plain text, printed as Text(text=...).
 */
package calvodex

data class TextSource(val text: String) : Source {
    override fun toString(): String = "Text(text=$text)"
}
