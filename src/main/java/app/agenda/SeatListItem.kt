/*
 * Renders one row of a lazy seat list: the seat's avatar, its name on one ellipsized line, and a
 * spinner while the busy flag is set. Tapping the row runs an ActionCallback built from the scope,
 * busy state, callbacks, seat, and the selected and name states. Every row drawn by one instance
 * reads the same busyState, so while it is true, taps are disabled on all of them.
 */
package app.agenda

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.settings2.ActionCallback
import app.appearance.ProfileRepository
import app.appearance.avatar
import app.dalbera.ui.BipeColors
import kotlinx.coroutines.CoroutineScope

internal class SeatListItem(
    private val seatList: List<BipeSeatMember>,
    private val scope: CoroutineScope,
    private val callbacks: InternoController,
    private val selectedState: MutableState<String?>,
    private val nameState: MutableState<String?>,
    private val busyState: MutableState<Boolean>,
    private val avatarSource: ProfileRepository,
    private val theme: BipeColors,
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        // seatList[index] throws for an index outside the list, so the caller's item count must
        // not exceed seatList.size.
        val seat = seatList[index]
        // The callback is rebuilt when the scope, callbacks, seat or either state changes.
        // busyState is not a key, so the instance captured first stays in use.
        val onClick = remember(scope, callbacks, seat, selectedState, nameState) {
            ActionCallback(
                scope,
                busyState,
                callbacks,
                seat,
                selectedState,
                nameState,
            )
        }
        // Reading the value here subscribes this row to busyState, so the click enablement and the
        // spinner update together.
        val busy = busyState.value
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = !busy, role = Role.Button, onClick = { onClick() })
                .padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            avatar(name = seat.name, imageUrl = null, store = avatarSource, userId = seat.userId)
            Text(
                text = seat.name,
                color = theme.inkPrimary,
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            if (busy) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = theme.accentFill,
                    strokeWidth = 2.dp,
                )
            }
        }
    }
}
