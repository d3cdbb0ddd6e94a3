/*
 * Fills the profile screen's LazyColumn when invoked with its LazyListScope. Items are added in a
 * fixed order: top bar, profile card with an optional leave-company row, trust section, name row,
 * bookings, logout, settings groups, then the status and delete rows. Which items appear depends
 * on the AccountSummary's company and attendant flags and on the current TrustProfile. The class
 * holds no state of its own; clicks go to the callbacks and MutableStates it was given.
 */
package app.chat2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.account.AccountSummary
import app.account.ConversationsViewModel
import app.appearance.ProfileRepository
import app.dalbera.model.TrustProfile
import app.events.EventSink
import app.matrix.AccountSession
import app.dalbera.ui.SettingsGroup
import app.settings2.SettingsModel
import app.settings2.SettingsPage
import app.settings2.addSettingsGroups

internal class ProfileContent(
    private val profile: AccountSummary?,
    private val settings: SettingsModel,
    private val openGroup: (SettingsGroup) -> Unit,
    private val openPeople: (SettingsPage) -> Unit,
    private val photoSource: ProfileRepository?,
    private val session: AccountSession?,
    private val profileStatus: ConversationsViewModel?,
    private val trustState: State<TrustProfile?>,
    private val openRoute: (SettingsPage) -> Unit,
    private val name: String,
    private val openInvites: () -> Unit,
    private val onRecap: MutableState<Boolean>,
    private val bookings: MutableState<BipeBookingsViewModel?>,
    private val onLogout: () -> Unit,
    private val onDelete: () -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazy: LazyListScope) {
        lazy.item { ProfileTopBar(openPeople) }

        if (profile != null) {
            lazy.item(key = "profile") {
                ProfileCard(profile, photoSource, openPeople)
            }
            // The leave row appears only when the seat role is exactly "attendant" and the profile
            // is a company.
            if (profile.seatRole == "attendant" && profile.isCompany) {
                lazy.item(key = "leave") {
                    LeaveCompanyRow(profile, session, profileStatus)
                }
            }
        }

        // Profiles with an attendant role get no trust section. A null profile makes the check
        // null rather than true, so the trust data is kept.
        val trust = trustState.value?.takeUnless { profile?.hasAttendantRole() == true }
        if (trust != null) {
            lazy.item(key = "trust-gap", content = AppScreens.trustGap)

            // The first two handlers open people pages, the third opens a route page, and the last
            // argument is null.
            val gapActions = EventSink({ openPeople(it) }, { openPeople(it) }, { openRoute(it) }, null)
            val openTrustRoute: (SettingsPage) -> Unit = { openRoute(it) }
            lazy.item(key = "trust-card") {
                TrustCard(trust, openTrustRoute)
            }

            if (!trust.isComplete) {
                // Each gap row is keyed by its name after a cast to ReactionSender. Names must be
                // unique, because duplicate keys in a lazy list throw.
                lazy.items(trust.missingProfileItems, key = { (it as app.trust.model.ReactionSender).name }) { gap ->
                    TrustGapRow(
                        item = gap,
                        trust = trust,
                        actions = gapActions,
                    )
                }
                lazy.item(key = "trust-card-footer", content = AppScreens.trustCardFooter)
            }
        }

        lazy.item(content = AppScreens.nameSectionGap)
        lazy.item { ProfileNameRow(name, openInvites) { onRecap.value = true } }

        // Only non-company profiles get the bookings row; a null profile gets none.
        if (profile != null && !profile.isCompany) {
            lazy.item(key = "my-bookings") { MyBookingsRow(bookings) }
        }

        // The logout row is shown when there is no profile or the profile has no attendant role.
        if (profile == null || !profile.hasAttendantRole()) {
            lazy.item(content = AppScreens.logoutSectionGap)
            lazy.item { LogoutRow(onLogout) }
        }

        // The flag is true only for a loaded profile with an attendant role.
        lazy.addSettingsGroups(settings, openGroup, profile != null && profile.hasAttendantRole())

        lazy.item(content = AppScreens.statusSectionGap)
        // profileStatus may be null here, and it is passed through as is.
        lazy.item { ProfileStatusRow(profileStatus) }
        lazy.item { DeleteAccountRow(onDelete) }
    }
}
