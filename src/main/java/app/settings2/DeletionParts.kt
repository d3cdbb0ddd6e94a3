package app.settings2

import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.api.model.AgendaErrorCode
import app.api.model.ServerFailure
import app.dalbera.ui.BipeColors
import app.recovery.compose
import app.ui.LocalAppColors
import app.ui.icons.AppIcon
import chat.bipe.app.R
import java.time.Instant
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// What the account deletion's dialog (DeletionContent) reads and that no file holds under its name,
// written from its uses there.

/** The account as the deletion dialog reads it. */
typealias AccountInfo = AccountSettingsState

val AccountSettingsState.isCompanyAccount: Boolean get() = isCompany

internal val BipeColors.background: Color get() = surfaceBase
internal val BipeColors.textColor: Color get() = inkPrimary

/** One point of what the deletion removes or keeps. */
fun DeletionPoint(text: String, composer: Composer, changed: Int) = composer.compose {
    Text("\u2022 $text", color = LocalAppColors.current.inkSecondary)
}

/** The deletion's outcome: its icon, what happened, and the dialog's close. */
fun DeletionResult(changed: Int, text: String, composer: Composer, icon: AppIcon, onClose: () -> Unit) = composer.compose {
    val colors = LocalAppColors.current
    Column(Modifier.fillMaxSize().systemBarsPadding().padding(24.dp), Arrangement.spacedBy(16.dp, Alignment.CenterVertically), Alignment.CenterHorizontally) {
        Icon(painterResource(icon.drawableRes), null, Modifier.size(48.dp), colors.accentInk)
        Text(text, color = colors.inkPrimary, textAlign = TextAlign.Center)
        TextButton(onClose, Modifier.fillMaxWidth()) { Text(stringResource(R.string.bipe_app_close)) }
    }
}

/** A settings switch with its footer (showToggleRow); [defaults] marks [enabled] as left at its default (on). */
fun SettingsSwitch(title: String, footer: String?, checked: Boolean, enabled: Boolean, onChange: (Boolean) -> Unit, composer: Composer, changed: Int, defaults: Int) =
    composer.compose { showToggleRow(title, footer, checked, enabled || defaults and 8 != 0, onChange) }

/** The PIN pad of a dialog that asks for the account PIN (showPinKeypad). */
fun PinDialog(
    title: String,
    pin: String,
    modifier: Modifier?,
    subtitle: String?,
    error: String?,
    busy: Boolean,
    onBiometric: (() -> Unit)?,
    onForgot: (() -> Unit)?,
    onDigit: (String) -> Unit,
    onDelete: () -> Unit,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = composer.compose {
    showPinKeypad(title, "\u2022".repeat(pin.length), modifier ?: Modifier.testTag("identity-check"), subtitle, error, busy, onBiometric, onForgot, onDigit, onDelete)
}

/** The delete button's label. */
val deleteButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.bipe_settings_row_delete)) }

/**
 * Each digit of the deletion's PIN: at eight digits the deletion is asked for behind it, its messages
 * redacted or not. A wrong PIN is asked again; a deletion already asked for shows its date.
 */
class SubmitDeletionPin(
    private val phase: DeletionPhase,
    private val pinState: MutableState<String>,
    private val pinErrorState: MutableState<String?>,
    private val scope: CoroutineScope,
    private val phaseState: MutableState<DeletionPhase>,
    private val controller: AssistantSettingsStore,
    private val context: Context,
    private val view: View,
    private val navigator: () -> Unit,
    private val redactState: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(digit: String) {
        if (phase == DeletionPinChecking || pinState.value.length >= 8) return
        pinState.value += digit
        pinErrorState.value = null
        if (pinState.value.length < 8) return
        val pin = pinState.value
        phaseState.value = DeletionPinChecking
        scope.launch {
            phaseState.value = try {
                val deletion = controller.callApi { controller.api.requestDeletion(pin, redactState.value, it) }
                controller.refreshStatus()
                DeletionRequested(deletion.dueAt)
            } catch (e: CancellationException) {
                throw e
            } catch (failure: ServerFailure) {
                when (failure.code) {
                    AgendaErrorCode.PIN_WRONG -> {
                        pinState.value = ""
                        pinErrorState.value = context.getString(R.string.bipe_pin_wrong, (failure.triesLeft ?: 0).toString())
                        view.performHapticFeedback(HapticFeedbackConstants.REJECT)
                        DeletionPinRequired
                    }
                    AgendaErrorCode.DELETION_ALREADY_REQUESTED -> {
                        controller.refreshStatus()
                        DeletionRequested(controller.state.value.deletion?.dueAt ?: Instant.now())
                    }
                    else -> DeletionFailed(context.getString(R.string.bipe_deletion_error))
                }
            } catch (e: Exception) {
                DeletionFailed(context.getString(R.string.bipe_deletion_error))
            }
        }
    }
}

/** A deletion asked for, falling due at its dueAt (ActionSuspendLambda's name). */
typealias RequestedState = Requested

/** When a phone confirmation far away falls due (ExpiryCheckCoroutine's name for its date). */
val app.account2.FreshState.at: java.time.Instant? get() = by
