/*
 * Mutable data class pairing a string value with a list of type names, which are plain strings
 * rather than PixKeyType values.
 */
package chat.bipe.core

data class PixKeyFound(var value: String, var types: List<String>) {
companion object
}
