/*
 * Enum with a single member, PBKDF2, for the key derivation algorithm.
 */
package org.gallarel.rustcomponents.sdk

enum class KeyDerivationAlgorithm {
    PBKDF2;

    companion object
}
