/*
 * Shows the group screen's top-bar action. While the caller's loading state is true, a small
 * accent-coloured spinner takes the place of the action. Otherwise an icon button runs
 * runGroupAction, which is handed the same loading and status holders.
 */
package app.account

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.colors.AppColors
import app.group.GroupChat
import app.group.groupActionIcon
import app.members.MembersRepository
import app.people.runGroupAction
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun RowScope.GroupTopBarActions(
    colors: AppColors,
    scope: CoroutineScope,
    group: GroupChat,
    members: MembersRepository,
    onDone: () -> Unit,
    context: Context,
    enabled: Boolean,
    loading: MutableState<Boolean>,
    status: MutableState<String?>,
) {
    // The spinner replaces the button entirely, so no tap can start another action while loading
    // is true.
    if (loading.value) {
        CircularProgressIndicator(
            Modifier.size(24.dp).padding(end = 4.dp),
            color = colors.accent,
        )
    } else {
        // The click lambda survives recompositions and is rebuilt only when one of these five keys
        // changes. Loading and status are passed as state holders, not read values.
        val onClick = remember(scope, group, members, onDone, context) {
            { runGroupAction(scope, loading, status, group, members, onDone, context) }
        }
        // With enabled false the button is shown but ignores taps, even when not loading.
        IconButton(onClick = onClick, enabled = enabled, content = groupActionIcon)
    }
}
