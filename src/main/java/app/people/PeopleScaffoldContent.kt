/*
 * Renders the person profile scaffold body from the current ProfileState phase. LOADING shows a
 * spinner and NOT_FOUND shows a message with a retry action. READY stacks the person card, an
 * optional company section, socials, saved numbers, contact actions, optional media and
 * notification entries, and footer actions. State holders such as linkEditorOpen, editingLink,
 * mediaViewerOpen and showMenu are owned by the caller and only read or set here, so the caller
 * keeps them across recompositions.
 */
package app.people

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.agenda.showPublicProfile
import app.dalbera.ui.BipeColors
import androidx.compose.material3.TextButton as ConfirmDialog
import app.media2.RoomGalleryScreen
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope

/** Body of the people scaffold; what is shown depends on the person's load phase. */
@Composable
internal fun Content(
    presenter: PersonProfileViewModel,
    expanded: Boolean,
    profile: UserRepository,
    title: String,
    showDetails: Boolean,
    routes: PersonProfileRoutes,
    uiState: State<ProfileState>,
    colors: BipeColors,
    linkEditorOpen: MutableState<Boolean>,
    editingLink: MutableState<SocialLink?>,
    scope: CoroutineScope,
    context: Context,
    savedInDeviceBook: MutableState<Boolean>,
    mediaViewerOpen: MutableState<Boolean>,
    showMenu: MutableState<Boolean>,
    ) {
    // Only READY uses most parameters; LOADING reads only colors, and NOT_FOUND reads colors and
    // presenter.
    when (uiState.value.phase) {
        ProfilePhase.LOADING -> {
            Box(
                modifier = Modifier.fillMaxWidth().padding(48.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The spinner uses the accent color and is centred in a full-width box with 48dp
                // padding.
                CircularProgressIndicator(color = colors.accent)
            }
        }
        ProfilePhase.NOT_FOUND -> {
            Column(
                modifier = Modifier.fillMaxWidth().padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.bipe_app_person_not_found),
                    color = colors.secondaryText,
                    textAlign = TextAlign.Center,
                )
                // presenter::appear is the click handler, so each tap calls appear again on the
                // same presenter.
                ConfirmDialog(presenter::appear) {
                    RetryButtonLabel()
                }
            }
        }
        ProfilePhase.READY -> {

            // These callbacks only set caller-owned state: one opens the link editor and the other
            // stores the link being edited; nothing here reads either state back.
            showPersonCard(
                presenter = presenter,
                state = uiState.value,
                expanded = expanded,
                onOpenLinkEditor = { linkEditorOpen.value = true },
                onEditLink = { editingLink.value = it },
            )

            // The public profile section appears only when the loaded person is a company, and it
            // receives the scaffold title as companyTitle.
            if (uiState.value.isCompany) {
                showPublicProfile(session = profile.session, media = profile.media, companyTitle = title)
            }

            showStringList(items = uiState.value.socials)

            showItemList(
                items = uiState.value.savedNumbers,
            )

            showContentCard {
                PersonContactActions(presenter, routes, scope, uiState, context, savedInDeviceBook, title)
            }

            // Copying dmRoomId to a local lets the null checks below smart-cast it to non-null for
            // both the gallery and the notification entry.
            val roomId = uiState.value.dmRoomId
            // The shared media entry needs both showDetails and an existing room; if there is no
            // room id, both the entry and the gallery are skipped.
            if (showDetails && roomId != null) {
                showContentCard {
                    SharedMediaEntry(mediaViewerOpen)
                }

                // The gallery stays composed while mediaViewerOpen is true, and its close lambda
                // sets the flag back to false to remove it.
                if (mediaViewerOpen.value) {
                    RoomGalleryScreen(session = profile.session, profiles = profile.media, roomId = roomId) {
                        mediaViewerOpen.value = false
                    }
                }
            }

            val notificationRoute = routes.notifications
            // The notifications entry needs three things: showDetails, a room id and a non-null
            // notifications route.
            if (showDetails && roomId != null && notificationRoute != null) {
                showContentCard {
                    NotificationSettingsEntry(notificationRoute, roomId)
                }
            }

            // The footer is always shown when READY, even when roomId is null.
            showContentCard {
                PersonFooterActions(expanded, colors, roomId, routes, showMenu)
            }
        }
    }
}
