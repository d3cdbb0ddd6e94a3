package chat.bipe.core

/**
 * Whether a work note is shown or hidden.
 */
public sealed class WorkNoteResult {
    /** Work note should be displayed. */
    public data class Show(val note: WorkNote) : WorkNoteResult() {
        companion object
    }

    /** Work note should be hidden. */
    public data class Hide(val reason: String) : WorkNoteResult() {
        /**
         * Hide carries only the reason string; the hidden WorkNote is not kept.
         */
        companion object
    }

    companion object
}
