package app.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.matrix.AccountSession
import banner.BannerAction
import banner.InfoBanner
import chat.bipe.app.R

/** Whether the team banner over a company's chat list shows, or was closed. */
enum class InviteBannerState { SHOWN, CLOSED }

/** The banner over a company's chat list that asks to bring the team in; closing it hands on [InviteBannerState.CLOSED]. */
@Composable
fun InviteBanner(state: InviteBannerState, onChange: (InviteBannerState) -> Unit) {
    if (state == InviteBannerState.CLOSED) return
    InfoBanner(
        stringResource(R.string.bipe_app_team_banner_title),
        stringResource(R.string.bipe_app_team_banner_body),
        BannerAction(stringResource(R.string.bipe_app_close)) { onChange(InviteBannerState.CLOSED) },
        emptyList(),
    )
}

/** The banner over a company's chat list when its team's chats couldn't be loaded for [account]: [onRetry] loads them again. */
@Composable
fun RetryBanner(account: AccountSession, onRetry: () -> Unit) {
    InfoBanner(
        stringResource(R.string.bipe_app_team_load_failed),
        account.userId,
        BannerAction(stringResource(R.string.bipe_retry), onRetry),
        emptyList(),
    )
}
