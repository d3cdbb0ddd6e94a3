package app.settings2

import app.actions.StateSetter
import android.content.Context
import android.text.format.DateUtils
import android.view.View
import androidx.compose.foundation.layout.FillElement
import app.chat.ui.ColorsContent
import app.notifications.RequestDeletionAction
import chat.bipe.app.R
import app.poll.StateAction
import h2.ga_2
import h2.ma_2
import h2.na_2
import java.time.Instant
import o9.AppIcon
import app.dalbera.ui.AppColors
import app.dalbera.ui.ChatScreenType

/**
 * Composable body called as (composer, changed flags). The constructor that takes account first
 * builds the surface wrapper, and the other builds the screen itself.
 */
class DeletionContent : (androidx.compose.runtime.Composer, Int) -> Unit {
    // 0 wraps the screen in a surface, any other value draws the screen itself
    val kind: Int
    val scope: kotlinx.coroutines.CoroutineScope
    val controller: AssistantSettingsStore
    val context: Context
    val view: View
    val navigator: () -> Unit
    val phaseState: androidx.compose.runtime.MutableState<DeletionPhase>
    val account: AppColors
    val isLastAccount: Boolean
    val accountId: String
    val accountInfoState: androidx.compose.runtime.State<AccountInfo>
    val redactState: androidx.compose.runtime.MutableState<Boolean>
    val pinState: androidx.compose.runtime.MutableState<String>
    val pinErrorState: androidx.compose.runtime.MutableState<String>
    val pinCallback: androidx.compose.runtime.MutableState<*>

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
        pinErrorState: androidx.compose.runtime.MutableState<String>,
        pinCallback: androidx.compose.runtime.MutableState<*>,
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
     * Only this constructor sets kind 0. Its branch of invoke builds a kind 1 copy from the same
     * fields and hands it to the surface as content.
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
        accountInfoState: androidx.compose.runtime.MutableState<AccountInfo>,
        redactState: androidx.compose.runtime.MutableState<Boolean>,
        pinState: androidx.compose.runtime.MutableState<String>,
        pinErrorState: androidx.compose.runtime.MutableState<String>,
        pinCallback: androidx.compose.runtime.MutableState<*>,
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
                // The body runs unless the low two changed bits equal 2 and the composer allows
                // skipping. A skipped call goes through U instead.
                if (composer.shouldExecute((changedParam and 3) != 2, changedParam and 1)) {
                    val fill: FillElement = androidx.compose.foundation.layout.c_2.c
                    val surfaceKind = ChatScreenType.CHAT_TIMELINE
                    val modifier: w2.r_2 = androidx.compose.ui.platform.a_2.a(fill, "account-delete")
                    val colors = account
                    val background = colors.background
                    val content = DeletionContent(
                        scope, controller, context, view, navigator, phaseState, colors, isLastAccount, accountId,
                        accountInfoState, redactState, pinState, pinErrorState, pinCallback,
                    )
                    // The kind 1 copy is wrapped as a composable lambda under a fixed key and
                    // drawn on the account background.
                    h2.q8_2.a(modifier, null, background, 0L, 0.0f, 0.0f, s2.h_2.d(-1248275042, content, composer), composer, 12582912, 122)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute((changedParam and 3) != 2, changedParam and 1)) {
                    val phase = phaseState.value
                    // The intro is drawn only for the DeletionIntro object. Every other phase
                    // takes the pin or result branch.
                    val showIntro = phase == DeletionIntro
                    val empty: k2.v0_2 = androidx.compose.runtime.Composer.Empty
                    if (showIntro) {
                        composer.startReplaceGroup(-1296434262)
                        val columnModifier: w2.r_2 = androidx.compose.foundation.layout.a_2.m(
                            k5.e_2.Z(i1.c_2.m(androidx.compose.foundation.layout.c_2.c), k5.e_2.J(composer)),
                            24.0f,
                        )
                        val columnPolicy: i1.u_2 = i1.s_2.a(i1.i_2.g(16.0f), w2.c_2.Y, composer, 6)
                        val compositeKeyHash = composer.T.hashCode()
                        val localMap: k2.o1_2 = composer.l()
                        val materialized: w2.r_2 = w2.a_2.c(composer, columnModifier)
                        val nodeFactory: v3.i_2 = v3.j_2.b
                        composer.startReusableNode()
                        // When S is set, a new node is created from the factory. Otherwise the
                        // existing node is reused.
                        if (composer.S) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        k2.b_2.D(columnPolicy, composer, v3.j_2.f)
                        k2.b_2.D(localMap, composer, v3.j_2.e)
                        val setCompositeKeyHash: v3.h_2 = v3.j_2.g
                        // The composite key hash is written only on insert or when the stored
                        // value differs, which avoids a redundant write on each recomposition.
                        if (composer.S || composer.rememberedValue() != compositeKeyHash) {
                            org.gallarel.rustcomponents.sdk.a_2.v(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                        }
                        k2.b_2.D(materialized, composer, v3.j_2.d)
                        val title = n3.c_2.u0(R.string.bipe_deletion_title, composer)
                        val titleStyle: g4.n0_2 = (composer.consume(na_2.a) as ma_2).g
                        val colors = account
                        ga_2.b(title, null, colors.textColor, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65530)
                        ga_2.b(
                            n3.c_2.v0(R.string.bipe_deletion_intro, arrayOf<Any>("72"), composer), null,
                            colors.textColor, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066,
                        )
                        DeletionPoint(n3.c_2.v0(R.string.bipe_deletion_point_handle, arrayOf<Any>("90"), composer), composer, 0)
                        DeletionPoint(n3.c_2.u0(R.string.bipe_deletion_point_groups, composer), composer, 0)
                        DeletionPoint(n3.c_2.u0(R.string.bipe_deletion_point_data, composer), composer, 0)
                        DeletionPoint(n3.c_2.v0(R.string.bipe_deletion_point_kept, arrayOf<Any>("365"), composer), composer, 0)
                        // Both branches open a group with a0, so the single p(false) that follows
                        // always has a group to close. The same holds for the isLastAccount check
                        // below.
                        if (accountInfoState.value.isCompanyAccount) {
                            composer.startReplaceGroup(-1538123797)
                            DeletionPoint(n3.c_2.u0(R.string.bipe_deletion_point_company, composer), composer, 0)
                        } else {
                            composer.startReplaceGroup(-444266286)
                        }
                        composer.endReplaceGroup()
                        if (isLastAccount) {
                            composer.startReplaceGroup(-1538120624)
                            DeletionPoint(n3.c_2.u0(R.string.bipe_deletion_point_last_account, composer), composer, 0)
                        } else {
                            composer.startReplaceGroup(-444266286)
                        }
                        composer.endReplaceGroup()
                        val redactTitle = n3.c_2.u0(R.string.bipe_deletion_redact, composer)
                        val redactFooter = n3.c_2.u0(R.string.bipe_deletion_redact_footer, composer)
                        val redact = redactState.value
                        // O returns the remembered slot. The setter is created and stored only
                        // while that slot is empty, so later recompositions reuse it.
                        var onRedactChange = composer.rememberedValue()
                        if (onRedactChange === empty) {
                            onRedactChange = StateSetter(redactState, 14)
                            composer.updateRememberedValue(onRedactChange)
                        }
                        SettingsSwitch(redactTitle, redactFooter, redact, false, onRedactChange as (Boolean) -> Unit, composer, 24576, 8)
                        val contentPadding: i1.b1_2 = h2.l0.a
                        val buttonColors: h2.k0_2 = h2.l0.f(colors.accent, composer)
                        val modifierCompanion: w2.o_2 = w2.o_2.a
                        val buttonModifier: w2.r_2 = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
                        // Non-short-circuit or makes every check run and record its value, even
                        // after one has already reported a change.
                        val deleteInvalid = composer.changedInstance(context) or composer.changedInstance(scope) or composer.changed(accountId)
                        var onDelete = composer.rememberedValue()
                        // The delete action is rebuilt only when context, scope or accountId
                        // changes. The states it also captures are not checked.
                        if (deleteInvalid || onDelete === empty) {
                            val action = RequestDeletionAction(context, scope, phaseState, accountId, pinState, pinErrorState)
                            composer.updateRememberedValue(action)
                            onDelete = action
                        }
                        app.compose.AppButtons.secondary(onDelete as () -> Unit, buttonModifier, false, buttonColors, deleteButtonContent, composer, 24624, 4)
                        h2.r7_2.i(
                            navigator, androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f), false, null, null, null,
                            s2.h_2.d(1395156691, ColorsContent(colors, 13), composer), composer, 805306416, 508,
                        )
                        // p(true) closes the column node, and p(false) closes the intro group
                        // opened with a0.
                        composer.endNode()
                        composer.endReplaceGroup()
                    } else {
                        val awaitingPin = phase == DeletionPinRequired
                        // DeletionPinRequired and DeletionPinChecking both show the pin dialog.
                        // The checking flag below tells the two apart.
                        if (!awaitingPin && phase != DeletionPinChecking) {
                            if (phase is DeletionRequested) {
                                composer.startReplaceGroup(-1296308591)
                                val instant: Instant = phase.instant
                                // Epoch millis are formatted for the device locale with an
                                // abbreviated month, the date and the time.
                                val requestedAt = DateUtils.formatDateTime(
                                    context,
                                    instant.toEpochMilli(),
                                    DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME,
                                )
                                DeletionResult(
                                    48, n3.c_2.v0(R.string.bipe_deletion_requested, arrayOf<Any>(requestedAt), composer),
                                    composer, AppIcon.CHECK, navigator,
                                )
                                composer.endReplaceGroup()
                            } else {
                                // Any phase other than intro, pin, requested or failed ends its
                                // group and then throws, so such a phase must never reach this
                                // screen.
                                if (phase !is DeletionFailed) {
                                    composer.startReplaceGroup(-1296434923)
                                    composer.endReplaceGroup()
                                    throw NoWhenBranchMatchedException()
                                }
                                composer.startReplaceGroup(-1296300645)
                                // The failure message is shown as given, with a warning icon.
                                DeletionResult(48, phase.message, composer, AppIcon.WARNING_CIRCLE, navigator)
                                composer.endReplaceGroup()
                            }
                        } else {
                            composer.startReplaceGroup(-1296341521)
                            val pinTitle = n3.c_2.u0(R.string.bipe_deletion_pin_title, composer)
                            val pin = pinState.value
                            val pinReason = n3.c_2.v0(R.string.bipe_pin_reason_delete, arrayOf<Any>("8"), composer)
                            val pinError = pinErrorState.value
                            val checking = phase == DeletionPinChecking
                            var onPinCallback = composer.rememberedValue()
                            if (onPinCallback === empty) {
                                onPinCallback = StateAction(pinCallback, 7)
                                composer.updateRememberedValue(onPinCallback)
                            }
                            val pinAction = onPinCallback as () -> Unit
                            // The phase is part of the check because SubmitDeletionPin captures
                            // it. A phase change therefore always yields a fresh submit action.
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
