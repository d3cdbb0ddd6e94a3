package app.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import chat.bipe.app.R

/**
 * The invite screen's button labels (people.ScreenLambda kind 5, the invite opened while signed in). Their texts
 * are the team's, from what each button does: the retry checks the invite again, the open starts a chat with the
 * inviter, the done makes a new account from the invite.
 */
object InviteComposables {
    val retryLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.bipe_app_retry)) }

    val openRoomLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.bipe_invites_chat)) }

    val doneLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.bipe_app_account_new)) }
}
