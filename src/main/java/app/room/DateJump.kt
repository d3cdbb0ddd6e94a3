package app.room

import android.app.DatePickerDialog
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import app.timeline.ChatLambda
import app.timeline.MediaPickCallback
import app.timeline.RoomTimelineViewModel
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/** The room's date chip: the day of the top row in view while the timeline scrolls; its tap opens the date picker. */
internal class DateJump(
    val showDatePicker: MutableState<Boolean>,
    val isScrolling: MutableState<Boolean>,
    val visibleDate: State<Long?>,
    val stickyDate: MutableState<Long?>,
)

/** The chip's states over [list]; a date picked runs [FindEventAtDate], which jumps the timeline to that day's first message. */
@Composable
internal fun rememberDateJump(list: LazyListState, viewModel: RoomTimelineViewModel): DateJump {
    val zone = ZoneId.systemDefault()
    val jump = remember(list) {
        // The timeline is drawn bottom up from its newest row (list item 0), so the top row in view is the last
        // visible item: the first commit's ChatLambda (kind 0) reads its time.
        val visible = derivedStateOf { ChatLambda(list, 0, viewModel.timelineRowsState.value)() as Long? }
        DateJump(mutableStateOf(false), mutableStateOf(false), visible, mutableStateOf(null))
    }
    LaunchedEffect(jump) {
        snapshotFlow { list.isScrollInProgress to jump.visibleDate.value }.collect { (scrolling, day) ->
            jump.isScrolling.value = scrolling
            if (day != null) jump.stickyDate.value = day
        }
    }
    val context = LocalContext.current
    LaunchedEffect(jump.showDatePicker.value) {
        if (!jump.showDatePicker.value) return@LaunchedEffect
        val shown = Instant.ofEpochMilli(jump.stickyDate.value ?: System.currentTimeMillis()).atZone(zone).toLocalDate()
        DatePickerDialog(context, { _, year, month, day ->
            val picked = LocalDate.of(year, month + 1, day).atStartOfDay(zone).toInstant().toEpochMilli()
            @Suppress("UNCHECKED_CAST")
            MediaPickCallback(viewModel, jump.showDatePicker as MutableState<Any?>, 1)(picked)
        }, shown.year, shown.monthValue - 1, shown.dayOfMonth).apply {
            setOnDismissListener { jump.showDatePicker.value = false }
            show()
        }
    }
    return jump
}
