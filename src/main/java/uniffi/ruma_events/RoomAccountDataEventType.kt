/*
 * Lists the room account data event types as stateless data objects plus Custom, which wraps a
 * native-held PrivateString; destroy frees only that string, and only once, and the objects need
 * no release.
 */
package uniffi.ruma_events

/**
 * The type of a room account data event. Custom carries any other type, by its name.
 */
public sealed class RoomAccountDataEventType : Disposable {
    public data object FullyRead : RoomAccountDataEventType()

    public data object Tag : RoomAccountDataEventType()

    public data object MarkedUnread : RoomAccountDataEventType()

    public data object UnstableMarkedUnread : RoomAccountDataEventType()

    public data object MediaPreviewConfig : RoomAccountDataEventType()

    public data object UnstableMediaPreviewConfig : RoomAccountDataEventType()

    public data object SpaceOrder : RoomAccountDataEventType()

    /**
     * A Custom shares its PrivateString rather than copying it, so destroying it invalidates the
     * string for any other holder.
     */
    public data class Custom(
        public val `v1`: PrivateString
    ) : RoomAccountDataEventType() {
        public companion object
    }

    /**
     * Only Custom holds a value to release.
     */
    override fun destroy() {
        when (this) {
            is FullyRead -> Unit
            is Tag -> Unit
            is MarkedUnread -> Unit
            is UnstableMarkedUnread -> Unit
            is MediaPreviewConfig -> Unit
            is UnstableMediaPreviewConfig -> Unit
            is SpaceOrder -> Unit
            is Custom -> Disposable.destroy(this.`v1`)
        }
    }

    /**
     * Empty companion, so extensions can hang off the type name.
     */
    public companion object
}
