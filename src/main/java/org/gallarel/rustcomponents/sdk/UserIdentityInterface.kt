/*
 * Declares two suspending actions that may throw ClientException and three synchronous queries
 * about keys and verification.
 */
package org.gallarel.rustcomponents.sdk

interface UserIdentityInterface {
    @Throws(ClientException::class)
    suspend fun `pin`()

    fun `masterKey`(): String?

    fun `isVerified`(): Boolean

    fun `hasVerificationViolation`(): Boolean

    @Throws(ClientException::class)
    suspend fun `withdrawVerification`()

    companion object
}
