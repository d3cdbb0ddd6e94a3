/*
 * Pairs an unsigned version number with a string payload; both fields are mutable.
 */
package chat.bipe.core

data class StoredList (
    var `version`: kotlin.ULong, 
    var `payload`: kotlin.String) {
    companion object
}
