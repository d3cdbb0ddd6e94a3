/*
 * Handles one picked value in a way chosen by kind. Each kind updates stateHolder and may pass a
 * result on to callback. Kind 0 checks an activity result against a pending pair of files. Kind 1
 * splits the first character off typed text. All other kinds clear the state and forward a string
 * id.
 */
package app.actions

import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import java.io.File
import java.text.BreakIterator

/**
 * Callback that updates [stateHolder] and forwards the picked value to [callback].
 */
class SelectionCallback(
    private val callback: (Any?) -> Unit,
    private val stateHolder: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val result = p1 as ActivityResult
                val pending = stateHolder.value as Pair<File, File>?
                stateHolder.value = null
                // First of the two candidate files that is not empty.
                val file = pending?.let { listOf(it.first, it.second) }
                    ?.firstOrNull { (it as File).length() > 0L } as File?
                if (result.resultCode == -1 && file != null) {
                    // Forwards only when resultCode is -1 (RESULT_OK) and a non-empty file exists.
                    // The pending pair has already been cleared, so a cancelled result drops it.
                    callback(listOf(Pair(file, MediaThumbnails.mimeOf(file))))
                }
            }
            1 -> {
                val upstream = p1 as String
                val first = if (upstream.isBlank()) {
                    null
                } else {
                    // A character instance ends at the first user-perceived character, so a
                    // multi-unit emoji stays whole. For example, "ab" yields "a".
                    val it = BreakIterator.getCharacterInstance()
                    it.setText(upstream)
                    it.next()
                        .takeIf { end -> end != BreakIterator.DONE }
                        ?.let { end -> upstream.substring(0, end) }
                }
                // When a first character is found, the field resets to empty and only that
                // character is forwarded. The rest of the text is dropped, while blank text is
                // kept as typed.
                if (first != null) {
                    stateHolder.value = ""
                    callback(first)
                } else {
                    stateHolder.value = upstream
                }
            }
            2 -> {
                val userId = p1 as String
                stateHolder.value = null
                callback(userId)
            }
            3 -> {
                val userId = p1 as String
                stateHolder.value = null
                callback(userId)
            }
            else -> {
                val roomId = p1 as String
                stateHolder.value = null
                callback(roomId)
            }
        }
    }
}
