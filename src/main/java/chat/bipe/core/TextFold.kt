/*
 * Selects one of three folding modes: NAMES, HOSTS or PLAIN.
 */
package chat.bipe.core

enum class TextFold {
    NAMES,
    HOSTS,
    PLAIN;
    companion object
}
