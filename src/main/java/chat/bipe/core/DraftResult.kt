package chat.bipe.core

/**
 * Whether the assistant's drafted reply is shown, or hidden with a reason.
 */
public sealed class DraftResult {
    /** The draft should be offered. */
    public data class Show(val draft: AssistantDraft) : DraftResult() {
        companion object
    }

    /** The draft should be hidden. */
    public data class Hide(val reason: String) : DraftResult() {
        companion object
    }

    companion object
}
