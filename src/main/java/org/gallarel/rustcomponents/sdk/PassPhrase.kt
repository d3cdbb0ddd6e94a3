/*
 * Mutable key derivation parameters: algorithm, salt, and unsigned iteration and bit counts.
 */
package org.gallarel.rustcomponents.sdk

data class PassPhrase (
    var `algorithm`: KeyDerivationAlgorithm,
    var `salt`: String,
    var `iterations`: ULong,
    var `bits`: ULong
) {
    companion object
}
