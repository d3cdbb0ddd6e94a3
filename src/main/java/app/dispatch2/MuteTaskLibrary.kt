// Library body that R8 merged into MuteTask, moved out unchanged; the library is built: compose
// foundation 1.9's TextFieldSelectionManager.copy body (kind 0, TextFieldSelectionManager$copy$1:
// its value, offsetMapping, onValueChange, clipboard and setHandleState, members of an internal
// class of androidx.compose.foundation.text.selection; MuteTask's DeepLinkParser constructor builds
// it). A member of MuteTask. Not compiled.
package app.dispatch2

import app.api.BipeUtils
import app.playback.PlaybackState
import app.text.CursorPosition
import app.text.Range2

private suspend fun runDeepLink(parser: DeepLinkParser) {
    if (parser.state().offset.isValid()) return
    val listener = parser.listener
    if (listener != null) {
        listener.notify(BipeUtils.getSelectedText(parser.state()).create())
    }
    // The listener is notified whether or not enabled is set; only the caret change below
    // depends on it.
    if (!enabled) return
    val offset = CursorPosition.offsetOf(parser.state().offset)
    // Start and end are the same offset, so any selection collapses to a caret there.
    val newState = DeepLinkParser.createState(parser.state().range, Range2.of(offset, offset))
    parser.callback.invoke(newState)
    parser.cursor = newState.offset
    parser.setPlaybackState(PlaybackState.None)
}

