/*
 * Declares the notification settings operations as suspend functions: reads and writes of the
 * default and per-room notification modes, mention, invite and call switches, custom and raw push
 * rules. setDelegate is the one non-suspend member, for change callbacks. Only the members marked
 * @Throws declare NotificationSettingsException for Java callers.
 */
package org.gallarel.rustcomponents.sdk

interface NotificationSettingsInterface {
    suspend fun `canHomeserverPushEncryptedEventToDevice`(): Boolean

    suspend fun `containsKeywordsRules`(): Boolean

    /**
     * Takes encryption and one-to-one flags instead of a room id, so the answer covers every room
     * with those flags.
     */
    suspend fun `getDefaultRoomNotificationMode`(`isEncrypted`: Boolean, `isOneToOne`: Boolean): RoomNotificationMode

    @Throws(NotificationSettingsException::class)
    suspend fun `getRawPushRules`(): String?

    @Throws(NotificationSettingsException::class)
    suspend fun `getRoomNotificationSettings`(`roomId`: String, `isEncrypted`: Boolean, `isOneToOne`: Boolean): RoomNotificationSettings

    suspend fun `getRoomsWithUserDefinedRules`(`enabled`: Boolean?): List<String>

    /**
     * Unlike the default-mode query, the result type here allows null.
     */
    @Throws(NotificationSettingsException::class)
    suspend fun `getUserDefinedRoomNotificationMode`(`roomId`: String): RoomNotificationMode?

    @Throws(NotificationSettingsException::class)
    suspend fun `isCallEnabled`(): Boolean

    @Throws(NotificationSettingsException::class)
    suspend fun `isInviteForMeEnabled`(): Boolean

    @Throws(NotificationSettingsException::class)
    suspend fun `isRoomMentionEnabled`(): Boolean

    @Throws(NotificationSettingsException::class)
    suspend fun `isUserMentionEnabled`(): Boolean

    @Throws(NotificationSettingsException::class)
    suspend fun `restoreDefaultRoomNotificationMode`(`roomId`: String)

    @Throws(NotificationSettingsException::class)
    suspend fun `setCallEnabled`(`enabled`: Boolean)

    @Throws(NotificationSettingsException::class)
    suspend fun `setCustomPushRule`(`ruleId`: String, `ruleKind`: RuleKind, `actions`: List<Action>, `conditions`: List<PushCondition>)

    @Throws(NotificationSettingsException::class)
    suspend fun `setDefaultRoomNotificationMode`(`isEncrypted`: Boolean, `isOneToOne`: Boolean, `mode`: RoomNotificationMode)

    /**
     * The parameter type allows null as well as a delegate.
     */
    fun `setDelegate`(`delegate`: NotificationSettingsDelegate?)

    @Throws(NotificationSettingsException::class)
    suspend fun `setInviteForMeEnabled`(`enabled`: Boolean)

    @Throws(NotificationSettingsException::class)
    suspend fun `setRoomMentionEnabled`(`enabled`: Boolean)

    @Throws(NotificationSettingsException::class)
    suspend fun `setRoomNotificationMode`(`roomId`: String, `mode`: RoomNotificationMode)

    /**
     * Takes the room id together with the same encryption and one-to-one flags that the
     * default-mode methods use.
     */
    @Throws(NotificationSettingsException::class)
    suspend fun `unmuteRoom`(`roomId`: String, `isEncrypted`: Boolean, `isOneToOne`: Boolean)

    companion object
}
