/*
 * Mutable data class grouping PixMarkLine rows with a separate list of rejected strings.
 */
package chat.bipe.core

data class PixMarkLines(var lines: List<PixMarkLine>, var rejected: List<String>) {
companion object
}
