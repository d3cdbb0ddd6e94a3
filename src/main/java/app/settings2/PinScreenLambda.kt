/*
 * Renders one of two Compose UIs from a single composable lambda object chosen by an integer mode.
 * Each secondary constructor fixes that mode and packs its arguments into the shared untyped
 * fields. The invoke method dispatches on the mode, and each branch casts those fields back to the
 * types that its constructor stored. Both branches follow the Compose skip protocol. They cache
 * their callbacks with rememberedValue and updateRememberedValue, and rebuild a callback only when
 * one of its captured instances changes.
 */
package app.settings2

import android.content.Context
import android.view.View
import app.account.AccountPair
import app.agenda.AgendaActions
import app.agenda.AgendaComposables
import app.agenda.AgendaConfirmAction
import app.agenda.CodePreview
import app.api.model.AccountApi
import app.dalbera.ui.BipeColors
import app.matrix.AccountSession
import app.notifications.HomeScreenContent
import app.recovery.ClaimActionRef
import app.recovery.RecoveryScreens
import chat.bipe.app.R

// Mode 0 draws the PIN setup screen, mode 1 the agenda confirm button.
class PinScreenLambda private constructor(
    val mode: Int,
    val pinState: Any?,
    val dismissAction: Any?,
    val dialogHolder: Any?,
    val viewModel: Any?,
    val context: Any?,
    val rootView: Any?,
    val scope: kotlinx.coroutines.CoroutineScope,
    val themeConfig: Any?,
    val isLoading: androidx.compose.runtime.MutableState<*>,
    val isConfirmStep: androidx.compose.runtime.MutableState<*>
) : (androidx.compose.runtime.Composer, Int) -> Unit {

    /**
     * Stores its arguments in declaration order under mode 0, so every field name matches its
     * content.
     */
    constructor(
        pinState: CallJob,
        dismissAction: () -> Unit,
        dialogHolder: AccountPair,
        viewModel: PinSetup,
        context: Context,
        rootView: View,
        scope: kotlinx.coroutines.CoroutineScope,
        themeConfig: BipeColors,
        isLoading: androidx.compose.runtime.MutableState<*>,
        isConfirmStep: androidx.compose.runtime.MutableState<*>
    ) : this(
        0, pinState, dismissAction, dialogHolder, viewModel, context, rootView, scope, themeConfig,
        isLoading, isConfirmStep
    )

    /**
     * Under mode 1 the slots are reused: agendaActions goes to pinState, codePreview to
     * dismissAction, nameState to dialogHolder, codeState to viewModel, errorState to context,
     * doneState to rootView, dialogState to themeConfig, and the loading and confirm states to
     * isLoading and isConfirmStep. The casts in invokeAgendaScreen depend on this exact order.
     */
    constructor(
        scope: kotlinx.coroutines.CoroutineScope,
        agendaActions: AgendaActions,
        codePreview: CodePreview,
        loadingState: androidx.compose.runtime.MutableState<*>,
        confirmState: androidx.compose.runtime.MutableState<*>,
        nameState: androidx.compose.runtime.MutableState<*>,
        codeState: androidx.compose.runtime.MutableState<*>,
        errorState: androidx.compose.runtime.MutableState<*>,
        doneState: androidx.compose.runtime.MutableState<*>,
        dialogState: androidx.compose.runtime.MutableState<*>
    ) : this(
        1, agendaActions, codePreview, nameState, codeState, errorState, doneState, scope, dialogState,
        loadingState, confirmState
    )

    /**
     * Any mode other than 0, not just 1, takes the agenda branch.
     */
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        when (mode) {
            0 -> invokePinScreen(composer, changed)
            else -> invokeAgendaScreen(composer, changed)
        }
    }

    private fun invokePinScreen(composer: androidx.compose.runtime.Composer, changed: Int) {
        val t1 = pinState as CallJob
        val a = dismissAction as () -> Unit
        val holder = dialogHolder as AccountPair
        val pinSetup = viewModel as PinSetup
        val ctx = context as Context
        val v = rootView as View
        val colors = themeConfig as BipeColors
        // The body runs unless the low two bits of changed equal exactly 2. For example, changed =
        // 2 allows skipping to the group end, while 0, 1 or 3 always run the body.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            val isFirst = PinStepFirst
            ze.a_2.a(t1 != isFirst, a, composer, 0, 0)
            val loading = isLoading
            val empty = androidx.compose.runtime.Composer.Empty
            // A true loading state replaces the whole PIN UI with the recovery email screen; the
            // cast means the state must hold a Boolean.
            if (loading.value as Boolean) {
                composer.startReplaceGroup(-286125852)
                val z1 = holder.account as AccountApi
                val session = holder.session as AccountSession
                // This callback is created only when the slot is still Empty and is not keyed on
                // any input, so one instance survives every recomposition.
                var onDismiss = composer.rememberedValue()
                if (onDismiss === empty) {
                    onDismiss = k2.b0_2(13)
                    composer.updateRememberedValue(onDismiss)
                }
                RecoveryScreens.RecoveryEmailAddScreen(z1, session, null, null, true, onDismiss as () -> Unit, a, composer, 224640)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-296271687)
                composer.endReplaceGroup()
                // Both PinStepSecond and PinStepFirst reach the PIN entry branch below; every
                // other step renders HomeScreenContent instead.
                val skip = t1 == PinStepSecond
                val scopeValue = scope
                val secondStep = isConfirmStep
                if (!(skip) && t1 != isFirst) {
                    composer.startReplaceGroup(-296271687)
                    composer.endReplaceGroup()
                    h2.q8_2.a(
                        androidx.compose.foundation.layout.c_2.c, null, colors.background, 0L, 0.0f, 0.0f,
                        s2.h_2.d(33731908, HomeScreenContent(colors, t1, scopeValue, ctx, pinSetup, holder, a, secondStep, loading), composer),
                        composer, 12582918, 122
                    )
                } else {
                    composer.startReplaceGroup(-285858012)
                    // The CREATE mode shows the new-PIN title, and any other mode shows the
                    // confirm title.
                    val text = n3.c_2.u0(if (pinSetup.mode.value == PinMode.CREATE) R.string.bipe_recovery_new_pin_title else R.string.bipe_pin_confirm_title, composer)
                    val s1 = pinSetup.subtitle()
                    val ph = pinSetup.hint(ctx)
                    val maskFlow = pinSetup.pin.value
                    // This flag is true only on the first step.
                    val a4 = t1 == isFirst
                    // The non-short-circuit or makes all five changedInstance calls run on every
                    // composition, so each call reads its own slot in the same order. Using ||
                    // could skip calls and shift the slots.
                    val depsChanged = composer.changedInstance(pinSetup) or composer.changedInstance(ctx) or composer.changedInstance(v) or composer.changedInstance(scopeValue) or composer.changedInstance(holder)
                    var digitsLambda = composer.rememberedValue()
                    // The digit callback is rebuilt when any of the five captured instances
                    // changes or when nothing has been remembered yet.
                    if (depsChanged || digitsLambda === empty) {
                        digitsLambda = PinDigitCallback(holder, ctx, v, pinSetup, scopeValue, secondStep)
                        composer.updateRememberedValue(digitsLambda)
                    }
                    val setupChanged = composer.changedInstance(pinSetup)
                    var delLambda = composer.rememberedValue()
                    if (setupChanged || delLambda === empty) {
                        // This wraps a bound reference to pinSetup's delete method and is rebuilt
                        // only when the pinSetup instance itself changes.
                        val deleteRef = ClaimActionRef(0, pinSetup, PinSetup::class.java, "delete", "delete()V", 0, 0, 17)
                        composer.updateRememberedValue(deleteRef)
                        delLambda = deleteRef
                    }
                    SettingsScreensKt.pinEntryScreen(text, s1, null, ph, maskFlow, a4, null, null, digitsLambda as (Int) -> Unit, delLambda as () -> Unit, composer, 0, 196)
                    composer.endReplaceGroup()
                }
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * The casts mirror the slot order used by the mode 1 constructor.
     */
    private fun invokeAgendaScreen(composer: androidx.compose.runtime.Composer, changed: Int) {
        val q1 = pinState as AgendaActions
        val s6 = dismissAction as CodePreview
        val nameState = dialogHolder as androidx.compose.runtime.MutableState<*>
        val codeState = viewModel as androidx.compose.runtime.MutableState<*>
        val errorState = context as androidx.compose.runtime.MutableState<*>
        val doneState = rootView as androidx.compose.runtime.MutableState<*>
        val dialogState = themeConfig as androidx.compose.runtime.MutableState<*>
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            val scopeValue = scope
            // All three changedInstance calls always run, which keeps the slot reads stable across
            // compositions.
            val flag = (composer.changedInstance(scopeValue) or composer.changedInstance(q1)) or composer.changedInstance(s6)
            var onShow = composer.rememberedValue()
            if (flag || onShow === androidx.compose.runtime.Composer.Empty) {
                // The action captures the loading and confirm states and the five field states. It
                // is rebuilt only when the scope, actions or preview instance changes, because the
                // MutableState objects are not compared.
                val next = AgendaConfirmAction(
                    isLoading, q1, s6, isConfirmStep, scopeValue,
                    nameState, codeState, errorState, doneState, dialogState, 0
                )
                composer.updateRememberedValue(next)
                onShow = next
            }
            h2.r7_2.i(onShow as () -> Unit, null, false, null, null, null, AgendaComposables.buttonContent, composer, 805306368, 510)
        } else {
            composer.skipToGroupEnd()
        }
    }

}
