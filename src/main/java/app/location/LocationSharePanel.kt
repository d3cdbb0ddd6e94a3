/*
 * Lays out the location-sending screen in Compose: a header, a map card filling the free space
 * with an optional caption and a corner button, and a bottom panel of status texts with send and
 * live-share buttons. State is hoisted: the caller owns the point, pin, live, permission, sending
 * and failure MutableStates, and this function reads them and hands them to remembered handler
 * objects. isSending gates the header's close action and an argument of both buttons.
 */
package app.location

import android.content.Context
import android.location.Location
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.actions.AgendaLabel
import app.callbacks.StateAction
import app.chat.ui.SystemSettingsOpener
import app.settings2.CoroutineLaunchLambda
import app.timeline.RoomTimelineViewModel
import app.icons.ArchiveStatus
import app.launcher.MediaPickerLauncher
import app.matrix.AccountSession
import app.people.ActionInvoker
import app.room.TimelineController
import app.state.MutableStateSetter
import app.dalbera.ui.BipeColors
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.ui.header.ScreenHeader
import calvodex.CalvoDexEffectLambda
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope

@Composable
fun LocationSharePanel(
    onDismiss: () -> Unit,
    colors: BipeColors,
    isSending: MutableState<Boolean>,
    caption: String?,
    location: Location?,
    context: Context,
    mapHelper: MediaPickerLauncher,
    locationState: MutableState<MapPoint>,
    pinState: MutableState<Boolean>,
    liveState: MutableState<Boolean>,
    permissionState: MutableState<SendGreetingAction>,
    subtitle: String?,
    user: TimelineController,
    scope: CoroutineScope,
    roomId: String,
    sendFailedState: MutableState<Boolean>,
    liveFailedState: MutableState<Boolean>,
    liveLocations: State<List<LiveLocation>>,
    userProfile: AccountSession,
    dragState: MutableState<Float>,
) {
    Column(Modifier.fillMaxSize().navigationBarsPadding()) {
        // While isSending is true the header gets null instead of onDismiss, and it gets onDismiss
        // back on the first recomposition after the flag turns false.
        ScreenHeader(
            stringResource(R.string.bipe_app_location_send_title),
            if (!isSending.value) onDismiss else null,
            ArchiveStatus.X,
        )
        // weight(1f) gives the map box all height left after the header and the bottom panel take
        // their natural size.
        Box(Modifier.weight(1f).fillMaxWidth()) {
            // The setter and action are remembered without keys, so they keep the locationState
            // and pinState instances seen in the first composition.
            LocationMessageCard(
                locationState.value,
                remember { MutableStateSetter(locationState, 1) },
                null,
                Modifier.fillMaxSize(),
                remember { StateAction(pinState, 9) },
            )
            // The caption floats over the map as a pill; its 64dp side insets leave room for the
            // top-end button.
            if (caption != null) {
                Text(
                    caption,
                    Modifier
                        .align(Alignment.TopCenter)
                        .padding(start = 64.dp, top = 12.dp, end = 64.dp)
                        .clip(RoundedCornerShape(50))
                        .background(colors.surfaceBase)
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    color = colors.accentInk,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // IconButton's first argument is its click handler, rebuilt only when location,
            // context or mapHelper change; the states it receives are not keys.
            IconButton(
                remember(location, context, mapHelper) {
                    CoroutineLaunchLambda(
                        location,
                        locationState,
                        pinState,
                        context,
                        mapHelper,
                        liveState,
                        permissionState,
                    )
                },
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(12.dp)
                    .shadow(2.dp, CircleShape)
                    .background(colors.surfaceBase, CircleShape),
            ) {
                // The AgendaLabel object is invoked directly with the current composer and 0 to
                // emit the button's content.
                AgendaLabel(subtitle, colors, 19)(currentComposer, 0)
            }
        }
        Column(
            Modifier
                .fillMaxWidth()
                .background(colors.surfaceBase)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Equality with NotificationSettingsState shows this warning and settings button, and
            // the same check feeds the live-share button's argument below.
            if (permissionState.value == NotificationSettingsState) {
                Column {
                    Text(
                        stringResource(R.string.bipe_app_location_permission),
                        color = colors.trustDangerInk,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    TextButton(remember(context) { SystemSettingsOpener(context, 15) }) {
                        OpenSettingsContent()
                    }
                }
            }
            // Both failure flags are independent and only read here, so the two messages can show
            // together.
            if (sendFailedState.value) {
                Text(
                    stringResource(R.string.bipe_app_location_send_failed),
                    color = colors.errorInk,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            if (liveFailedState.value) {
                Text(
                    stringResource(R.string.bipe_app_location_live_start_failed),
                    color = colors.errorInk,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Text(
                stringResource(R.string.bipe_app_location_drag_hint),
                color = colors.secondaryInk,
                style = MaterialTheme.typography.bodySmall,
            )
            // The send handler is rebuilt when user, location, scope, context, roomId or onDismiss
            // change. The third argument is false while isSending is true.
            PrimaryButton(
                remember(user, location, scope, context, roomId, onDismiss) {
                    CalvoDexEffectLambda(
                        user,
                        location,
                        scope,
                        sendFailedState,
                        pinState,
                        locationState,
                        isSending,
                        context,
                        roomId,
                        onDismiss,
                    )
                },
                Modifier.fillMaxWidth(),
                !isSending.value,
            ) {
                // Button content is emitted like the corner button's: the object is built with
                // colors, location and states, then invoked with the current composer.
                RoomTimelineViewModel(colors, location, isSending, pinState, 14)(currentComposer, 0)
            }
            // The live-share option is hidden while this account already shares its location here.
            if (liveLocations.value.none { it.roomId == user.roomId && it.userId == userProfile.userId }) {
                // Matching uses user.roomId, not the roomId parameter. For example, an entry with
                // that room and userProfile.userId makes none() false, dropping this button and
                // its footer. Its third argument is false while sending or while permission equals
                // NotificationSettingsState.
                SecondaryButton(
                    remember(context, mapHelper) {
                        // dragState reaches only this handler; the panel itself never reads it.
                        ActionInvoker(
                            context,
                            dragState,
                            mapHelper,
                            liveState,
                            permissionState,
                            23,
                        )
                    },
                    Modifier.fillMaxWidth(),
                    !isSending.value && permissionState.value != NotificationSettingsState,
                ) {
                    StartLiveContent()
                }
                Text(
                    stringResource(R.string.bipe_app_location_live_footer),
                    color = colors.secondaryInk,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}
