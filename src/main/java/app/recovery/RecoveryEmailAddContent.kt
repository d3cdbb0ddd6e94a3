package app.recovery

import android.view.View
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.runtime.MutableState
import app.api.model.AccountApi
import app.matrix.AccountSession
import app.appearance.TouchTargets
import app.dalbera.ui.BipeColors
import app.ui.ActionButton
import chat.bipe.app.R
import h2.ga_2
import h2.r7_2
import kotlinx.coroutines.CoroutineScope

// Content of the add-email screen
class RecoveryEmailAddContent(
    val email: String?,
    val dimens: BipeColors,
    val pendingEmail: String?,
    val scope: CoroutineScope,
    val enabled: Boolean,
    val onEmailChange: (String) -> Unit,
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
     * The casts below hand the typed state holders to RecoveryEmailAddCallbacks as
     * MutableState<Any?> and cast the stored callbacks back to function types. This suppression
     * keeps those casts quiet.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            val rootModifier = androidx.compose.foundation.layout.a_2.m(
                i1.c_2.m(androidx.compose.foundation.layout.c_2.c), 24f
            )
            val columnPolicy = i1.s_2.a(i1.i_2.g(12f), w2.c_2.Y, composer, 6)
            val groupKey = composer.T.hashCode()
            val localMap = composer.l()
            val mod = w2.a_2.c(composer, rootModifier)

            composer.startReusableNode()
            if (composer.S) {
                composer.createNode(v3.j_2.b)
            } else {
                composer.useNode()
            }
            k2.b_2.D(columnPolicy, composer, v3.j_2.f)
            k2.b_2.D(localMap, composer, v3.j_2.e)
            if (composer.S || composer.rememberedValue() != groupKey) {
                org.gallarel.rustcomponents.sdk.a_2.v(groupKey, composer, groupKey, v3.j_2.g)
            }
            k2.b_2.D(mod, composer, v3.j_2.d)

            // header: title and cancel
            val rowPolicy = i1.f1_2.a(i1.i_2.a, w2.c_2.W, composer, 48)
            val groupKey2 = composer.T.hashCode()
            val localMap2 = composer.l()
            val mod2 = w2.a_2.c(composer, w2.o_2.a)
            composer.startReusableNode()
            if (composer.S) {
                composer.createNode(v3.j_2.b)
            } else {
                composer.useNode()
            }
            k2.b_2.D(rowPolicy, composer, v3.j_2.f)
            k2.b_2.D(localMap2, composer, v3.j_2.e)
            if (composer.S || composer.rememberedValue() != groupKey2) {
                org.gallarel.rustcomponents.sdk.a_2.v(groupKey2, composer, groupKey2, v3.j_2.g)
            }
            k2.b_2.D(mod2, composer, v3.j_2.d)
            // heading
            val text = n3.c_2.u0(R.string.bipe_email_title, composer)
            val style = r7_2.m(composer).f
            if (!(1.0f > 0.0)) {
                j1.a_2.a("invalid weight; must be greater than zero")
            }
            ga_2.b(
                text, LayoutWeightElement(1.0f, true), dimens.surfaceBase, 0L, null, k4.k_2.R, null,
                0L, null, 0L, 0, false, 0, 0, style, composer, 196608, 0, 65496
            )
            val stringResource = n3.c_2.u0(R.string.bipe_app_cancel, composer)
            val glyphPrimary = dimens.accentInk
            val cancelMod = androidx.compose.foundation.layout.a_2.m(
                androidx.compose.foundation.a_2.d(
                    TouchTargets.minimumInteractiveSize(w2.o_2.a), false, null, d4.i_2(0), onCancel, 11
                ), 8f
            )
            ga_2.b(
                stringResource, cancelMod, glyphPrimary, 0L, null, null, null,
                0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131064
            )
            // header end
            composer.endNode()

            // current email
            val authText: String
            // With no email on record, a "none" string is shown instead of an empty line.
            if (email == null) {
                // Every branch in this method pairs each a0 call with a p(false) before the shared
                // content continues. Keep that pairing when adding or removing branches.
                composer.startReplaceGroup(-1550038077)
                authText = n3.c_2.u0(R.string.bipe_account_email_none, composer)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1550038418)
                composer.endReplaceGroup()
                authText = email
            }
            val bodyLabel = r7_2.m(composer).k
            ga_2.b(
                authText, null, dimens.inkSecondary, 0L, null, null, null,
                0L, null, 0L, 0, false, 0, 0, bodyLabel, composer, 0, 0, 65530
            )

            // pending email notice
            if (pendingEmail != null) {
                composer.startReplaceGroup(-806378123)
                val pendingText = n3.c_2.u0(R.string.bipe_email_pending, composer)
                val warningLabel = r7_2.m(composer).l
                ga_2.b(
                    pendingText, null, dimens.inkSecondary, 0L, null, null, null,
                    0L, null, 0L, 0, false, 0, 0, warningLabel, composer, 0, 0, 65530
                )
            } else {
                composer.startReplaceGroup(-819951473)
            }
            composer.endReplaceGroup()

            // title
            val signupText = n3.c_2.u0(R.string.bipe_signup_email, composer)
            val titleSmall = r7_2.m(composer).m
            ga_2.b(
                signupText, null, dimens.inkSecondary, 0L, null, null, null,
                0L, null, 0L, 0, false, 0, 0, titleSmall, composer, 0, 0, 65530
            )

            // These reads happen during composition, so the field, messages and button recompose
            // whenever the email text or send status changes.
            val emailText = emailState.value
            val status = statusState.value
            // The field is read-only while a send is in flight, so the address being sent cannot
            // be edited underneath it.
            val receiverEnabled = status != SendStatus.SENDING
            val keyboardOptions = r1.s0_2(0, null, 6, 0, 123)
            val textStyle = g4.n0_2.a(
                r7_2.m(composer).j, dimens.surfaceBase, 0L, null, null, 0L, 0L, null, 16777214
            )
            val emailBrush = d3.p0_2(dimens.glyphPrimary)
            val textPadding = androidx.compose.foundation.layout.a_2.m(
                androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.c_2.d(w2.o_2.a, 1.0f),
                    dimens.surfaceRaised,
                    q1.e_2.b(12f)
                ), 14f
            )
            // The callback captures only the three state holders and none of the plain parameters,
            // so it is built once and reused.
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
            r1.i_2.a(
                emailText, receiverCallback as (String) -> Unit, textPadding, receiverEnabled, textStyle,
                keyboardOptions, null, true, 0, 0, null, null, null, emailBrush, null, composer,
                102236208, 0, 48784
            )
            // invalid error
            if (invalidState.value) {
                // This stays visible until the next keystroke, because callback type 0 resets
                // invalidState to false.
                composer.startReplaceGroup(-805288628)
                val text = n3.c_2.u0(R.string.bipe_signup_email_invalid, composer)
                val warningStyle = r7_2.m(composer).l
                ga_2.b(
                    text, null, dimens.trustDangerInk, 0L, null, null, null,
                    0L, null, 0L, 0, false, 0, 0, warningStyle, composer, 0, 0, 65530
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-819951473)
                composer.endReplaceGroup()
            }
            // email send status error
            if (statusState.value == SendStatus.FAILED) {
                composer.startReplaceGroup(-1549991650)
                val errorResId = errorResIdState.value
                if (errorResId == null) {
                    composer.startReplaceGroup(-805100893)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-805100892)
                    val errorMessage = n3.c_2.u0(errorResId, composer)
                    val warningMedium = r7_2.m(composer).l
                    ga_2.b(
                        errorMessage, null, dimens.trustDangerInk, 0L, null, null, null,
                        0L, null, 0L, 0, false, 0, 0, warningMedium, composer, 0, 0, 65530
                    )
                    composer.endReplaceGroup()
                }
            } else {
                composer.startReplaceGroup(-819951473)
            }
            composer.endReplaceGroup()

            // footer info
            val infoText = n3.c_2.u0(R.string.bipe_email_footer, composer)
            val infoLabel = r7_2.m(composer).l
            ga_2.b(
                infoText, null, dimens.inkSecondary, 0L, null, null, null,
                0L, null, 0L, 0, false, 0, 0, infoLabel, composer, 0, 0, 65530
            )

            // This checks only for blank input. The real format check runs when the button is
            // pressed, in RecoveryEmailSendAction, so any non-blank text enables the button.
            val isEmailValid = !emailState.value.isBlank()
            // The button is disabled while sending, so a second press cannot start another
            // request.
            val buttonEnabled = isEmailValid && statusState.value != SendStatus.SENDING
            val fillMod = androidx.compose.foundation.layout.c_2.d(w2.o_2.a, 1.0f)

            // send to recovery email button
            val keysChanged = composer.changedInstance(scope) or composer.changed(enabled) or composer.changedInstance(onEmailChange) or
                composer.changedInstance(session) or composer.changedInstance(apiClient) or composer.changedInstance(view) or composer.changed(onSend)
            var logCallback = composer.rememberedValue()
            if (keysChanged || logCallback == androidx.compose.runtime.Composer.Empty) {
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
            ActionButton.invoke(
                logCallback as () -> Unit,
                fillMod,
                buttonEnabled,
                null,
                RecoveryEmailAddSingletons.sendButtonContent,
                composer,
                24624,
                8,
            )
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
