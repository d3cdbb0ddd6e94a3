package app.agenda

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import chat.bipe.app.R

/** The agenda's static composable contents that the hand-compiled rows (ScreenContentLambda) pass. */
object AgendaStack {
    val firstChipLabel: @Composable () -> Unit = { Text(stringResource(R.string.bipe_app_confirm)) }
    val secondChipLabel: @Composable () -> Unit = { Text(stringResource(R.string.bipe_app_cancel)) }
    val thirdChipLabel: @Composable () -> Unit = { Text(stringResource(R.string.bipe_app_close)) }
    val paddedButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.bipe_app_open)) }
    val topBarButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.bipe_agenda_my_bookings)) }
}

/** Opens what [state] shows (kind 18: the agenda item's button). */
class ItemClickAction(private val state: MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as MutableState<Boolean>).value = true
    }
}

/** Opens what [state] shows (kind 2: the top bar's button; kind 18: my bookings; RoomHeaderActions: kind 8 the refuse reasons, 9 the cancel's confirm). */
class StateAction(private val state: MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as MutableState<Boolean>).value = true
    }
}
