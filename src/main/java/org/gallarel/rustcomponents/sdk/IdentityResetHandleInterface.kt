/*
 * Handle for a cross-signing identity reset: `reset` suspends and may throw ClientException,
 * `cancel` suspends, and `authType` is synchronous.
 */
package org.gallarel.rustcomponents.sdk

interface IdentityResetHandleInterface {
    @Throws(ClientException::class)
    suspend fun `reset`(`data`: AuthData?)

    suspend fun `cancel`()

    fun `authType`(): CrossSigningResetAuthType

    companion object
}
