package uniffi.ruma_events

/**
 * The type of an ephemeral room event, such as a receipt or typing notice. Custom carries any other type, by its name.
 */
public sealed class EphemeralRoomEventType : Disposable {
    public data object Receipt : EphemeralRoomEventType()

    public data object Typing : EphemeralRoomEventType()

    public data class Custom(
        public val `v1`: PrivateString
    ) : EphemeralRoomEventType() {
        public companion object
    }

    /**
     * Only Custom holds a value to release.
     */
    override fun destroy() {
        when (this) {
            is Receipt -> Unit
            is Typing -> Unit
            is Custom -> Disposable.destroy(this.`v1`)
        }
    }

    public companion object
}
