/*
 * Contract of suspending queries, each declared to throw ClientException. It has six boolean
 * capability checks, one ExtendedProfileFields lookup, and refresh, which returns nothing.
 */
package org.gallarel.rustcomponents.sdk

interface HomeserverCapabilitiesInterface {
    @Throws(ClientException::class)
    suspend fun `canChangeAvatar`(): Boolean

    @Throws(ClientException::class)
    suspend fun `canChangeDisplayname`(): Boolean

    @Throws(ClientException::class)
    suspend fun `canChangePassword`(): Boolean

    @Throws(ClientException::class)
    suspend fun `canChangeThirdpartyIds`(): Boolean

    @Throws(ClientException::class)
    suspend fun `canGetLoginToken`(): Boolean

    @Throws(ClientException::class)
    suspend fun `extendedProfileFields`(): ExtendedProfileFields

    @Throws(ClientException::class)
    suspend fun `forgetsRoomWhenLeaving`(): Boolean

    @Throws(ClientException::class)
    suspend fun `refresh`()

    companion object
}
