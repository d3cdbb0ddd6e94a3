package chat.bipe.core

// A reply drafted by the assistant, optionally threaded under threadRoot.
data class AssistantDraft(
    var roomId: String,
    var body: String,
    var replyTo: String?,
    var threadRoot: String?,
    var client: String,
) {
    /**
     * The empty companion object lets extensions be called as AssistantDraft.name().
     */
    companion object
}
