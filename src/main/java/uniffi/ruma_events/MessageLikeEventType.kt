/*
 * Lists the message-like event types. Every named type is a stateless data object, and Custom
 * wraps a PrivateString whose text stays on the native side behind a handle. Only Custom owns
 * native memory, so destroy does nothing for the objects. For Custom, it passes the PrivateString
 * to Disposable.destroy, which frees the handle, and PrivateString ignores a second destroy. The
 * objects are singletons and can be shared freely, but whoever holds a Custom must destroy it when
 * done, or the native string leaks.
 */
package uniffi.ruma_events

/**
 * The type of a message-like room event. Custom carries any other type, by its name.
 */
public sealed class MessageLikeEventType : Disposable {
    /**
     * As a data object, Audio prints as its bare name and equals only itself; the same holds for
     * each object below.
     */
    public data object Audio : MessageLikeEventType()

    public data object CallAnswer : MessageLikeEventType()

    public data object CallInvite : MessageLikeEventType()

    public data object CallHangup : MessageLikeEventType()

    public data object CallCandidates : MessageLikeEventType()

    public data object CallNegotiate : MessageLikeEventType()

    public data object CallReject : MessageLikeEventType()

    public data object CallSdpStreamMetadataChanged : MessageLikeEventType()

    public data object CallSelectAnswer : MessageLikeEventType()

    public data object Emote : MessageLikeEventType()

    public data object Encrypted : MessageLikeEventType()

    public data object File : MessageLikeEventType()

    public data object Image : MessageLikeEventType()

    public data object KeyVerificationReady : MessageLikeEventType()

    public data object KeyVerificationStart : MessageLikeEventType()

    public data object KeyVerificationCancel : MessageLikeEventType()

    public data object KeyVerificationAccept : MessageLikeEventType()

    public data object KeyVerificationKey : MessageLikeEventType()

    public data object KeyVerificationMac : MessageLikeEventType()

    public data object KeyVerificationDone : MessageLikeEventType()

    public data object Location : MessageLikeEventType()

    public data object Message : MessageLikeEventType()

    public data object PollStart : MessageLikeEventType()

    /**
     * UnstablePollStart is its own object, distinct from PollStart, so code matching on this class
     * must handle both; the same goes for the other Unstable pairs below.
     */
    public data object UnstablePollStart : MessageLikeEventType()

    public data object PollResponse : MessageLikeEventType()

    public data object UnstablePollResponse : MessageLikeEventType()

    public data object PollEnd : MessageLikeEventType()

    public data object UnstablePollEnd : MessageLikeEventType()

    public data object Beacon : MessageLikeEventType()

    public data object Reaction : MessageLikeEventType()

    public data object RoomEncrypted : MessageLikeEventType()

    public data object RoomMessage : MessageLikeEventType()

    public data object RoomRedaction : MessageLikeEventType()

    public data object Sticker : MessageLikeEventType()

    public data object Video : MessageLikeEventType()

    public data object Voice : MessageLikeEventType()

    public data object CallNotify : MessageLikeEventType()

    public data object RtcNotification : MessageLikeEventType()

    public data object RtcDecline : MessageLikeEventType()

    /**
     * Custom does not copy its PrivateString, and PrivateString does not override equals, so
     * Custom equality compares by PrivateString instance. Destroying one Custom frees the string
     * for every holder of that instance.
     */
    public data class Custom(
        public val `v1`: PrivateString
    ) : MessageLikeEventType() {
        public companion object
    }

    /**
     * Only Custom holds a value to release.
     */
    override fun destroy() {
        // Each subtype has its own branch and there is no else, so a new subtype needs a branch
        // here; only Custom's branch does any work.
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
            is Custom -> Disposable.destroy(this.`v1`)
        }
    }

    /**
     * Empty, so extension functions can be called on the type name.
     */
    public companion object
}
