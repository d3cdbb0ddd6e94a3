/*
 * Callbacks: one returns a Session per user ID and may throw, the other accepts a Session.
 */
package org.gallarel.rustcomponents.sdk

interface ClientSessionDelegate {
    @Throws(ClientException::class)
    fun `retrieveSessionFromKeychain`(`userId`: String): Session

    fun `saveSessionInKeychain`(`session`: Session)

    companion object
}
