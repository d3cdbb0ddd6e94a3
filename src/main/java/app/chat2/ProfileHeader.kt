/*
 * Composable entry point for the profile tab. It holds the account data, shared states and
 * callbacks fixed at construction. When invoked with the settings model and navigation callbacks,
 * it draws a full-size surface holding a LazyColumn whose items come from ProfileContent. The
 * recap flag and the bookings state are passed through, so rows inside the list can change them.
 */
package app.chat2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.account.AccountSummary
import app.account.ConversationsViewModel
import app.appearance.ProfileRepository
import app.dalbera.model.TrustProfile
import app.dalbera.ui.ChatScreenType
import app.matrix.AccountSession
import app.dalbera.ui.SettingsGroup
import app.settings2.SettingsModel
import app.settings2.SettingsPage
import app.ui.LocalAppColors

internal class ProfileHeader(
    private val profile: AccountSummary?,
    private val photoSource: ProfileRepository?,
    private val session: AccountSession?,
    private val profileStatus: ConversationsViewModel,
    private val trustState: State<TrustProfile?>,
    private val name: String,
    private val onLogout: () -> Unit,
    private val bookings: MutableState<BipeBookingsViewModel?>,
    private val onDelete: () -> Unit,
    private val recap: MutableState<Boolean>,
) {
    /**
     * profileStatus is non-null here even though ProfileContent accepts null.
     */
    @Composable
    operator fun invoke(
        settings: SettingsModel,
        openGroup: (SettingsGroup) -> Unit,
        openPeople: (SettingsPage) -> Unit,
        openInvites: () -> Unit,
        openRoute: (SettingsPage) -> Unit,
    ) {
        val screenType = ChatScreenType.CHAT_TIMELINE
        // The test tag lets UI tests find this surface, and the background comes from the current
        // LocalAppColors.
        Surface(
            modifier = Modifier.fillMaxSize().testTag("voce"),
            color = LocalAppColors.current.surfaceBase,
        ) {
            // A new ProfileContent is built on each recomposition, with its arguments passed by
            // position. Several of them share a type: openPeople and openRoute both take a
            // SettingsPage, and openInvites, onLogout and onDelete are all () -> Unit. If the
            // order is swapped, the code still compiles but wires clicks to the wrong action.
            LazyColumn(
                content = ProfileContent(
                    profile,
                    settings,
                    openGroup,
                    openPeople,
                    photoSource,
                    session,
                    profileStatus,
                    trustState,
                    openRoute,
                    name,
                    openInvites,
                    recap,
                    bookings,
                    onLogout,
                    onDelete,
                ),
            )
        }
    }
}
