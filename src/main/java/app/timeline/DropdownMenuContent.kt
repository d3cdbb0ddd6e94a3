/*
 * Renders two dropdown menu items into a column scope. The first runs the caller's action, and the
 * second sets the shared in-place flag. Both clear the shared scroll flag first.
 */
package app.timeline

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

class DropdownMenuContent(
    val onClick: () -> Unit,
    val activeInPlaceState: MutableState<Boolean?>,
    val labelRes: Int,
    val activeScrollState: MutableState<Boolean?>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        DropdownMenuItem(
            text = {
                Text(
                    stringResource(labelRes),
                    monospaceStyle(),
                )
            },
            onClick = remember(onClick) {
                {
                    // The scroll flag is cleared before the caller's action, so it already reads
                    // false while onClick runs.
                    activeScrollState.value = false
                    onClick()
                }
            },
        )
        // This label comes from a fixed resource, not from labelRes.
        DropdownMenuItem(
            text = {
                Text(
                    stringResource(NavigationHistoryScreen.Unread.MarkAsFullyRead.labelRes),
                    monospaceStyle(),
                )
            },
            onClick = remember(activeInPlaceState) {
                {
                    activeScrollState.value = false
                    // The flag is set rather than toggled, so repeated taps leave it true.
                    activeInPlaceState.value = true
                }
            },
        )
    }
}
