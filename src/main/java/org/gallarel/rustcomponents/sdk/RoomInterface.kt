/*
 * Declares the operations on a single room: reading its state, moderating members, sending events
 * and receipts, changing settings, managing drafts and subscribing to updates. Most calls are
 * suspend functions marked @Throws(ClientException::class), which lets Java callers see
 * ClientException as a checked exception. A few plain accessors and two of the subscription calls
 * are synchronous. Each subscription takes a listener and returns a TaskHandle.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.matrix_sdk.RoomMemberRole
import uniffi.matrix_sdk.RoomPowerLevelChanges

interface RoomInterface {
    /**
     * RoomPowerLevelChanges and RoomMemberRole come from the uniffi.matrix_sdk package, not from
     * this one.
     */
    @Throws(ClientException::class)
    suspend fun `applyPowerLevelChanges`(`changes`: RoomPowerLevelChanges)

    /**
     * avatarUrl, displayName, id, isEncrypted and membership are synchronous and declare no
     * exception, unlike most members.
     */
    fun `avatarUrl`(): String?

    @Throws(ClientException::class)
    suspend fun `banUser`(`userId`: String, `reason`: String?)

    /**
     * saveComposerDraft, loadComposerDraft and clearComposerDraft all take the same nullable
     * threadRoot argument.
     */
    @Throws(ClientException::class)
    suspend fun `clearComposerDraft`(`threadRoot`: String?)

    @Throws(ClientException::class)
    suspend fun `declineCall`(`rtcNotificationEventId`: String)

    @Throws(ClientException::class)
    suspend fun `discardRoomKey`()

    fun `displayName`(): String?

    @Throws(ClientException::class)
    suspend fun `edit`(`eventId`: String, `newContent`: RoomMessageEventContentWithoutRelation)

    @Throws(ClientException::class)
    suspend fun `enableEncryption`()

    fun `enableSendQueue`(`enable`: Boolean)

    /**
     * Nullable result, paired with setThreadSubscription, which takes a Boolean for the same
     * thread root id.
     */
    @Throws(ClientException::class)
    suspend fun `fetchThreadSubscription`(`threadRootEventId`: String): ThreadSubscription?

    @Throws(ClientException::class)
    suspend fun `getPowerLevels`(): RoomPowerLevels

    fun `id`(): String

    /**
     * devices maps a string key to a list of strings; this call and withdrawVerificationAndResend
     * both take a SendHandle.
     */
    @Throws(ClientException::class)
    suspend fun `ignoreDeviceTrustAndResend`(`devices`: Map<String, List<String>>, `sendHandle`: SendHandle)

    @Throws(ClientException::class)
    suspend fun `ignoreUser`(`userId`: String)

    @Throws(ClientException::class)
    suspend fun `inviteUserById`(`userId`: String)

    /**
     * inviter returns a nullable RoomMember, while member returns a non-null one for a given user
     * id.
     */
    @Throws(ClientException::class)
    suspend fun `inviter`(): RoomMember?

    fun `isEncrypted`(): Boolean

    @Throws(ClientException::class)
    suspend fun `join`()

    @Throws(ClientException::class)
    suspend fun `kickUser`(`userId`: String, `reason`: String?)

    /**
     * latestEvent and timeline are suspend but declare no ClientException, unlike
     * timelineWithConfiguration.
     */
    suspend fun `latestEvent`(): LatestEventValue

    @Throws(ClientException::class)
    suspend fun `leave`()

    @Throws(ClientException::class)
    suspend fun `loadComposerDraft`(`threadRoot`: String?): ComposerDraft?

    @Throws(ClientException::class)
    suspend fun `markAsRead`(`receiptType`: ReceiptType)

    @Throws(ClientException::class)
    suspend fun `matrixToEventPermalink`(`eventId`: String): String

    @Throws(ClientException::class)
    suspend fun `member`(`userId`: String): RoomMember

    /**
     * memberAvatarUrl and memberDisplayName both return nullable strings for a user id.
     */
    @Throws(ClientException::class)
    suspend fun `memberAvatarUrl`(`userId`: String): String?

    @Throws(ClientException::class)
    suspend fun `memberDisplayName`(`userId`: String): String?

    @Throws(ClientException::class)
    suspend fun `members`(): RoomMembersIterator

    @Throws(ClientException::class)
    suspend fun `membersNoSync`(): RoomMembersIterator

    fun `membership`(): Membership

    @Throws(ClientException::class)
    suspend fun `removeAvatar`()

    /**
     * reason is nullable here and in banUser, kickUser and unbanUser, but required in reportRoom.
     */
    @Throws(ClientException::class)
    suspend fun `reportContent`(`eventId`: String, `reason`: String?)

    @Throws(ClientException::class)
    suspend fun `reportRoom`(`reason`: String)

    /**
     * getPowerLevels and resetPowerLevels both return RoomPowerLevels; applyPowerLevelChanges and
     * updatePowerLevelsForUsers return nothing.
     */
    @Throws(ClientException::class)
    suspend fun `resetPowerLevels`(): RoomPowerLevels

    @Throws(ClientException::class)
    suspend fun `roomEventsDebugString`(): List<String>

    /**
     * Returns one RoomInfo per call; subscribeToRoomInfoUpdates delivers RoomInfo values to a
     * RoomInfoListener instead.
     */
    @Throws(ClientException::class)
    suspend fun `roomInfo`(): RoomInfo

    @Throws(ClientException::class)
    suspend fun `saveComposerDraft`(`draft`: ComposerDraft, `threadRoot`: String?)

    @Throws(ClientException::class)
    suspend fun `sendLiveLocation`(`geoUri`: String)

    /**
     * sendRaw returns nothing, while sendStateEventRaw returns a String; both take event type and
     * content as strings.
     */
    @Throws(ClientException::class)
    suspend fun `sendRaw`(`eventType`: String, `content`: String)

    /**
     * markAsRead takes only a ReceiptType, whereas sendSingleReceipt also names the event id.
     */
    @Throws(ClientException::class)
    suspend fun `sendSingleReceipt`(`receiptType`: ReceiptType, `eventId`: String)

    @Throws(ClientException::class)
    suspend fun `sendStateEventRaw`(`eventType`: String, `stateKey`: String, `content`: String): String

    /**
     * tagOrder is a nullable Double in both setIsFavourite and setIsLowPriority.
     */
    @Throws(ClientException::class)
    suspend fun `setIsFavourite`(`isFavourite`: Boolean, `tagOrder`: Double?)

    @Throws(ClientException::class)
    suspend fun `setIsLowPriority`(`isLowPriority`: Boolean, `tagOrder`: Double?)

    @Throws(ClientException::class)
    suspend fun `setName`(`name`: String)

    @Throws(ClientException::class)
    suspend fun `setOwnMemberDisplayName`(`displayName`: String?)

    @Throws(ClientException::class)
    suspend fun `setThreadSubscription`(`threadRootEventId`: String, `subscribed`: Boolean)

    @Throws(ClientException::class)
    suspend fun `setTopic`(`topic`: String)

    /**
     * durationMillis is unsigned; taking the name's milliseconds, fifteen minutes is 900000uL.
     */
    @Throws(ClientException::class)
    suspend fun `startLiveLocationShare`(`durationMillis`: ULong)

    @Throws(ClientException::class)
    suspend fun `stopLiveLocationShare`()

    @Throws(ClientException::class)
    suspend fun `subscribeToCallDeclineEvents`(`rtcNotificationEventId`: String, `listener`: CallDeclineListener): TaskHandle

    @Throws(ClientException::class)
    suspend fun `subscribeToKnockRequests`(`listener`: KnockRequestsListener): TaskHandle

    /**
     * subscribeToRoomInfoUpdates and subscribeToTypingNotifications are synchronous and declare no
     * exception, unlike subscribeToCallDeclineEvents and subscribeToKnockRequests.
     */
    fun `subscribeToRoomInfoUpdates`(`listener`: RoomInfoListener): TaskHandle

    fun `subscribeToTypingNotifications`(`listener`: TypingNotificationsListener): TaskHandle

    @Throws(ClientException::class)
    suspend fun `suggestedRoleForUser`(`userId`: String): RoomMemberRole

    @Throws(ClientException::class)
    fun `threadListService`(): ThreadListService

    suspend fun `timeline`(): Timeline

    @Throws(ClientException::class)
    suspend fun `timelineWithConfiguration`(`configuration`: TimelineConfiguration): Timeline

    @Throws(ClientException::class)
    suspend fun `typingNotice`(`isTyping`: Boolean)

    @Throws(ClientException::class)
    suspend fun `unbanUser`(`userId`: String, `reason`: String?)

    /**
     * alias is nullable while altAliases is a non-null list, which may be empty.
     */
    @Throws(ClientException::class)
    suspend fun `updateCanonicalAlias`(`alias`: String?, `altAliases`: List<String>)

    @Throws(ClientException::class)
    suspend fun `updateHistoryVisibility`(`visibility`: RoomHistoryVisibility)

    @Throws(ClientException::class)
    suspend fun `updateJoinRules`(`newRule`: JoinRule)

    @Throws(ClientException::class)
    suspend fun `updatePowerLevelsForUsers`(`updates`: List<UserPowerLevelUpdate>)

    /**
     * mimeType and the raw image bytes are required; mediaInfo may be null.
     */
    @Throws(ClientException::class)
    suspend fun `uploadAvatar`(`mimeType`: String, `data`: ByteArray, `mediaInfo`: ImageInfo?)

    @Throws(ClientException::class)
    suspend fun `withdrawVerificationAndResend`(`userIds`: List<String>, `sendHandle`: SendHandle)

    companion object
}
