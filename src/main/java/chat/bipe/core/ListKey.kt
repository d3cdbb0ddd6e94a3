/*
 * Mutable record pairing a kid string with a key string; data-class equality compares both.
 */
package chat.bipe.core

data class ListKey(
    var kid: String,
    var key: String,
) {
    companion object {}
}
