/*
 * Builds the add-recovery-email screen by calling the Compose runtime directly. A full-screen
 * column holds a header row with a weighted title and a cancel action, then the current email or a
 * none text, an optional pending notice, a label, the email field, the invalid and send-failure
 * messages, a footer and the send button. Typing goes through a remembered
 * RecoveryEmailAddCallbacks of type 0 into emailState, and pressing send runs a remembered
 * RecoveryEmailSendAction. Every startReusableNode needs a matching endNode, and every
 * startReplaceGroup needs a matching endReplaceGroup on each branch, or the composer's slot table
 * gets out of step.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.recovery

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.api.model.AccountApi
import app.matrix.AccountSession
import app.appearance.TouchTargets
import app.dalbera.ui.BipeColors
import app.ui.buttons.PrimaryButton
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope

// Content of the add-email screen
class RecoveryEmailAddContent(
    val email: String?,
    val dimens: BipeColors,
    val pendingEmail: String?,
    val scope: CoroutineScope,
    val enabled: Boolean,
    /** The PIN prompt, for a send that the server answers with a PIN request. */
    val onEmailChange: suspend () -> Boolean,
    val session: AccountSession,
    val apiClient: AccountApi,
    val view: View,
    val onSend: () -> Unit,
    val onCancel: () -> Unit,
    val emailState: MutableState<String>,
    val statusState: MutableState<SendStatus>,
    val invalidState: MutableState<Boolean>,
    val errorResIdState: MutableState<Int?>,
    val resultState: MutableState<String?>,
) : Function2<androidx.compose.runtime.Composer, Int, Unit> {
    /**
     * The casts of the typed states to MutableState<Any?>, and of the remembered slot values to
     * function types, are unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        // The low two bits of changed equal to 2 mean the caller's arguments are unchanged, so the
        // body may be skipped: changed=2 gives false, while changed=0 gives true and runs the
        // body.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // The root column fills the screen, stays clear of the system bars and insets its
            // content by 24dp.
            val rootModifier = Modifier.fillMaxSize().systemBarsPadding().padding(24.dp)
            // The children are spaced 12dp apart vertically and aligned to the start edge.
            val columnPolicy = composer.compose { columnMeasurePolicy(Arrangement.spacedBy(12.dp), Alignment.Start) }
            // This hash identifies the node for saved state and is written to the node at the
            // check below.
            val groupKey = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            // materialize resolves composed modifiers against the current composition before the
            // modifier is set on the node.
            val mod = composer.materialize(rootModifier)

            // This column node stays open until the final endNode in the composed branch, and
            // every child emitted before that becomes part of it.
            composer.startReusableNode()
            // On the first composition a new layout node is created; on recomposition the existing
            // one is reused.
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            // Updater.set applies a value to the node only when inserting or when the value
            // differs from the last one applied.
            Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            // The composite key hash is remembered in a slot, so SetCompositeKeyHash runs only on
            // insert or when the hash changes.
            if (composer.inserting || composer.rememberedValue() != groupKey) {
                composer.updateRememberedValue(groupKey)
                composer.apply(groupKey, ComposeUiNode.SetCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(mod, ComposeUiNode.SetModifier)

            // header: title and cancel
            val rowPolicy = composer.compose { rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically) }
            val groupKey2 = composer.compositeKeyHashCode.hashCode()
            val localMap2 = composer.currentCompositionLocalMap
            // The header row gets a plain Modifier, so it places its children with no extra size
            // or padding.
            val mod2 = composer.materialize(Modifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap2, ComposeUiNode.SetResolvedCompositionLocals)
            if (composer.inserting || composer.rememberedValue() != groupKey2) {
                composer.updateRememberedValue(groupKey2)
                composer.apply(groupKey2, ComposeUiNode.SetCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(mod2, ComposeUiNode.SetModifier)
            // heading
            val text = composer.compose { stringResource(R.string.bipe_email_title) }
            val style = composer.compose { MaterialTheme.typography }.headlineSmall
            // With the constant weight 1.0f this check never throws.
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight; must be greater than zero")
            }
            // A weight of 1 with fill true makes the title take all remaining row width, which
            // pushes the cancel text to the end.
            composer.compose { Text(text, LayoutWeightElement(1.0f, true), color = dimens.surfaceBase, fontWeight = FontWeight.Bold, style = style) }
            val cancelText = composer.compose { stringResource(R.string.bipe_app_cancel) }
            val glyphPrimary = dimens.accentInk
            // The minimum interactive size enlarges the touch target, the Button role describes it
            // to accessibility services, and the 8dp padding lies inside the clickable area.
            val cancelMod = with(TouchTargets) { Modifier.minimumInteractiveSize() }.clickable(role = Role.Button, onClick = onCancel).padding(8.dp)
            composer.compose { Text(cancelText, cancelMod, color = glyphPrimary) }
            // header end
            composer.endNode()

            // current email
            val authText: String
            // Both branches open and close a replace group with distinct keys, so Compose keeps
            // the slots of the two cases apart.
            if (email == null) {
                composer.startReplaceGroup(-1550038077)
                authText = composer.compose { stringResource(R.string.bipe_account_email_none) }
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1550038418)
                composer.endReplaceGroup()
                authText = email
            }
            val bodyLabel = composer.compose { MaterialTheme.typography }.bodyMedium
            composer.compose { Text(authText, color = dimens.inkSecondary, style = bodyLabel) }

            // pending email notice
            if (pendingEmail != null) {
                composer.startReplaceGroup(-806378123)
                val pendingText = composer.compose { stringResource(R.string.bipe_email_pending) }
                val warningLabel = composer.compose { MaterialTheme.typography }.bodySmall
                composer.compose { Text(pendingText, color = dimens.inkSecondary, style = warningLabel) }
            } else {
                composer.startReplaceGroup(-819951473)
            }
            composer.endReplaceGroup()

            // title
            val signupText = composer.compose { stringResource(R.string.bipe_signup_email) }
            val titleSmall = composer.compose { MaterialTheme.typography }.labelLarge
            composer.compose { Text(signupText, color = dimens.inkSecondary, style = titleSmall) }

            // Reading these state values during composition subscribes this content to them, so
            // each keystroke or status change recomposes the screen.
            val emailText = emailState.value
            val status = statusState.value
            // The field is read-only while a send is in progress.
            val receiverEnabled = status != SendStatus.SENDING
            val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
            val textStyle = composer.compose { MaterialTheme.typography }.bodyLarge.copy(color = dimens.surfaceBase)
            // The cursor is drawn in glyphPrimary, and the text itself uses surfaceBase through
            // the copied style.
            val emailBrush = SolidColor(dimens.glyphPrimary)
            val textPadding = Modifier.fillMaxWidth(1.0f).background(dimens.surfaceRaised, RoundedCornerShape(12.dp)).padding(14.dp)
            // The remembered slot holds Composer.Empty only on first composition, so the change
            // handler is created once and then reused.
            var receiverCallback = composer.rememberedValue()
            if (receiverCallback == androidx.compose.runtime.Composer.Empty) {
                receiverCallback = RecoveryEmailAddCallbacks(
                    emailState as MutableState<Any?>,
                    invalidState as MutableState<Any?>,
                    statusState as MutableState<Any?>,
                    0
                )
                composer.updateRememberedValue(receiverCallback)
            }

            // input field
            val onEmailTyped = receiverCallback as (String) -> Unit
            composer.compose {
                BasicTextField(
                    emailText, onEmailTyped, textPadding, enabled = receiverEnabled, textStyle = textStyle,
                    keyboardOptions = keyboardOptions, singleLine = true, cursorBrush = emailBrush,
                )
            }
            // invalid error
            if (invalidState.value) {
                // The message shows while invalidState is true; a failed format check on send sets
                // it, and the next keystroke clears it through the type 0 callback.
                composer.startReplaceGroup(-805288628)
                val text = composer.compose { stringResource(R.string.bipe_signup_email_invalid) }
                val warningStyle = composer.compose { MaterialTheme.typography }.bodySmall
                composer.compose { Text(text, color = dimens.trustDangerInk, style = warningStyle) }
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-819951473)
                composer.endReplaceGroup()
            }
            // email send status error
            if (statusState.value == SendStatus.FAILED) {
                // A failure message appears only while the status is FAILED and errorResIdState
                // holds a resource id; with a null id nothing is shown.
                composer.startReplaceGroup(-1549991650)
                val errorResId = errorResIdState.value
                if (errorResId == null) {
                    composer.startReplaceGroup(-805100893)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-805100892)
                    val errorMessage = composer.compose { stringResource(errorResId) }
                    val warningMedium = composer.compose { MaterialTheme.typography }.bodySmall
                    composer.compose { Text(errorMessage, color = dimens.trustDangerInk, style = warningMedium) }
                    composer.endReplaceGroup()
                }
            } else {
                // The key -819951473 is reused for every empty placeholder group. The shared
                // endReplaceGroup below closes whichever group either branch opened.
                composer.startReplaceGroup(-819951473)
            }
            composer.endReplaceGroup()

            // footer info
            val infoText = composer.compose { stringResource(R.string.bipe_email_footer) }
            val infoLabel = composer.compose { MaterialTheme.typography }.bodySmall
            composer.compose { Text(infoText, color = dimens.inkSecondary, style = infoLabel) }

            // This check only rejects blank text, so "  " disables the button and "a" enables it.
            // The format is checked when the button is pressed, and a rejected address sets
            // invalidState.
            val isEmailValid = !emailState.value.isBlank()
            val buttonEnabled = isEmailValid && statusState.value != SendStatus.SENDING
            val fillMod = Modifier.fillMaxWidth(1.0f)

            // send to recovery email button
            val keysChanged = composer.changedInstance(scope) or composer.changed(enabled) or composer.changedInstance(onEmailChange) or
                composer.changedInstance(session) or composer.changedInstance(apiClient) or composer.changedInstance(view) or composer.changed(onSend)
            // The keys are joined with or, not ||, so every changed call runs on each pass and
            // every key slot is updated. The action is rebuilt on first composition or when any
            // captured value changes.
            var logCallback = composer.rememberedValue()
            if (keysChanged || logCallback == androidx.compose.runtime.Composer.Empty) {
                // When pressed, the action trims and validates the text, sets SENDING and launches
                // sendAlert in scope.
                logCallback = RecoveryEmailSendAction(
                    scope = scope,
                    emailState = emailState,
                    invalidState = invalidState,
                    statusState = statusState,
                    enabled = enabled,
                    view = view,
                    onSend = onSend,
                    onEmailChange = onEmailChange,
                    session = session,
                    apiClient = apiClient,
                    resultState = resultState,
                    errorResIdState = errorResIdState
                )
                composer.updateRememberedValue(logCallback)
            }
            // action button
            val onSendPressed = logCallback as () -> Unit
            composer.compose {
                // The button stays disabled while the text is blank or a send is in progress.
                PrimaryButton(onSendPressed, fillMod, buttonEnabled) { Text(stringResource(R.string.bipe_email_send)) }
            }
            // This closes the column node opened at the top of the composed branch.
            composer.endNode()
        } else {
            // When skipped, the previously emitted nodes and remembered callbacks stay as they
            // were.
            composer.skipToGroupEnd()
        }
    }
}
