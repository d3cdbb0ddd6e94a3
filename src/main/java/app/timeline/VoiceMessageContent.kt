/*
 * Renders a voice message timeline row by reading the current values of its state holders and
 * passing them, with player callbacks, to `RenderRow`.
 */
package app.timeline

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import app.appearance.ProfileRepository
import app.dalbera.model.BadgePayload
import app.media2.PlayerState
import app.media2.VoicePlayer
import app.people.UserRepository

@Composable
fun VoiceMessageContent(
    row: TimelineRow,
    viewModel: RoomTimelineViewModel,
    timelineContext: ProfileRepository,
    view: View,
    onReply: () -> Unit,
    showActions: MutableState<Boolean>,
    isVisible: Boolean,
    voicePlayer: VoicePlayer,
    speedIndex: MutableState<Int>,
    profileRepository: UserRepository?,
    senderName: (TimelineRow) -> BadgePayload?,
    bipeAssistant: MutableState<Boolean>,
    state: MutableState<TimelineInteractions>,
    imeVisible: State<Boolean>,
    voicePlayerState: State<PlayerState>,
) {
  // The playing flag handed to `RenderRow` comes from `bipeAssistant`.
  val isPlaying = bipeAssistant.value
  val uiState = state.value
  // A row is highlighted only when its id equals `highlightedRowId`.
  val isHighlighted = uiState.highlightedRowId == row.id
  // A new `RowInteraction` is built only when the view model, row or view changes.
  val interaction = remember(viewModel, row, view) { RowInteraction(viewModel, row, view) }
  // The lambda is remembered so that it stays the same object across recompositions while
  // `showActions` is unchanged.
  val setShowActions = remember(showActions) { { shown: Boolean -> showActions.value = shown } }
  val imeVisibleState = imeVisible.value
  val currentPlayerState = voicePlayerState.value
  // These are bound references, so the seek and speed actions go to this `voicePlayer` instance.
  val onFakeVoicePlay = voicePlayer::togglePlay
  val onFakeVoiceSeek = voicePlayer::seek
  val onFakeVoiceCycleSpeed = voicePlayer::cycleSpeed
  val setSpeedIndex = remember(speedIndex) { { index: Int -> speedIndex.value = index } }
  val displayNameConfig = profileRepository
  // If there is no profile repository, `RenderRow` gets a null name cache.
  val displayNameCache = displayNameConfig?.brandVerifier
  // `senderName` is called on every composition of this row.
  val senderData = senderName(row)
  // The arguments are positional, so their order must match `RenderRow`'s parameters.
  RenderRow(
      row,
      isPlaying,
      isHighlighted,
      viewModel,
      timelineContext,
      interaction,
      onReply,
      setShowActions,
      imeVisibleState,
      isVisible,
      currentPlayerState,
      onFakeVoicePlay,
      onFakeVoiceSeek,
      onFakeVoiceCycleSpeed,
      setSpeedIndex,
      displayNameCache,
      senderData,
      currentComposer, 0, 0, 0,
  )
}
