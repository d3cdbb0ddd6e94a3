/*
 * Builds a DispatchBlock on the IO dispatcher and stores it in the given state holder, picking its
 * number from caseId.
 */
package app.actions

import androidx.compose.runtime.MutableState
import app.media.DispatchBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateMediaState(
    caseId: Int,
    stateHolder: MutableState<Any?>,
    pickedMedia: PickedMedia,
) {
    val i = if (caseId == 0) 1600 else 168
    // The state is written after withContext returns, so on the caller's context rather than IO.
    withContext(Dispatchers.IO) { DispatchBlock(i, pickedMedia) }.also { stateHolder.value = it }
}
