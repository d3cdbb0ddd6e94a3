package app.chat3

import androidx.compose.runtime.MutableState

/** Shows or hides the chat opened over the chat list. */
fun setChatVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}

/** Shows or hides the chat requests over the chat list. */
fun setRequestsVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}
