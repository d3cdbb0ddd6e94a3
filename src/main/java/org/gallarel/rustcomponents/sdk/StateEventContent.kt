/*
 * A sealed set of state event kinds. Most cases are singletons with no arguments. Only
 * RoomMemberContent, which carries a user id and a membership state, and RoomTopic, which carries
 * the topic text, hold data. A when over this type must cover every case to be exhaustive.
 */
package org.gallarel.rustcomponents.sdk

sealed class StateEventContent {
    object PolicyRuleRoom : StateEventContent()

    object PolicyRuleServer : StateEventContent()

    object PolicyRuleUser : StateEventContent()

    object RoomAliases : StateEventContent()

    object RoomAvatar : StateEventContent()

    object RoomCanonicalAlias : StateEventContent()

    object RoomCreate : StateEventContent()

    object RoomEncryption : StateEventContent()

    object RoomGuestAccess : StateEventContent()

    object RoomHistoryVisibility : StateEventContent()

    object RoomJoinRules : StateEventContent()

    /**
     * As a data class, this case compares by userId and membershipState, not by identity.
     */
    data class RoomMemberContent(
        val `userId`: String,
        val `membershipState`: MembershipState
    ) : StateEventContent() {
        companion object
    }

    object RoomName : StateEventContent()

    object RoomPinnedEvents : StateEventContent()

    object RoomPowerLevels : StateEventContent()

    object RoomServerAcl : StateEventContent()

    object RoomThirdPartyInvite : StateEventContent()

    object RoomTombstone : StateEventContent()

    data class RoomTopic(
        val `topic`: String
    ) : StateEventContent() {
        companion object
    }

    object SpaceChild : StateEventContent()

    object SpaceParent : StateEventContent()

    object BeaconInfo : StateEventContent()

    companion object
}
