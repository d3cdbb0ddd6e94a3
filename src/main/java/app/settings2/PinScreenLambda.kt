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
    val scope: jf.z_2,
    val themeConfig: Any?,
    val isLoading: k2.a1_2<*>,
    val isConfirmStep: k2.a1_2<*>
) : (k2.r_2, Int) -> Unit {

    constructor(
        pinState: CallJob,
        dismissAction: () -> Unit,
        dialogHolder: AccountPair,
        viewModel: PinSetup,
        context: Context,
        rootView: View,
        scope: jf.z_2,
        themeConfig: BipeColors,
        isLoading: k2.a1_2<*>,
        isConfirmStep: k2.a1_2<*>
    ) : this(
        0, pinState, dismissAction, dialogHolder, viewModel, context, rootView, scope, themeConfig,
        isLoading, isConfirmStep
    )

    /**
     * Mode 1 reuses the mode 0 slots: actions go in pinState, preview in dismissAction, the name,
     * code, error and done states in dialogHolder, viewModel, context and rootView, and the dialog
     * state in themeConfig. Loading and confirm states take isLoading and isConfirmStep.
     */
    constructor(
        scope: jf.z_2,
        agendaActions: AgendaActions,
        codePreview: CodePreview,
        loadingState: k2.a1_2<*>,
        confirmState: k2.a1_2<*>,
        nameState: k2.a1_2<*>,
        codeState: k2.a1_2<*>,
        errorState: k2.a1_2<*>,
        doneState: k2.a1_2<*>,
        dialogState: k2.a1_2<*>
    ) : this(
        1, agendaActions, codePreview, nameState, codeState, errorState, doneState, scope, dialogState,
        loadingState, confirmState
    )

    override fun invoke(composer: k2.r_2, changed: Int) {
        // The primary constructor is private, so only the two public ones set mode, and anything
        // but 0 here is mode 1.
        when (mode) {
            0 -> invokePinScreen(composer, changed)
            else -> invokeAgendaScreen(composer, changed)
        }
    }

    private fun invokePinScreen(composer: k2.r_2, changed: Int) {
        // These casts hold only because the mode 0 constructor typed each slot.
        val t1 = pinState as CallJob
        val a = dismissAction as () -> Unit
        val holder = dialogHolder as AccountPair
        val pinSetup = viewModel as PinSetup
        val ctx = context as Context
        val v = rootView as View
        val colors = themeConfig as BipeColors
        if (composer.R(changed and 1, (changed and 3) != 2)) {
            val isFirst = PinStepFirst
            // The first argument is true on every step except PinStepFirst.
            ze.a_2.a(t1 != isFirst, a, composer, 0, 0)
            val loading = isLoading
            val empty = k2.m_2.a
            if (loading.value as Boolean) {
                composer.a0(-286125852)
                val z1 = holder.account as AccountApi
                val session = holder.session as AccountSession
                var onDismiss = composer.O()
                // The callback is built once, then reused while the stored value differs from the
                // empty marker.
                if (onDismiss === empty) {
                    onDismiss = k2.b0_2(13)
                    composer.k0(onDismiss)
                }
                RecoveryScreens.recoveryScreen(z1, session, null, null, true, onDismiss as () -> Unit, a, composer, 224640)
                composer.p(false)
            } else {
                composer.a0(-296271687)
                composer.p(false)
                val skip = t1 == PinStepSecond
                val scopeValue = scope
                val secondStep = isConfirmStep
                // Any step other than PinStepFirst or PinStepSecond shows HomeScreenContent. Both
                // PIN steps fall through to the entry screen.
                if (!(skip) && t1 != isFirst) {
                    composer.a0(-296271687)
                    composer.p(false)
                    h2.q8_2.a(
                        androidx.compose.foundation.layout.c_2.c, null, colors.background, 0L, 0.0f, 0.0f,
                        s2.h_2.d(33731908, HomeScreenContent(colors, t1, scopeValue, ctx, pinSetup, holder, a, secondStep, loading), composer),
                        composer, 12582918, 122
                    )
                } else {
                    composer.a0(-285858012)
                    // CREATE mode shows the new PIN title. Every other mode shows the confirm
                    // title.
                    val text = n3.c_2.u0(if (pinSetup.mode.value == PinMode.CREATE) R.string.bipe_recovery_new_pin_title else R.string.bipe_pin_confirm_title, composer)
                    val s1 = pinSetup.subtitle()
                    val ph = pinSetup.hint(ctx)
                    val maskFlow = pinSetup.pin.value
                    val a4 = t1 == isFirst
                    // Boolean `or` does not short-circuit, so all five checks run even after one
                    // returns true.
                    val depsChanged = composer.h(pinSetup) or composer.h(ctx) or composer.h(v) or composer.h(scopeValue) or composer.h(holder)
                    var digitsLambda = composer.O()
                    if (depsChanged || digitsLambda === empty) {
                        digitsLambda = PinDigitCallback(holder, ctx, v, pinSetup, scopeValue, secondStep)
                        composer.k0(digitsLambda)
                    }
                    val setupChanged = composer.h(pinSetup)
                    var delLambda = composer.O()
                    if (setupChanged || delLambda === empty) {
                        // This is bound to pinSetup.delete() and rebuilt only when pinSetup
                        // changes.
                        val deleteRef = ClaimActionRef(0, pinSetup, PinSetup::class.java, "delete", "delete()V", 0, 0, 17)
                        composer.k0(deleteRef)
                        delLambda = deleteRef
                    }
                    SettingsScreensKt.pinEntryScreen(text, s1, null, ph, maskFlow, a4, null, null, digitsLambda as (Int) -> Unit, delLambda as () -> Unit, composer, 0, 196)
                    composer.p(false)
                }
            }
        } else {
            composer.U()
        }
    }

    private fun invokeAgendaScreen(composer: k2.r_2, changed: Int) {
        val q1 = pinState as AgendaActions
        val s6 = dismissAction as CodePreview
        val nameState = dialogHolder as k2.a1_2<*>
        val codeState = viewModel as k2.a1_2<*>
        val errorState = context as k2.a1_2<*>
        val doneState = rootView as k2.a1_2<*>
        val dialogState = themeConfig as k2.a1_2<*>
        if (composer.R(changed and 1, (changed and 3) != 2)) {
            val scopeValue = scope
            // The click action is rebuilt only when the scope, actions or preview change, or when
            // nothing usable is stored.
            val flag = (composer.h(scopeValue) or composer.h(q1)) or composer.h(s6)
            var onShow = composer.O()
            if (flag || onShow === k2.m_2.a) {
                val next = AgendaConfirmAction(
                    isLoading, q1, s6, isConfirmStep, scopeValue,
                    nameState, codeState, errorState, doneState, dialogState, 0
                )
                composer.k0(next)
                onShow = next
            }
            h2.r7_2.i(onShow as () -> Unit, null, false, null, null, null, AgendaComposables.buttonContent, composer, 805306368, 510)
        } else {
            composer.U()
        }
    }

}
