package app.chat

import chat.bipe.app.R
import app.compose.runtime.r2_2
import kotlin.reflect.KFunction0
import app.dalbera.ui.OnboardingState

/**
 * Branch 0 draws the email-step buttons; any other value draws the single continue button of the
 * name step.
 */
class OnboardingStepContent(
    @JvmField val state: OnboardingState,
    @JvmField val viewModel: JoinGroupViewModel,
    primaryState: k2.a1_2<*>,
    secondaryState: k2.a1_2<*>,
    @JvmField val branch: Int
) : Function3<i1.v_2, k2.r_2, Int, Unit> {
    @JvmField
    val primaryState: r2_2<*> = primaryState

    @JvmField
    val secondaryState: r2_2<*> = secondaryState

    override fun invoke(scopeStep: i1.v_2, composer: k2.r_2, i: Int) {
        when (branch) {
            0 -> {
                val i2 = i

                // When this check fails, composer.U() runs instead and no buttons are emitted.
                if (chat.bipe.app.R(i2 and 1, i2 and 0x11 != 16)) {
                    // On CHOOSE the step offers adding an email, plus linking when secondaryState
                    // holds a value; any other value shows only the continue button that submits
                    // the email.
                    if (primaryState.value == CallEvent.CHOOSE) {
                        composer.a0(970754355)
                        val addEmailLabel = n3.c_2.u0(state.primaryAction.labelRes, composer)

                        // Remembered function reference, recreated when the view model changes
                        val addEmailHandler = composer.h(viewModel)
                        // A new reference is built and stored with k0 only when h(viewModel) is
                        // true or the stored value is k2.m_2.a; otherwise the stored reference is
                        // reused, so the button keeps the same callback object across passes.
                        var addEmailProvided = composer.O()
                        val addEmailFresh =
                            addEmailHandler ||
                                    (addEmailProvided ===
                                            k2.m_2.a)
                        if (addEmailFresh) {
                            addEmailProvided = viewModel::addEmail
                            composer.k0(addEmailProvided)
                        }
                        val addEmailCallback = addEmailProvided

                        ButtonComponents.PrimaryButton(
                            addEmailLabel,
                            false,
                            false,
                            addEmailCallback as KFunction0<Unit>,
                            composer,
                            0,
                            6
                        )
                        if (secondaryState.value != null) {
                            composer.a0(970995132)
                            // 8dp spacer above the link button
                            i1.c_2.d(composer,
                                androidx.compose.foundation.layout.c_2.f(w2.o_2.a, 8))

                            // This label is a fixed resource, not taken from state.
                            val linkGoogleLabel = n3.c_2.u0(R.string.bipe_link_google, composer)

                            val linkGoogleHandler = composer.h(viewModel)
                            var linkGoogleProvided = composer.O()
                            val linkGoogleFresh =
                                linkGoogleHandler ||
                                        (linkGoogleProvided ===
                                                k2.m_2.a)
                            if (linkGoogleFresh) {
                                linkGoogleProvided = viewModel::linkAccount
                                composer.k0(linkGoogleProvided)
                            }
                            val linkGoogleCallback = linkGoogleProvided

                            ButtonComponents.SecondaryButton(
                                linkGoogleLabel,
                                null,
                                null,
                                false,
                                linkGoogleCallback as KFunction0<Unit>,
                                composer,
                                0,
                                14
                            )
                        } else {
                            composer.a0(968467640)
                        }
                        // Each a0 on this path is matched by one p(false): one for 970754355 and
                        // one for whichever of 970995132 or 968467640 ran; dropping either leaves
                        // them unbalanced.
                        composer.p(false)
                        composer.p(false)
                    } else {
                        composer.a0(971199732)
                        val continueLabel = n3.c_2.u0(R.string.bipe_action_continue, composer)

                        val continueHandler = composer.h(viewModel)
                        var continueProvided = composer.O()
                        val continueFresh =
                            continueHandler ||
                                    (continueProvided ===
                                            k2.m_2.a)
                        if (continueFresh) {
                            continueProvided = viewModel::submitEmail
                            composer.k0(continueProvided)
                        }
                        val continueCallback = continueProvided

                        ButtonComponents.PrimaryButton(
                            continueLabel,
                            false,
                            false,
                            continueCallback as KFunction0<Unit>,
                            composer,
                            0,
                            6
                        )
                        composer.p(false)
                    }

                    // One tertiary button per secondary action, each with its own label but all
                    // calling skipEmail; an empty list draws none.
                    val skipButtons = state.secondaryActions
                    val mapStrings = skipButtons.iterator()
                    while (mapStrings.hasNext()) {
                        val wide = mapStrings.next()
                        val skipLabel = n3.c_2.u0(wide.labelRes, composer)

                        // The stored slot is read again on every pass of the loop, so each button
                        // goes through the same reuse check.
                        val sanitizePasswordStrict2 = composer.h(viewModel)
                        var hardened = composer.O()
                        val force = sanitizePasswordStrict2 || hardened ===
                                k2.m_2.a
                        if (force) {
                            hardened = viewModel::skipEmail
                            composer.k0(hardened)
                        }
                        val button = hardened

                        ButtonComponents.TertiaryButton(
                            skipLabel,
                            false,
                            button as KFunction0<Unit>,
                            composer,
                            0
                        )
                    }
                } else {
                    composer.U()
                }
            }

            else -> {
                val i3 = i

                if (chat.bipe.app.R(i3 and 1, i3 and 0x11 != 16)) {
                    val continueText = state.primaryAction
                    val continueToken = continueText.labelRes
                    val continueLabel = n3.c_2.u0(continueToken, composer)

                    // Branches other than 0 require primaryState to hold a non-null String and
                    // secondaryState a non-null Boolean; any other value, null included, makes
                    // these casts throw.
                    val sanitizePassword = primaryState.value as String
                    // Enabling needs both a non-blank name and this flag: "Ann" with true enables,
                    // "  " with true or "Ann" with false does not.
                    val willEnable = secondaryState.value as Boolean

                    // Enabled only for a non-blank name
                    val continueProvided = !sanitizePassword.isBlank() && willEnable


                    val continueFresh = composer.h(viewModel)
                    var continueCallback = composer.O()
                    val continueShake =
                        continueFresh || (continueCallback === k2.m_2.a)


                    if (continueShake) {

                        continueCallback = viewModel::continueFromName

                        composer.k0(continueCallback)

                    }

                    ButtonComponents.PrimaryButton(
                        continueLabel,
                        continueProvided,
                        false,
                        continueCallback as KFunction0<Unit>,
                        composer,
                        0,
                        4
                    )

                } else {
                    composer.U()
                }
            }
        }
    }


}
