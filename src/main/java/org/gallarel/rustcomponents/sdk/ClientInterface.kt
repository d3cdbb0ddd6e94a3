/*
 * Declares the client's public surface as signatures only: account data, profile, rooms and
 * invites, media, login and session, push, sync, notifications and listener subscriptions. Most
 * members are suspend functions, so they must be called from a coroutine. The rest, such as
 * deviceId, userId, session, getRoom and rooms, return directly. @Throws(ClientException) gives
 * Java callers a checked-exception declaration, and members without it declare none. Subscription
 * members take a listener and return a TaskHandle, while setDelegate may return null instead.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.matrix_sdk.TileServerInfo

interface ClientInterface {
    /**
     * Read side of setAccountData: both key the content by event type and carry it as a raw
     * String, and the nullable result has to be handled.
     */
    @Throws(ClientException::class)
    suspend fun `accountData`(`eventType`: String): String?

    @Throws(ClientException::class)
    suspend fun `avatarUrl`(): String?

    @Throws(ClientException::class)
    fun `cachedAvatarUrl`(): String?

    @Throws(ClientException::class)
    suspend fun `awaitRoomRemoteEcho`(`roomId`: String): Room

    /**
     * syncService is nullable, so a caller without a SyncService passes null.
     */
    @Throws(ClientException::class)
    suspend fun `clearCaches`(`syncService`: SyncService?)

    @Throws(ClientException::class)
    suspend fun `createRoom`(`request`: CreateRoomParameters): String

    @Throws(ClientException::class)
    suspend fun `deletePusher`(`identifiers`: PusherIdentifiers)

    @Throws(ClientException::class)
    fun `deviceId`(): String

    @Throws(ClientException::class)
    suspend fun `displayName`(): String

    /**
     * Declares no ClientException, so Java callers see no checked exception here.
     */
    suspend fun `enableAllSendQueues`(`enable`: Boolean)

    /**
     * Synchronous accessor. The returned Encryption implements Disposable and AutoCloseable, so
     * whoever holds it releases it with destroy or close.
     */
    fun `encryption`(): Encryption

    @Throws(ClientException::class)
    suspend fun `fetchMediaPreviewConfig`(): MediaPreviewConfig?

    @Throws(ClientException::class)
    fun `getDmRoom`(`userId`: String): Room?

    @Throws(ClientException::class)
    fun `getDmRooms`(`userId`: String): List<Room>

    @Throws(ClientException::class)
    suspend fun `getMediaContent`(`mediaSource`: MediaSource): ByteArray

    /**
     * filename and tempDir are nullable, mimeType is required, and useCache is a plain flag passed
     * through.
     */
    @Throws(ClientException::class)
    suspend fun `getMediaFile`(`mediaSource`: MediaSource, `filename`: String?, `mimeType`: String, `useCache`: Boolean, `tempDir`: String?): MediaFileHandle

    /**
     * Width and height are ULong, so negative sizes cannot be expressed.
     */
    @Throws(ClientException::class)
    suspend fun `getMediaThumbnail`(`mediaSource`: MediaSource, `width`: ULong, `height`: ULong): ByteArray

    fun `getMediaFetcher`(): MediaFetcher

    suspend fun `getNotificationSettings`(): NotificationSettings

    @Throws(ClientException::class)
    suspend fun `getProfile`(`userId`: String): UserProfile

    @Throws(ClientException::class)
    suspend fun `getRecentlyVisitedRooms`(): List<String>

    /**
     * Synchronous lookup whose null result must be checked before use.
     */
    @Throws(ClientException::class)
    fun `getRoom`(`roomId`: String): Room?

    @Throws(ClientException::class)
    suspend fun `getRoomPreviewFromRoomAlias`(`roomAlias`: String): RoomPreview

    /**
     * viaServers is a required list, possibly empty, unlike the alias-based preview call, which
     * takes none.
     */
    @Throws(ClientException::class)
    suspend fun `getRoomPreviewFromRoomId`(`roomId`: String, `viaServers`: List<String>): RoomPreview

    @Throws(ClientException::class)
    suspend fun `getSessionVerificationController`(): SessionVerificationController

    @Throws(ClientException::class)
    suspend fun `getStoreSizes`(): StoreSizes

    @Throws(ClientException::class)
    suspend fun `getUrl`(`url`: String): ByteArray

    fun `homeserver`(): String

    suspend fun `homeserverLoginDetails`(): HomeserverLoginDetails

    @Throws(ClientException::class)
    suspend fun `ignoreUser`(`userId`: String)

    @Throws(ClientException::class)
    suspend fun `ignoredUsers`(): List<String>

    @Throws(ClientException::class)
    suspend fun `joinRoomById`(`roomId`: String): Room

    /**
     * serverNames must always be passed, even as an empty list; knock takes the same list plus a
     * nullable reason.
     */
    @Throws(ClientException::class)
    suspend fun `joinRoomByIdOrAlias`(`roomIdOrAlias`: String, `serverNames`: List<String>): Room

    @Throws(ClientException::class)
    suspend fun `knock`(`roomIdOrAlias`: String, `reason`: String?, `serverNames`: List<String>): Room

    /**
     * initialDeviceName and deviceId may be null; username and password may not.
     */
    @Throws(ClientException::class)
    suspend fun `login`(`username`: String, `password`: String, `initialDeviceName`: String?, `deviceId`: String?)

    @Throws(ClientException::class)
    suspend fun `logout`()

    suspend fun `newGrantLoginWithQrCodeHandler`(): GrantLoginWithQrCodeHandler

    fun `newLoginWithQrCodeHandler`(`oauthConfiguration`: OAuthConfiguration): LoginWithQrCodeHandler

    @Throws(ClientException::class)
    fun `notificationClient`(`processSetup`: NotificationProcessSetup): NotificationClient

    suspend fun `registerNotificationHandler`(`listener`: SyncNotificationListener)

    @Throws(ClientException::class)
    suspend fun `removeAvatar`()

    @Throws(ClientException::class)
    suspend fun `requestOpenidToken`(): String

    @Throws(ClientException::class)
    suspend fun `restoreSession`(`session`: Session)

    fun `rooms`(): List<Room>

    fun `searchService`(): SearchService

    @Throws(ClientException::class)
    fun `session`(): Session

    @Throws(ClientException::class)
    suspend fun `setAccountData`(`eventType`: String, `content`: String)

    @Throws(ClientException::class)
    suspend fun `setDisplayName`(`name`: String)

    /**
     * Accepts a null delegate and may itself return null instead of a TaskHandle.
     */
    @Throws(ClientException::class)
    fun `setDelegate`(`delegate`: ClientDelegate?): TaskHandle?

    @Throws(ClientException::class)
    suspend fun `setInviteAvatarsDisplayPolicy`(`policy`: InviteAvatars)

    @Throws(ClientException::class)
    suspend fun `setMediaPreviewDisplayPolicy`(`policy`: MediaPreviews)

    /**
     * Takes seven parameters. Only profileTag is nullable, and append is a plain Boolean flag.
     */
    @Throws(ClientException::class)
    suspend fun `setPusher`(`identifiers`: PusherIdentifiers, `kind`: PusherKind, `appDisplayName`: String, `deviceDisplayName`: String, `profileTag`: String?, `lang`: String, `append`: Boolean)

    @Throws(ClientException::class)
    suspend fun `setUtdDelegate`(`utdDelegate`: UnableToDecryptDelegate)

    fun `subscribeToIgnoredUsers`(`listener`: IgnoredUsersListener): TaskHandle

    @Throws(ClientException::class)
    suspend fun `subscribeToMediaPreviewConfig`(`listener`: MediaPreviewConfigListener): TaskHandle

    @Throws(ClientException::class)
    suspend fun `subscribeToRoomInfo`(`roomId`: String, `listener`: RoomInfoListener): TaskHandle

    @Throws(ClientException::class)
    suspend fun `subscribeToSendQueueUpdates`(`listener`: SendQueueRoomUpdateListener): TaskHandle

    fun `subscribeToSendQueueStatus`(`listener`: SendQueueRoomErrorListener): TaskHandle

    /**
     * timeoutMs is unsigned, and its name gives the unit as milliseconds.
     */
    @Throws(ClientException::class)
    suspend fun `syncOnceV2`(`timeoutMs`: ULong): SyncResponseV2

    fun `syncService`(): SyncServiceBuilder

    /**
     * TileServerInfo comes from the imported uniffi.matrix_sdk package, not from this one.
     */
    @Throws(ClientException::class)
    suspend fun `tileServer`(): TileServerInfo?

    @Throws(ClientException::class)
    suspend fun `trackRecentlyVisitedRoom`(`room`: String)

    @Throws(ClientException::class)
    suspend fun `unignoreUser`(`userId`: String)

    @Throws(ClientException::class)
    suspend fun `uploadAvatar`(`mimeType`: String, `data`: ByteArray)

    /**
     * progressWatcher is optional, and the upload yields a String.
     */
    @Throws(ClientException::class)
    suspend fun `uploadMedia`(`mimeType`: String, `data`: ByteArray, `progressWatcher`: ProgressWatcher?): String

    @Throws(ClientException::class)
    fun `userId`(): String

    /**
     * The empty companion lets other code declare extension members on ClientInterface.Companion.
     */
    companion object
}
