package app.actions

import android.net.Uri
import app.chat.ui2.Target

/**
 * A small holder whose slots mean what its [kind] says. Kind 11 is an incoming share: [first] the
 * shared files, [second] the chat a share shortcut points at, [third] the shared text.
 */
class SessionHolder(
    @JvmField val kind: Int,
    @JvmField var first: Any?,
    @JvmField var second: Any?,
    @JvmField var third: Any?,
) {
    /** The last state a waiting caller has seen. */
    @JvmField
    var lastReady: Any? = null

    @Suppress("UNCHECKED_CAST")
    val files: List<Uri> get() = first as List<Uri>
    val shortcut: Target? get() = second as Target?
    val text: String get() = third as String
}
