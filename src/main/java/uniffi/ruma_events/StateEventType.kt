/*
 * Lists the room state event types. Each named type is a data object with no state, and Custom
 * wraps a PrivateString held on the native side by handle. destroy is a no-op for the objects; for
 * Custom, it hands the string to Disposable.destroy, which frees the handle once, and
 * PrivateString ignores later calls. Objects can be shared and never need release, while each
 * Custom must be destroyed by its holder.
 */
package uniffi.ruma_events

/**
 * The type of a room state event. Custom carries any other type, by its name.
 */
public sealed class StateEventType : Disposable {
    /**
     * Like every object here, PolicyRuleRoom is a singleton, so comparisons and when checks match
     * it by identity.
     */
    public data object PolicyRuleRoom : StateEventType()

    public data object PolicyRuleServer : StateEventType()

    public data object PolicyRuleUser : StateEventType()

    public data object RoomAvatar : StateEventType()

    public data object RoomCanonicalAlias : StateEventType()

    public data object RoomCreate : StateEventType()

    public data object RoomEncryption : StateEventType()

    public data object RoomGuestAccess : StateEventType()

    public data object RoomHistoryVisibility : StateEventType()

    public data object RoomImagePack : StateEventType()

    public data object RoomJoinRules : StateEventType()

    public data object RoomLanguage : StateEventType()

    public data object RoomMember : StateEventType()

    public data object RoomName : StateEventType()

    public data object RoomPinnedEvents : StateEventType()

    public data object RoomPolicy : StateEventType()

    public data object RoomPowerLevels : StateEventType()

    public data object RoomServerAcl : StateEventType()

    public data object RoomThirdPartyInvite : StateEventType()

    public data object RoomTombstone : StateEventType()

    public data object RoomTopic : StateEventType()

    public data object SpaceChild : StateEventType()

    public data object SpaceParent : StateEventType()

    public data object BeaconInfo : StateEventType()

    public data object CallMember : StateEventType()

    public data object MemberHints : StateEventType()

    /**
     * Holds the PrivateString itself, not a clone of its handle; after destroy, uniffiCloneHandle
     * on that same string throws IllegalStateException.
     */
    public data class Custom(
        public val `v1`: PrivateString
    ) : StateEventType() {
        public companion object
    }

    /**
     * Only Custom holds a value to release.
     */
    override fun destroy() {
        // One branch per subtype with no else; adding a subtype means adding a branch, and only
        // Custom's branch releases anything.
        when (this) {
            is PolicyRuleRoom -> Unit
            is PolicyRuleServer -> Unit
            is PolicyRuleUser -> Unit
            is RoomAvatar -> Unit
            is RoomCanonicalAlias -> Unit
            is RoomCreate -> Unit
            is RoomEncryption -> Unit
            is RoomGuestAccess -> Unit
            is RoomHistoryVisibility -> Unit
            is RoomImagePack -> Unit
            is RoomJoinRules -> Unit
            is RoomLanguage -> Unit
            is RoomMember -> Unit
            is RoomName -> Unit
            is RoomPinnedEvents -> Unit
            is RoomPolicy -> Unit
            is RoomPowerLevels -> Unit
            is RoomServerAcl -> Unit
            is RoomThirdPartyInvite -> Unit
            is RoomTombstone -> Unit
            is RoomTopic -> Unit
            is SpaceChild -> Unit
            is SpaceParent -> Unit
            is BeaconInfo -> Unit
            is CallMember -> Unit
            is MemberHints -> Unit
            is Custom -> Disposable.destroy(this.`v1`)
        }
    }

    /**
     * Empty companion object, which lets extension functions be called on the type itself.
     */
    public companion object
}
