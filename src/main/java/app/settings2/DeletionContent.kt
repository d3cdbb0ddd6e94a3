/*
 * Renders the account deletion screen as a hand-built composable function object whose mode is
 * fixed by the constructor that built it. The outer mode (kind 0) fills the screen with a Surface
 * in the account background colour and tags it "account-delete". It then hosts a second instance
 * in the inner mode (kind 1) as its content and hands over the same state holders. The inner mode
 * reads phaseState on each run and draws one of three views: the intro column with the
 * explanation, redact switch, delete and close buttons; a PIN dialog while a PIN is required or
 * being checked; or a result view for a completed request or a failure. The callbacks it hands out
 * (RequestDeletionAction, SubmitDeletionPin, StateSetter, StateAction) receive the same
 * MutableState objects this class reads back on recomposition.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings2

import app.actions.StateSetter
import android.content.Context
import android.text.format.DateUtils
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.ui.ColorsContent
import app.notifications.RequestDeletionAction
import app.recovery.compose
import chat.bipe.app.R
import app.poll.StateAction
import java.time.Instant
import app.ui.icons.AppIcon
import app.dalbera.ui.AppColors
import app.dalbera.ui.ChatScreenType

/**
 * Acts as the body of a composable lambda: invoke takes the Composer and the changed-flags integer
 * Compose passes, which is why an instance can be handed to composableLambda below.
 */
class DeletionContent : (androidx.compose.runtime.Composer, Int) -> Unit {
    // 0 wraps the screen in a surface, any other value draws the screen itself
    val kind: Int
    val scope: kotlinx.coroutines.CoroutineScope
    val controller: AssistantSettingsStore
    val context: Context
    val view: View
    val navigator: () -> Unit
    /**
     * Current deletion step; its value decides which view invoke builds, and the holder itself is
     * also handed to RequestDeletionAction and SubmitDeletionPin.
     */
    val phaseState: androidx.compose.runtime.MutableState<DeletionPhase>
    val account: AppColors
    val isLastAccount: Boolean
    val accountId: String
    val accountInfoState: androidx.compose.runtime.State<AccountInfo>
    /**
     * Backs the redact switch and is also passed to SubmitDeletionPin, so that action gets the
     * same holder the switch writes to.
     */
    val redactState: androidx.compose.runtime.MutableState<Boolean>
    val pinState: androidx.compose.runtime.MutableState<String>
    val pinErrorState: androidx.compose.runtime.MutableState<String?>
    /**
     * Never read here; it is only wrapped in StateAction with code 7 and given to PinDialog.
     */
    val pinCallback: androidx.compose.runtime.MutableState<Boolean>

    /**
     * Builds the inner mode (kind 1) that draws the screen content; the outer mode creates one of
     * these as its Surface body.
     */
    constructor(
        scope: kotlinx.coroutines.CoroutineScope,
        controller: AssistantSettingsStore,
        context: Context,
        view: View,
        navigator: () -> Unit,
        phaseState: androidx.compose.runtime.MutableState<DeletionPhase>,
        account: AppColors,
        isLastAccount: Boolean,
        accountId: String,
        accountInfoState: androidx.compose.runtime.State<AccountInfo>,
        redactState: androidx.compose.runtime.MutableState<Boolean>,
        pinState: androidx.compose.runtime.MutableState<String>,
        pinErrorState: androidx.compose.runtime.MutableState<String?>,
        pinCallback: androidx.compose.runtime.MutableState<Boolean>,
    ) {
        kind = 1
        this.scope = scope
        this.controller = controller
        this.context = context
        this.view = view
        this.navigator = navigator
        this.phaseState = phaseState
        this.account = account
        this.isLastAccount = isLastAccount
        this.accountId = accountId
        this.accountInfoState = accountInfoState
        this.redactState = redactState
        this.pinState = pinState
        this.pinErrorState = pinErrorState
        this.pinCallback = pinCallback
    }

    /**
     * Builds the outer mode (kind 0). The parameter types match the other constructor except for
     * the position of account, so passing account first rather than seventh is what selects the
     * mode; reordering arguments changes behaviour without a compile error.
     */
    constructor(
        account: AppColors,
        scope: kotlinx.coroutines.CoroutineScope,
        controller: AssistantSettingsStore,
        context: Context,
        view: View,
        navigator: () -> Unit,
        phaseState: androidx.compose.runtime.MutableState<DeletionPhase>,
        isLastAccount: Boolean,
        accountId: String,
        accountInfoState: androidx.compose.runtime.State<AccountInfo>,
        redactState: androidx.compose.runtime.MutableState<Boolean>,
        pinState: androidx.compose.runtime.MutableState<String>,
        pinErrorState: androidx.compose.runtime.MutableState<String?>,
        pinCallback: androidx.compose.runtime.MutableState<Boolean>,
    ) {
        kind = 0
        this.account = account
        this.scope = scope
        this.controller = controller
        this.context = context
        this.view = view
        this.navigator = navigator
        this.phaseState = phaseState
        this.isLastAccount = isLastAccount
        this.accountId = accountId
        this.accountInfoState = accountInfoState
        this.redactState = redactState
        this.pinState = pinState
        this.pinErrorState = pinErrorState
        this.pinCallback = pinCallback
    }

    override fun invoke(composer: androidx.compose.runtime.Composer, changedParam: Int) {
        when (kind) {
            0 -> {
                // shouldExecute gets false only when the two low bits of changedParam equal 2:
                // changedParam 2 gives 2 and 3 = 2, so the composer may skip, while 0 or 1 force
                // the body to run. A skipped run must call skipToGroupEnd so the slot table stays
                // aligned.
                if (composer.shouldExecute((changedParam and 3) != 2, changedParam and 1)) {
                    val fill = Modifier.fillMaxSize()
                    val surfaceKind = ChatScreenType.CHAT_TIMELINE
                    val modifier: Modifier = fill.testTag("account-delete")
                    val colors = account
                    val background = colors.background
                    // account goes seventh here, which resolves to the first constructor, so the
                    // Surface content is the kind-1 screen sharing the same state holders.
                    val content = DeletionContent(
                        scope, controller, context, view, navigator, phaseState, colors, isLastAccount, accountId,
                        accountInfoState, redactState, pinState, pinErrorState, pinCallback,
                    )
                    // Wraps the inner instance under a fixed key; the cast below treats it as a
                    // plain @Composable () -> Unit.
                    val body = composableLambda(composer, -1248275042, true, content)
                    composer.compose { Surface(modifier, color = background, content = body as @Composable () -> Unit) }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute((changedParam and 3) != 2, changedParam and 1)) {
                    // Reading the state value during composition makes this scope recompose when
                    // phaseState changes, which is how a new phase switches the view.
                    val phase = phaseState.value
                    val showIntro = phase == DeletionIntro
                    val empty = androidx.compose.runtime.Composer.Empty
                    if (showIntro) {
                        // Each branch opens a replace group with its own key, so switching phase
                        // drops the other branch's slots, remembered callbacks included, instead
                        // of reusing them by position.
                        composer.startReplaceGroup(-1296434262)
                        // The scroll position is remembered inside this group, so it survives
                        // recompositions while the intro stays shown.
                        val scrollState = composer.compose { rememberScrollState() }
                        val columnModifier: Modifier = Modifier.fillMaxSize().systemBarsPadding().verticalScroll(scrollState).padding(
                            24.0f.dp,
                        )
                        // Column layout with 16 dp gaps and start alignment, emitted below as a
                        // raw layout node rather than through Column.
                        val columnPolicy = composer.compose { columnMeasurePolicy(Arrangement.spacedBy(16.0f.dp), Alignment.Start) }
                        val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                        val localMap = composer.currentCompositionLocalMap
                        val materialized: Modifier = composer.materialize(columnModifier)
                        val nodeFactory = ComposeUiNode.Constructor
                        // Opens the column's layout node: every text, point, switch and button
                        // emitted before endNode becomes its child, and the setters below must run
                        // between these calls. On first composition a node is created, otherwise
                        // the existing one is reused.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                        // The key hash is applied only on insertion or when the remembered hash
                        // differs, so an unchanged hash causes no node update.
                        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                            composer.updateRememberedValue(compositeKeyHash); composer.apply(compositeKeyHash, setCompositeKeyHash)
                        }
                        Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                        val title = composer.compose { stringResource(R.string.bipe_deletion_title) }
                        val titleStyle = (composer.consume(LocalTypography) as Typography).titleLarge
                        val colors = account
                        composer.compose { Text(title, color = colors.textColor, style = titleStyle) }
                        composer.compose {
                            // "72" fills a format argument of the intro string; the point strings
                            // below take their numbers the same way.
                            Text(stringResource(R.string.bipe_deletion_intro, "72"), color = colors.textColor)
                        }
                        DeletionPoint(composer.compose { stringResource(R.string.bipe_deletion_point_handle, "90") }, composer, 0)
                        DeletionPoint(composer.compose { stringResource(R.string.bipe_deletion_point_groups) }, composer, 0)
                        DeletionPoint(composer.compose { stringResource(R.string.bipe_deletion_point_data) }, composer, 0)
                        DeletionPoint(composer.compose { stringResource(R.string.bipe_deletion_point_kept, "365") }, composer, 0)
                        // Each optional point sits in its own replace group, and the else path
                        // opens an empty one, so the slots after it keep the same layout whether
                        // or not the point is shown.
                        if (accountInfoState.value.isCompanyAccount) {
                            composer.startReplaceGroup(-1538123797)
                            DeletionPoint(composer.compose { stringResource(R.string.bipe_deletion_point_company) }, composer, 0)
                        } else {
                            composer.startReplaceGroup(-444266286)
                        }
                        composer.endReplaceGroup()
                        if (isLastAccount) {
                            composer.startReplaceGroup(-1538120624)
                            DeletionPoint(composer.compose { stringResource(R.string.bipe_deletion_point_last_account) }, composer, 0)
                        } else {
                            composer.startReplaceGroup(-444266286)
                        }
                        composer.endReplaceGroup()
                        val redactTitle = composer.compose { stringResource(R.string.bipe_deletion_redact) }
                        val redactFooter = composer.compose { stringResource(R.string.bipe_deletion_redact_footer) }
                        val redact = redactState.value
                        // rememberedValue reads the next slot by position and returns
                        // Composer.Empty on first composition, so the setter is built once and
                        // then reused; the order of these remember steps must stay fixed or values
                        // land in the wrong slots.
                        var onRedactChange = composer.rememberedValue()
                        if (onRedactChange === empty) {
                            onRedactChange = StateSetter(redactState as androidx.compose.runtime.MutableState<Any?>, 14)
                            composer.updateRememberedValue(onRedactChange)
                        }
                        SettingsSwitch(redactTitle, redactFooter, redact, false, onRedactChange as (Boolean) -> Unit, composer, 24576, 8)
                        val contentPadding = ButtonDefaults.ContentPadding
                        val buttonColors = composer.compose { ButtonDefaults.buttonColors(containerColor = colors.accent) }
                        val modifierCompanion = Modifier
                        val buttonModifier: Modifier = modifierCompanion.fillMaxWidth(1.0f)
                        // Uses or rather than || so every changed call runs: each one compares and
                        // stores its argument in a slot, and short-circuiting would skip slots and
                        // misalign those after it. A change to context, scope or accountId
                        // rebuilds the delete action.
                        val deleteInvalid = composer.changedInstance(context) or composer.changedInstance(scope) or composer.changed(accountId)
                        var onDelete = composer.rememberedValue()
                        if (deleteInvalid || onDelete === empty) {
                            val action = RequestDeletionAction(context, scope, phaseState, accountId, pinState, pinErrorState)
                            composer.updateRememberedValue(action)
                            onDelete = action
                        }
                        composer.compose { app.ui.buttons.SecondaryButton(onDelete as () -> Unit, buttonModifier, colors = buttonColors, content = deleteButtonContent) }
                        // Row content for the close button, built from the account colours; the
                        // button calls navigator directly.
                        val closeLabel = ColorsContent(colors, 13)
                        composer.compose {
                            TextButton(navigator, modifierCompanion.fillMaxWidth(1.0f), content = closeLabel as @Composable androidx.compose.foundation.layout.RowScope.() -> Unit)
                        }
                        // Closes the column node and then the intro replace group, the reverse of
                        // the order they were opened in.
                        composer.endNode()
                        composer.endReplaceGroup()
                    } else {
                        val awaitingPin = phase == DeletionPinRequired
                        // Every phase except DeletionPinRequired and DeletionPinChecking goes to a
                        // result view; those two share the PIN dialog.
                        if (!awaitingPin && phase != DeletionPinChecking) {
                            if (phase is DeletionRequested) {
                                composer.startReplaceGroup(-1296308591)
                                val instant: Instant = phase.instant
                                // Formats the request time with date, time and abbreviated month
                                // according to the device locale and time settings, then inserts
                                // it into the requested message.
                                val requestedAt = DateUtils.formatDateTime(
                                    context,
                                    instant.toEpochMilli(),
                                    DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME,
                                )
                                DeletionResult(
                                    48, composer.compose { stringResource(R.string.bipe_deletion_requested, requestedAt) },
                                    composer, AppIcon.CHECK, navigator,
                                )
                                composer.endReplaceGroup()
                            } else {
                                // A phase outside the five handled here opens and closes an empty
                                // group and then throws NoWhenBranchMatchedException, so a new
                                // DeletionPhase without a branch here fails during composition.
                                if (phase !is DeletionFailed) {
                                    composer.startReplaceGroup(-1296434923)
                                    composer.endReplaceGroup()
                                    throw NoWhenBranchMatchedException()
                                }
                                composer.startReplaceGroup(-1296300645)
                                // The failure message is shown as given, with the warning icon;
                                // navigator is passed on as in the success view.
                                DeletionResult(48, phase.message, composer, AppIcon.WARNING_CIRCLE, navigator)
                                composer.endReplaceGroup()
                            }
                        } else {
                            composer.startReplaceGroup(-1296341521)
                            val pinTitle = composer.compose { stringResource(R.string.bipe_deletion_pin_title) }
                            val pin = pinState.value
                            val pinReason = composer.compose { stringResource(R.string.bipe_pin_reason_delete, "8") }
                            val pinError = pinErrorState.value
                            // The dialog is built in the same group for both PIN phases, and this
                            // flag is what tells it which of the two is current.
                            val checking = phase == DeletionPinChecking
                            var onPinCallback = composer.rememberedValue()
                            if (onPinCallback === empty) {
                                // Built on the first composition of this group and reused
                                // afterwards.
                                onPinCallback = StateAction(pinCallback, 7)
                                composer.updateRememberedValue(onPinCallback)
                            }
                            val pinAction = onPinCallback as () -> Unit
                            // Same or-chain as for the delete action. The submit action captures
                            // the current phase, so moving from DeletionPinRequired to
                            // DeletionPinChecking rebuilds it, as does a change to scope,
                            // controller, context, view or navigator.
                            val submitInvalid = composer.changedInstance(phase) or composer.changedInstance(scope) or composer.changedInstance(controller) or
                                composer.changedInstance(context) or composer.changedInstance(view) or composer.changed(navigator)
                            var onSubmit = composer.rememberedValue()
                            if (submitInvalid || onSubmit === empty) {
                                val action = SubmitDeletionPin(
                                    phase, pinState, pinErrorState, scope, phaseState, controller, context, view, navigator, redactState,
                                )
                                composer.updateRememberedValue(action)
                                onSubmit = action
                            }
                            val submit = onSubmit as (String) -> Unit
                            var onPinReset = composer.rememberedValue()
                            if (onPinReset === empty) {
                                // pinState wrapped with code 8; like the callback above, it is
                                // created once per entry into this group.
                                onPinReset = StateAction(pinState, 8)
                                composer.updateRememberedValue(onPinReset)
                            }
                            PinDialog(
                                pinTitle, pin, null, pinReason, pinError, checking, null, pinAction, submit,
                                onPinReset as () -> Unit, composer, 817889280, 68,
                            )
                            composer.endReplaceGroup()
                        }
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
