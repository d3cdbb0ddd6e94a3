/*
 * Pairs an unsigned threshold with a list of TrustedKey entries; both fields are mutable.
 */
package chat.bipe.core

data class SignerSet (
    var `threshold`: kotlin.UInt, 
    var `keys`: List<TrustedKey>) {
    companion object
}
