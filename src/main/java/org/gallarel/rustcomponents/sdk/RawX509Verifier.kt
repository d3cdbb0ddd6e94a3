/*
 * Callback that is given certificates as a list of byte arrays plus a hostname, and answers true
 * or false.
 */
package org.gallarel.rustcomponents.sdk

interface RawX509Verifier {
    fun `verify`(`certificates`: List<ByteArray>, `hostname`: String): Boolean

    companion object
}
