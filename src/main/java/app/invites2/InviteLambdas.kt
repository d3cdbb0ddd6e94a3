package app.invites2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.LocalAppColors
import chat.bipe.app.R

/** The revoke dialog's confirm label (ThreadListScreen's mode 1 button). */
val invitesLambda18: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.bipe_invites_revoke), color = LocalAppColors.current.trustDangerInk)
}
