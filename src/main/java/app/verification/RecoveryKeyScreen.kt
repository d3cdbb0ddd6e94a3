/*
 * Draws one of five layouts for the recovery-key flow, chosen by the current RecoveryEnableStep in
 * stepState. Inputs arrive as State objects and caller callbacks, and buttons hand work to the
 * view model (enableRecovery, copyRecoveryKey, shareRecoveryKey, confirmSaved) or to onContinue.
 * The screen reads stepState but never writes it, so moving between steps depends on whoever else
 * holds that state. The only state it writes itself is copiedState.
 */
package app.verification

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.dalbera.ui.BipeColors
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.cards.InfoCard
import chat.bipe.app.R
import org.gallarel.rustcomponents.sdk.RecoveryState
import org.gallarel.rustcomponents.sdk.VerificationState

/** Recovery-key handoff — render only, state and behaviour in [EncryptionSetupViewModel]. */
@Composable
fun RecoveryKeyScreen(
    colors: BipeColors,
    viewModel: EncryptionSetupViewModel,
    onContinue: () -> Unit,
    navigation: EncryptionStatusModel,
    hasExistingKey: Boolean,
    onCopy: (String) -> Unit,
    stepState: MutableState<RecoveryEnableStep>,
    recoveryState: State<RecoveryState>,
    verificationState: State<VerificationState>,
    keyState: State<String>,
    copyState: State<String>,
    context: Context,
    copiedState: MutableState<Boolean>,
) {
	// The column fills the screen inside the system bars with 24dp padding. Weighted spacers in
	// each branch take the leftover height, which pushes the buttons to the bottom.
	Column(
		modifier = Modifier.fillMaxSize().systemBarsPadding().padding(24.dp),
		verticalArrangement = Arrangement.spacedBy(16.dp),
	) {
		Text(
			text = stringResource(R.string.bipe_account_recovery_key),
			color = colors.inkPrimary,
			fontWeight = FontWeight.SemiBold,
			style = MaterialTheme.typography.headlineLarge,
		)
		// Reading stepState.value during composition subscribes this composable, so a step change
		// recomposes it and swaps which branch is drawn.
		val step = stepState.value
		when (step) {
			RecoveryEnableStep.INTRO -> {
				val currentRecovery by recoveryState
				val currentVerification by verificationState
				// The key is offered only when recovery is not INCOMPLETE and the session is
				// VERIFIED. For example, recovery that is enabled on an unverified session still
				// falls into this no-history branch, which only continues.
				if (currentRecovery == RecoveryState.INCOMPLETE || currentVerification != VerificationState.VERIFIED) {
					Text(stringResource(R.string.bipe_app_history_none), color = colors.inkSecondary)
					Spacer(Modifier.weight(1f))
					// openHistory() runs before onContinue(), so the navigation model is updated
					// before the caller leaves this screen.
					PrimaryButton(
						onClick = {
							navigation.openHistory()
							onContinue()
						},
						modifier = Modifier.fillMaxWidth(),
					) {
						Text(stringResource(R.string.bipe_action_continue))
					}
				} else {
					// hasExistingKey picks matching pairs of text and colour: true shows the saved
					// string in the success colour, false shows the missing string in the
					// secondary colour. The body text and the button label below follow the same
					// flag.
					Text(
						text = stringResource(if (hasExistingKey) R.string.bipe_account_recovery_key_saved else R.string.bipe_account_recovery_key_missing),
						color = if (hasExistingKey) colors.statusSuccess else colors.inkSecondary,
						style = MaterialTheme.typography.titleMedium,
					)
					Text(
						text = stringResource(if (hasExistingKey) R.string.bipe_app_recovery_key_replace_body else R.string.bipe_fallback_recovery_key_body),
						color = colors.inkSecondary,
					)
					Text(
						text = stringResource(R.string.bipe_account_recovery_key_footer),
						color = colors.inkSecondary,
						style = MaterialTheme.typography.bodySmall,
					)
					Spacer(Modifier.weight(1f))
					// enableRecovery receives onCopy here and in the ERROR retry below, so the
					// first attempt and a retry start the same way.
					PrimaryButton(
						onClick = { viewModel.enableRecovery(onCopy) },
						modifier = Modifier.fillMaxWidth(),
					) {
						Text(stringResource(if (hasExistingKey) R.string.bipe_app_recovery_key_replace else R.string.bipe_app_recovery_key_create))
					}
				}
			}
			// This step shows progress only and offers no button, so the user cannot act until the
			// step changes.
			RecoveryEnableStep.CREATING -> {
				// Equal weights above and below the row centre it vertically.
				Spacer(Modifier.weight(1f))
				Row(
					modifier = Modifier.fillMaxWidth(),
					horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
					verticalAlignment = Alignment.CenterVertically,
				) {
					CircularProgressIndicator(
						modifier = Modifier.size(20.dp),
						color = colors.accentInk,
						strokeWidth = 2.dp,
					)
					Text(stringResource(R.string.bipe_app_recovery_key_creating), color = colors.inkSecondary)
				}
				Spacer(Modifier.weight(1f))
			}
			RecoveryEnableStep.SHOW_KEY -> {
				Text(stringResource(R.string.bipe_app_recovery_key_show_body), color = colors.inkSecondary)
				// The key and the copy text are shown as plain text in separate cards. Both are
				// reread from their State on every recomposition.
				InfoCard {
					Text(keyState.value, color = colors.inkPrimary)
				}
				InfoCard {
					Text(copyState.value, color = colors.inkSecondary)
				}
				Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
					// The copy call runs before the flag is set. Nothing here sets copiedState
					// back to false, so once it is true the label keeps showing the copied text.
					SecondaryButton(
						onClick = {
							viewModel.copyRecoveryKey(context)
							copiedState.value = true
						},
					) {
						Text(stringResource(if (copiedState.value) R.string.bipe_action_copied else R.string.bipe_action_copy))
					}
					SecondaryButton(onClick = { viewModel.shareRecoveryKey(context) }) {
						Text(stringResource(R.string.bipe_app_share))
					}
				}
				Spacer(Modifier.weight(1f))
				// confirmSaved is passed as a function reference, so it is called with no
				// arguments and the screen does no work of its own on confirm.
				PrimaryButton(
					onClick = viewModel::confirmSaved,
					modifier = Modifier.fillMaxWidth(),
				) {
					Text(stringResource(R.string.bipe_app_recovery_key_confirm_saved))
				}
			}
			RecoveryEnableStep.SAVED -> {
				Spacer(Modifier.weight(1f))
				Row(
					horizontalArrangement = Arrangement.spacedBy(8.dp),
					verticalAlignment = Alignment.CenterVertically,
				) {
					// A null contentDescription makes the icon decorative; the text beside it
					// carries the meaning.
					Icon(
						painter = painterResource(R.drawable.phosphor_check_circle),
						contentDescription = null,
						modifier = Modifier.size(24.dp),
						tint = colors.statusSuccess,
					)
					Text(stringResource(R.string.bipe_account_recovery_key_saved), color = colors.inkPrimary)
				}
				Spacer(Modifier.weight(1f))
				// Unlike the INTRO path, this continues without calling navigation.openHistory().
				PrimaryButton(
					onClick = onContinue,
					modifier = Modifier.fillMaxWidth(),
				) {
					Text(stringResource(R.string.bipe_action_continue))
				}
			}
			// The error branch shows only a generic message and no detail. Retry calls the same
			// enableRecovery path as the first attempt.
			RecoveryEnableStep.ERROR -> {
				Text(stringResource(R.string.bipe_error_generic), color = colors.trustDangerInk)
				Spacer(Modifier.weight(1f))
				PrimaryButton(
					onClick = { viewModel.enableRecovery(onCopy) },
					modifier = Modifier.fillMaxWidth(),
				) {
					Text(stringResource(R.string.bipe_app_retry))
				}
			}
		}
	}
}
