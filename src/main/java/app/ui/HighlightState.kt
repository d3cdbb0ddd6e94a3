package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Two highlight flags of one row (HighlightBackgroundAction fills the row while either is set). */
class HighlightState {
    val primaryHighlight: MutableState<Boolean> = mutableStateOf(false)
    val secondaryHighlight: MutableState<Boolean> = mutableStateOf(false)
}
