/*
 * Shows the confirmation sheet for deleting a direct-message room: a title, an explanatory body,
 * an optional status line, and confirm and cancel buttons, all coloured from dmState. The sheet
 * reads deleteState but never writes it. The confirm button passes onDelete on to
 * viewModel.deleteRoom, so that handle decides when onDelete runs, while cancel calls onCancel
 * directly.
 */
package app.room2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dalbera.ui.BipeColors
import chat.bipe.app.R

/**
 * disabled turns both buttons off together; deleteState is only read here to pick the status line
 * and does not disable anything by itself.
 */
@Composable
internal fun DeleteDmBottomSheet(
    dmState: BipeColors,
    disabled: Boolean,
    viewModel: RoomHandle,
    onDelete: () -> Unit,
    onCancel: () -> Unit,
    deleteState: MutableState<DeleteDmStatus>,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(horizontal = 24.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            text = stringResource(R.string.bipe_dm_delete_title),
            color = dmState.inkPrimary,
            style = MaterialTheme.typography.titleLarge,
        )
        Text(
            text = stringResource(R.string.bipe_dm_delete_body),
            color = dmState.inkSecondary,
            style = MaterialTheme.typography.bodyLarge,
        )

        // Only FAILED and DELETING show a status line: FAILED shows an error message in the danger
        // colour, and DELETING shows a small spinner beside a progress message. Every other status
        // leaves this spot empty, so the buttons sit directly under the body.
        when (deleteState.value) {
            DeleteDmStatus.FAILED -> {
                Text(
                    text = stringResource(R.string.bipe_dm_delete_error),
                    color = dmState.trustDangerInk,
                )
            }
            DeleteDmStatus.DELETING -> {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        color = dmState.accentFill,
                    )
                    Text(
                        text = stringResource(R.string.bipe_app_dm_deleting),
                        color = dmState.inkSecondary,
                    )
                }
            }
            else -> {
                // No error or deleting text
            }
        }

        // Both buttons share this one flag, so while disabled is true neither confirm nor cancel
        // responds, whatever value deleteState holds.
        val enabled = !disabled
        // Confirm does not call onDelete directly. It hands onDelete to viewModel.deleteRoom, and
        // this sheet never writes deleteState itself.
        Button(
            onClick = { viewModel.deleteRoom(onDelete) },
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            colors = ButtonDefaults.buttonColors(
                containerColor = dmState.trustDangerInk,
                contentColor = dmState.inkOnAccent,
            ),
        ) {
            Text(text = stringResource(R.string.bipe_dm_delete_confirm))
        }
        // Cancel goes straight to onCancel without going through viewModel, so dismissing the
        // sheet does not wait on the delete request.
        OutlinedButton(
            onClick = onCancel,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
        ) {
            Text(
                text = stringResource(R.string.bipe_dm_delete_cancel),
                color = dmState.inkPrimary,
            )
        }
    }
}
