/*
 * A sealed set of timeline event types, one singleton data object per known type and the Custom
 * data class for any other. It is Disposable: destroy matches every case in one exhaustive when,
 * does nothing for the singletons, and hands Custom's PrivateString to Disposable.destroy. The
 * singletons hold no state and need no release, so they can be shared freely. A Custom value holds
 * a native-backed string and is released through destroy.
 */
package uniffi.ruma_events

/**
 * The type of an event that can show in a room timeline: every message-like and state event type. Custom carries any other type, by its name.
 */
public sealed class TimelineEventType : Disposable {
    /**
     * A data object is a singleton: equality is identity, and its toString gives the bare name,
     * here "Audio".
     */
    public data object Audio : TimelineEventType()

    public data object CallAnswer : TimelineEventType()

    public data object CallInvite : TimelineEventType()

    public data object CallHangup : TimelineEventType()

    public data object CallCandidates : TimelineEventType()

    public data object CallNegotiate : TimelineEventType()

    public data object CallReject : TimelineEventType()

    public data object CallSdpStreamMetadataChanged : TimelineEventType()

    public data object CallSelectAnswer : TimelineEventType()

    public data object Emote : TimelineEventType()

    public data object Encrypted : TimelineEventType()

    public data object File : TimelineEventType()

    public data object Image : TimelineEventType()

    public data object KeyVerificationReady : TimelineEventType()

    public data object KeyVerificationStart : TimelineEventType()

    public data object KeyVerificationCancel : TimelineEventType()

    public data object KeyVerificationAccept : TimelineEventType()

    public data object KeyVerificationKey : TimelineEventType()

    public data object KeyVerificationMac : TimelineEventType()

    public data object KeyVerificationDone : TimelineEventType()

    public data object Location : TimelineEventType()

    public data object Message : TimelineEventType()

    public data object PollStart : TimelineEventType()

    /**
     * UnstablePollStart is a case of its own, apart from PollStart. A when that handles poll
     * starts must name both, and the same holds for the response and end pairs below.
     */
    public data object UnstablePollStart : TimelineEventType()

    public data object PollResponse : TimelineEventType()

    public data object UnstablePollResponse : TimelineEventType()

    public data object PollEnd : TimelineEventType()

    public data object UnstablePollEnd : TimelineEventType()

    public data object Beacon : TimelineEventType()

    public data object Reaction : TimelineEventType()

    public data object RoomEncrypted : TimelineEventType()

    public data object RoomMessage : TimelineEventType()

    public data object RoomRedaction : TimelineEventType()

    public data object Sticker : TimelineEventType()

    public data object Video : TimelineEventType()

    public data object Voice : TimelineEventType()

    public data object CallNotify : TimelineEventType()

    public data object RtcNotification : TimelineEventType()

    public data object RtcDecline : TimelineEventType()

    public data object PolicyRuleRoom : TimelineEventType()

    public data object PolicyRuleServer : TimelineEventType()

    public data object PolicyRuleUser : TimelineEventType()

    public data object RoomAvatar : TimelineEventType()

    public data object RoomCanonicalAlias : TimelineEventType()

    public data object RoomCreate : TimelineEventType()

    public data object RoomEncryption : TimelineEventType()

    public data object RoomGuestAccess : TimelineEventType()

    public data object RoomHistoryVisibility : TimelineEventType()

    public data object RoomImagePack : TimelineEventType()

    public data object RoomJoinRules : TimelineEventType()

    public data object RoomLanguage : TimelineEventType()

    public data object RoomMember : TimelineEventType()

    public data object RoomName : TimelineEventType()

    public data object RoomPinnedEvents : TimelineEventType()

    public data object RoomPolicy : TimelineEventType()

    public data object RoomPowerLevels : TimelineEventType()

    public data object RoomServerAcl : TimelineEventType()

    public data object RoomThirdPartyInvite : TimelineEventType()

    public data object RoomTombstone : TimelineEventType()

    public data object RoomTopic : TimelineEventType()

    public data object SpaceChild : TimelineEventType()

    public data object SpaceParent : TimelineEventType()

    public data object BeaconInfo : TimelineEventType()

    public data object CallMember : TimelineEventType()

    public data object MemberHints : TimelineEventType()

    /**
     * Custom is the one case with a field. The data class's equals and hashCode compare v1, so two
     * Custom values match only if their PrivateStrings are equal.
     */
    public data class Custom(
        public val `v1`: PrivateString
    ) : TimelineEventType() {
        /**
         * An empty companion gives extension functions a receiver, reached as
         * TimelineEventType.Custom.
         */
        public companion object
    }

    /**
     * Only Custom holds a value to release.
     */
    override fun destroy() {
        // The when is exhaustive over the sealed class, so a new case added without a branch here
        // stops the build. The branch for Custom is the only one that releases anything.
        when (this) {
            is Audio -> Unit
            is CallAnswer -> Unit
            is CallInvite -> Unit
            is CallHangup -> Unit
            is CallCandidates -> Unit
            is CallNegotiate -> Unit
            is CallReject -> Unit
            is CallSdpStreamMetadataChanged -> Unit
            is CallSelectAnswer -> Unit
            is Emote -> Unit
            is Encrypted -> Unit
            is File -> Unit
            is Image -> Unit
            is KeyVerificationReady -> Unit
            is KeyVerificationStart -> Unit
            is KeyVerificationCancel -> Unit
            is KeyVerificationAccept -> Unit
            is KeyVerificationKey -> Unit
            is KeyVerificationMac -> Unit
            is KeyVerificationDone -> Unit
            is Location -> Unit
            is Message -> Unit
            is PollStart -> Unit
            is UnstablePollStart -> Unit
            is PollResponse -> Unit
            is UnstablePollResponse -> Unit
            is PollEnd -> Unit
            is UnstablePollEnd -> Unit
            is Beacon -> Unit
            is Reaction -> Unit
            is RoomEncrypted -> Unit
            is RoomMessage -> Unit
            is RoomRedaction -> Unit
            is Sticker -> Unit
            is Video -> Unit
            is Voice -> Unit
            is CallNotify -> Unit
            is RtcNotification -> Unit
            is RtcDecline -> Unit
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
     * An empty companion, kept so extensions can be declared on TimelineEventType itself.
     */
    public companion object
}
