/*
 * Gives many screens one shared no-argument callback type. Each instance pairs a receiver with a
 * case number, and invoke casts the receiver to the type that case expects and runs one action on
 * it. A receiver that does not match its index fails with ClassCastException only when invoked,
 * not when built. Cases that need suspend work launch on the receiver's own scope, so invoke
 * returns before that work ends. Any index outside 0..28, negatives included, falls to the last
 * branch and clears AccountManager's invite code.
 */
package app.timeline

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.account.ConversationsViewModel
import app.agenda.AgendaViewModel
import app.agenda.InternoController
import app.call.CallSession
import app.chat2.ClaimViewModel
import app.chat3.RoomListStore
import app.matrix.Account
import app.matrix.AccountManager
import app.matrix.ChatViewState
import app.matrix.PanelSaveState
import app.recovery.RecoveryReminderStore
import app.update.DownloadPhase
import app.update.DownloadState
import app.update.DownloadTask
import app.verification.EncryptionStatusModel
import io.livekit.android.room.track.CameraPosition
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.Track
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private class DelegatingAction(
    private val receiver: Any,
    private val caseIndex: Int,
) : () -> Unit {
    override fun invoke() {
        // The numbers are the only link between callers and actions, so renumbering a branch
        // changes what existing callers run.
        when (caseIndex) {
            0 -> with(receiver as RoomTimelineViewModel) { resetAllState() }
            1 -> (receiver as RoomTimelineViewModel).timelineUiState.update { it.copy(openingStickerPack = null) }
            // removeEmbedsForFixedRoute suspends, so it is launched on the view model's scope and
            // invoke returns before it finishes.
            2 -> { val vm = receiver as RoomTimelineViewModel; vm.scope.launch { vm.removeEmbedsForFixedRoute() } }
            3 -> {
                val vm = receiver as RoomTimelineState2
                // Only the first warning is acted on. busy is set before the launch, so a second
                // tap while verification runs sees busy and does nothing.
                val part = vm.uiState.value.warnings.firstOrNull()
                if (part != null && !vm.uiState.value.busy) {
                    vm.uiState.update { it.copy(busy = true) }
                    vm.scope.launch { vm.verifyOtherDevice(part) }
                }
            }
            4 -> (receiver as RoomTimelineState2).uiState.update { p -> p.copy(failed = false) }
            5 -> (receiver as RoomTimelineState2).uiState.update { p -> p.copy(failed = false) }
            6 -> with(receiver as RoomTimelineViewModel) { clearActiveRow() }
            7 -> (receiver as AccountManager).mutableBusy.value = true
            8 -> (receiver as AccountManager).mutableSignupInProgress.value = true
            // Opening is retried only from Account.FAILED; in any other status this is a no-op.
            9 -> with(receiver as AccountManager) { if (mutableStatus.value == Account.FAILED) startOpening() }
            // A pending pin user id is moved into inFlightUserIds and then cleared; when it is
            // already null, only the clear happens.
            10 -> with(receiver as AccountManager) { mutablePinUserId.value?.let { inFlightUserIds.add(it) }; mutablePinUserId.value = null }
            // Logs out the account whose userId matches the active id; with no match nothing is
            // logged out.
            11 -> with(receiver as AccountManager) { mutableAccounts.value.firstOrNull { it.userId == mutableActiveUserId.value }?.let { logoutAccount(it, false) } }
            12 -> (receiver as ChatViewState).drawerOpen.value = !(receiver as ChatViewState).drawerOpen.value
            // marker is read before the launch, so the load uses the sync marker from the moment
            // of the tap even if it changes before the coroutine runs.
            13 -> { val vm = receiver as ChatViewState; if (vm.drawerOpen.value) { vm.panelState.value = PanelSaveState.SAVING; val marker = vm.latestSyncMarker; vm.scope.launch { vm.loadMessages(marker, scrollToBottom = false) } } }
            14 -> {
                val vm = receiver as DownloadTask
                val ctx = vm.context; val st = vm.state
                val current = st.value
                val cached = current.result
                val phase = current.phase
                // Needs a cached result and no download or install in progress, so repeated taps
                // during a download are ignored.
                if (cached != null && phase != DownloadPhase.DOWNLOADING && phase != DownloadPhase.INSTALLING) {
                    // Without install permission the phase becomes NEEDS_PERMISSION and this
                    // package's settings page opens; FLAG_ACTIVITY_NEW_TASK is needed because the
                    // context may not be an Activity.
                    if (!ctx.packageManager.canRequestPackageInstalls()) {
                        st.value = DownloadState(cached, DownloadPhase.NEEDS_PERMISSION)
                        ctx.startActivity(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${ctx.packageName}")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    } else {
                        // DOWNLOADING is set before the launch, so a second tap fails the phase
                        // check above.
                        st.value = DownloadState(cached, DownloadPhase.DOWNLOADING)
                        vm.scope.launch { vm.downloadAndInstall(cached) }
                    }
                }
            }
            15 -> with(receiver as AgendaViewModel) { reload() }
            16 -> with(receiver as AgendaViewModel) { refresh() }
            17 -> with(receiver as InternoController) { startSetup() }
            18 -> with(receiver as ClaimViewModel) { scope.launch { claim() } }
            19 -> with(receiver as ConversationsViewModel) { startAllSessions() }
            20 -> with(receiver as ConversationsViewModel) { showSearch() }
            21 -> with(receiver as CallSession) { toggleMicrophone() }
            22 -> {
                val vm = receiver as CallSession
                val st = vm.callState
                val r = vm.room
                // Needs a room. Turning the camera off is always allowed; turning it on needs
                // cameraDenied false. For example, cameraOn false with cameraDenied true does
                // nothing.
                if (r != null && (st.value.cameraOn || !st.value.cameraDenied)) {
                    val next = !st.value.cameraOn
                    // The state flips first; if setCameraEnabled throws, the catch restores the
                    // previous value.
                    st.update { it.copy(cameraOn = next) }
                    vm.scope.launch {
                        try {
                            r.localParticipant.setCameraEnabled(next)
                        } catch (_: Throwable) { st.update { it.copy(cameraOn = !next) } }
                    }
                }
            }
            23 -> {
                val vm = receiver as CallSession
                val st = vm.callState
                val r = vm.room
                (r?.localParticipant?.getTrackPublication(Track.Source.CAMERA)?.track as? LocalVideoTrack)?.let { track ->
                    val useFront = !st.value.frontCamera
                    track.switchCamera(position = if (useFront) CameraPosition.FRONT else CameraPosition.BACK)
                    st.update { it.copy(frontCamera = useFront) }
                }
            }
            // The flag is flipped in state first, then selectAudioDevice gets the new value.
            24 -> { val vm = receiver as CallSession; val st2 = vm.callState; val speaker = !st2.value.speakerOn; st2.update { it.copy(speakerOn = speaker) }; vm.selectAudioDevice(speaker) }
            25 -> with(receiver as CallSession) { scope.launch { render() } }
            // Nothing opens while entriesHandle is null; otherwise its two parts are passed to
            // openRoom.
            26 -> { val vm = receiver as RoomListStore; vm.entriesHandle?.let { vm.openRoom(it.first, it.second) } }
            27 -> with(receiver as RecoveryReminderStore) { scope.launch { checkSnooze() } }
            28 -> with(receiver as EncryptionStatusModel) { showHistory() }
            else -> (receiver as AccountManager).mutableInviteCode.value = null
        }
    }
}
