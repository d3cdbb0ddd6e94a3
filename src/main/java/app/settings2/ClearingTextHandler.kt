package app.settings2

import app.attachment.AttachmentList

/** Clears [textState], then passes the string on to [callback]. */
private class ClearingTextHandler(
    private val kind: Int,
    private val textState: AttachmentList,
    private val callback: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // This is cleared first, so the callback already sees an empty list.
        textState.clear()
        callback(it)
    }
}
