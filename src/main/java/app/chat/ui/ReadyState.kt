/*
 * Holds ready-state text; toString prints it as Ready(text=...).
 */
package app.chat.ui

data class ReadyState(val text: String) : ComposableLambdas {
    override fun toString(): String = "Ready(text=$text)"
}
