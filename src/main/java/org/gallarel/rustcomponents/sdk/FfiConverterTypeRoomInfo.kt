/*
 * Converts a RoomInfo record to and from a flat byte stream by running one converter per field in
 * a fixed order. read rebuilds the record starting at the buffer's current position,
 * allocationSize adds up each field's encoded size, and write emits the fields at the buffer
 * position. All three must list the same fields, in the same order, with the same converters. Each
 * read call starts where the previous one stopped, so any mismatch shifts every later field.
 * Nested types, optionals and sequences are encoded by their own converters, and this object keeps
 * no state between calls.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import uniffi.matrix_sdk_base.FfiConverterTypeEncryptionState

public object FfiConverterTypeRoomInfo: FfiConverterRustBuffer<RoomInfo> {
    /**
     * Consumes the record's fields from buf one after another and advances its position past the
     * whole record, leaving it at the first byte after privilegedCreatorsRole.
     */
    override fun read(buf: ByteBuffer): RoomInfo {
        // Kotlin evaluates named arguments in the order they are written here, not in RoomInfo's
        // parameter order. This list therefore fixes the read order, and moving a line changes
        // which bytes a field receives.
        return RoomInfo(
            id = FfiConverterString.read(buf),
            encryptionState = FfiConverterTypeEncryptionState.read(buf),
            creators = FfiConverterOptionalSequenceString.read(buf),
            displayName = FfiConverterOptionalString.read(buf),
            rawName = FfiConverterOptionalString.read(buf),
            topic = FfiConverterOptionalString.read(buf),
            avatarUrl = FfiConverterOptionalString.read(buf),
            isDirect = FfiConverterBoolean.read(buf),
            isDm = FfiConverterBoolean.read(buf),
            isPublic = FfiConverterOptionalBoolean.read(buf),
            isSpace = FfiConverterBoolean.read(buf),
            successorRoom = FfiConverterOptionalTypeSuccessorRoom.read(buf),
            isFavourite = FfiConverterBoolean.read(buf),
            isLowPriority = FfiConverterBoolean.read(buf),
            canonicalAlias = FfiConverterOptionalString.read(buf),
            alternativeAliases = FfiConverterSequenceString.read(buf),
            membership = FfiConverterTypeMembership.read(buf),
            inviter = FfiConverterOptionalTypeRoomMember.read(buf),
            heroes = FfiConverterSequenceTypeRoomHero.read(buf),
            activeMembersCount = FfiConverterULong.read(buf),
            invitedMembersCount = FfiConverterULong.read(buf),
            joinedMembersCount = FfiConverterULong.read(buf),
            activeServiceMembersCount = FfiConverterULong.read(buf),
            serviceMembers = FfiConverterSequenceString.read(buf),
            highlightCount = FfiConverterULong.read(buf),
            notificationCount = FfiConverterULong.read(buf),
            cachedUserDefinedNotificationMode = FfiConverterOptionalTypeRoomNotificationMode.read(buf),
            hasRoomCall = FfiConverterBoolean.read(buf),
            activeRoomCallParticipants = FfiConverterSequenceString.read(buf),
            activeRoomCallConsensusIntent = FfiConverterTypeRtcCallIntentConsensus.read(buf),
            isMarkedUnread = FfiConverterBoolean.read(buf),
            numUnreadMessages = FfiConverterULong.read(buf),
            numUnreadNotifications = FfiConverterULong.read(buf),
            numUnreadMentions = FfiConverterULong.read(buf),
            fullyReadEventId = FfiConverterOptionalString.read(buf),
            pinnedEventIds = FfiConverterSequenceString.read(buf),
            joinRule = FfiConverterOptionalTypeJoinRule.read(buf),
            historyVisibility = FfiConverterTypeRoomHistoryVisibility.read(buf),
            powerLevels = FfiConverterOptionalTypeRoomPowerLevels.read(buf),
            roomVersion = FfiConverterOptionalString.read(buf),
            privilegedCreatorsRole = FfiConverterBoolean.read(buf),
        )
    }

    /**
     * Sums the encoded size of every field using the same converters that write calls. The total
     * matches what write emits only while both lists stay in step, so a field added to write but
     * not here would be undercounted.
     */
    override fun allocationSize(value: RoomInfo): ULong = (
            FfiConverterString.allocationSize(value.id) +
            FfiConverterTypeEncryptionState.allocationSize(value.encryptionState) +
            FfiConverterOptionalSequenceString.allocationSize(value.creators) +
            FfiConverterOptionalString.allocationSize(value.displayName) +
            FfiConverterOptionalString.allocationSize(value.rawName) +
            FfiConverterOptionalString.allocationSize(value.topic) +
            FfiConverterOptionalString.allocationSize(value.avatarUrl) +
            FfiConverterBoolean.allocationSize(value.isDirect) +
            FfiConverterBoolean.allocationSize(value.isDm) +
            FfiConverterOptionalBoolean.allocationSize(value.isPublic) +
            FfiConverterBoolean.allocationSize(value.isSpace) +
            FfiConverterOptionalTypeSuccessorRoom.allocationSize(value.successorRoom) +
            FfiConverterBoolean.allocationSize(value.isFavourite) +
            FfiConverterBoolean.allocationSize(value.isLowPriority) +
            FfiConverterOptionalString.allocationSize(value.canonicalAlias) +
            FfiConverterSequenceString.allocationSize(value.alternativeAliases) +
            FfiConverterTypeMembership.allocationSize(value.membership) +
            FfiConverterOptionalTypeRoomMember.allocationSize(value.inviter) +
            FfiConverterSequenceTypeRoomHero.allocationSize(value.heroes) +
            FfiConverterULong.allocationSize(value.activeMembersCount) +
            FfiConverterULong.allocationSize(value.invitedMembersCount) +
            FfiConverterULong.allocationSize(value.joinedMembersCount) +
            FfiConverterULong.allocationSize(value.activeServiceMembersCount) +
            FfiConverterSequenceString.allocationSize(value.serviceMembers) +
            FfiConverterULong.allocationSize(value.highlightCount) +
            FfiConverterULong.allocationSize(value.notificationCount) +
            FfiConverterOptionalTypeRoomNotificationMode.allocationSize(value.cachedUserDefinedNotificationMode) +
            FfiConverterBoolean.allocationSize(value.hasRoomCall) +
            FfiConverterSequenceString.allocationSize(value.activeRoomCallParticipants) +
            FfiConverterTypeRtcCallIntentConsensus.allocationSize(value.activeRoomCallConsensusIntent) +
            FfiConverterBoolean.allocationSize(value.isMarkedUnread) +
            FfiConverterULong.allocationSize(value.numUnreadMessages) +
            FfiConverterULong.allocationSize(value.numUnreadNotifications) +
            FfiConverterULong.allocationSize(value.numUnreadMentions) +
            FfiConverterOptionalString.allocationSize(value.fullyReadEventId) +
            FfiConverterSequenceString.allocationSize(value.pinnedEventIds) +
            FfiConverterOptionalTypeJoinRule.allocationSize(value.joinRule) +
            FfiConverterTypeRoomHistoryVisibility.allocationSize(value.historyVisibility) +
            FfiConverterOptionalTypeRoomPowerLevels.allocationSize(value.powerLevels) +
            FfiConverterOptionalString.allocationSize(value.roomVersion) +
            FfiConverterBoolean.allocationSize(value.privilegedCreatorsRole)
    )

    /**
     * Writes each field at buf's current position in exactly the order read expects, advancing the
     * position each time. For example, if isDirect and isDm were swapped here but not in read,
     * decoding would still succeed because both are Booleans, but each flag would land in the
     * other's field.
     */
    override fun write(value: RoomInfo, buf: ByteBuffer) {
        FfiConverterString.write(value.id, buf)
        // This converter is imported from the uniffi.matrix_sdk_base package, so its encoding of
        // the second field must agree with that package's reader.
        FfiConverterTypeEncryptionState.write(value.encryptionState, buf)
        // creators is the only field handled by the optional-sequence converter, and read and
        // allocationSize must pair it with that same converter.
        FfiConverterOptionalSequenceString.write(value.creators, buf)
        FfiConverterOptionalString.write(value.displayName, buf)
        FfiConverterOptionalString.write(value.rawName, buf)
        FfiConverterOptionalString.write(value.topic, buf)
        FfiConverterOptionalString.write(value.avatarUrl, buf)
        FfiConverterBoolean.write(value.isDirect, buf)
        FfiConverterBoolean.write(value.isDm, buf)
        FfiConverterOptionalBoolean.write(value.isPublic, buf)
        FfiConverterBoolean.write(value.isSpace, buf)
        FfiConverterOptionalTypeSuccessorRoom.write(value.successorRoom, buf)
        FfiConverterBoolean.write(value.isFavourite, buf)
        FfiConverterBoolean.write(value.isLowPriority, buf)
        FfiConverterOptionalString.write(value.canonicalAlias, buf)
        FfiConverterSequenceString.write(value.alternativeAliases, buf)
        FfiConverterTypeMembership.write(value.membership, buf)
        FfiConverterOptionalTypeRoomMember.write(value.inviter, buf)
        FfiConverterSequenceTypeRoomHero.write(value.heroes, buf)
        // These four ULong member counts share a type, so reordering them here alone would not
        // break decoding but would silently swap the counts.
        FfiConverterULong.write(value.activeMembersCount, buf)
        FfiConverterULong.write(value.invitedMembersCount, buf)
        FfiConverterULong.write(value.joinedMembersCount, buf)
        FfiConverterULong.write(value.activeServiceMembersCount, buf)
        FfiConverterSequenceString.write(value.serviceMembers, buf)
        FfiConverterULong.write(value.highlightCount, buf)
        FfiConverterULong.write(value.notificationCount, buf)
        FfiConverterOptionalTypeRoomNotificationMode.write(value.cachedUserDefinedNotificationMode, buf)
        FfiConverterBoolean.write(value.hasRoomCall, buf)
        FfiConverterSequenceString.write(value.activeRoomCallParticipants, buf)
        FfiConverterTypeRtcCallIntentConsensus.write(value.activeRoomCallConsensusIntent, buf)
        FfiConverterBoolean.write(value.isMarkedUnread, buf)
        FfiConverterULong.write(value.numUnreadMessages, buf)
        FfiConverterULong.write(value.numUnreadNotifications, buf)
        FfiConverterULong.write(value.numUnreadMentions, buf)
        FfiConverterOptionalString.write(value.fullyReadEventId, buf)
        FfiConverterSequenceString.write(value.pinnedEventIds, buf)
        FfiConverterOptionalTypeJoinRule.write(value.joinRule, buf)
        FfiConverterTypeRoomHistoryVisibility.write(value.historyVisibility, buf)
        FfiConverterOptionalTypeRoomPowerLevels.write(value.powerLevels, buf)
        FfiConverterOptionalString.write(value.roomVersion, buf)
        // privilegedCreatorsRole is the last field, so buf's position after this call marks the
        // end of the record. A field appended to RoomInfo must go after it in read and
        // allocationSize as well.
        FfiConverterBoolean.write(value.privilegedCreatorsRole, buf)
    }
}
