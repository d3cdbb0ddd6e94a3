/*
 * Supplies the buttons for a signup step as a Compose content lambda that takes a ColumnScope, a
 * Composer and a changed-flags int. The constructor fixes the step, the view model, two observed
 * State holders and a branch number. On every pass, invoke reads the states and picks which
 * buttons to emit. Branch 0 shows either an add-email button with an optional link button, or a
 * continue button, and then one tertiary button per secondary action. Any other branch shows a
 * single continue button, and both states decide the value passed to it. Each click handler is a
 * view-model method reference cached in the composer's remembered slots.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.chat

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.ui.SignupStep as OnboardingState
import app.recovery.compose
import chat.bipe.app.R
import kotlin.reflect.KFunction0

/**
 * Implements Function3 directly, so an instance can stand in for a ColumnScope content lambda with
 * an explicit composer and flags. All fields are vals, so only the State values can differ between
 * passes.
 */
class OnboardingStepContent(
    @JvmField val state: OnboardingState,
    @JvmField val viewModel: JoinGroupViewModel,
    primaryState: State<*>,
    secondaryState: State<*>,
    @JvmField val branch: Int
) : Function3<ColumnScope, Composer, Int, Unit> {
    /**
     * In branch 0 it is compared with CallEvent.CHOOSE to pick the layout. In any other branch it
     * must hold a String, because invoke casts it.
     */
    @JvmField
    val primaryState: State<*> = primaryState

    /**
     * In branch 0 it is only checked for null, which gates the spacer and the link button. In any
     * other branch it must hold a Boolean for the cast in invoke.
     */
    @JvmField
    val secondaryState: State<*> = secondaryState

    /**
     * The int carries the caller's change flags, and only bits 0 and 4 are inspected, through the
     * mask 0x11.
     */
    override fun invoke(scopeStep: ColumnScope, composer: Composer, i: Int) {
        // Branch 0 builds the email-related buttons, and every other value, not just 1, takes the
        // else layout.
        when (branch) {
            0 -> {
                // The first shouldExecute argument is false only when the masked bits equal 16.
                // For example, i = 16 gives 16 and 0x11 = 16, so false, while i = 0 or i = 17
                // gives true; the low bit goes in separately as the second argument.
                val i2 = i

                // When this check fails, composer.skipToGroupEnd() runs instead and no buttons are emitted.
                if (composer.shouldExecute(i2 and 0x11 != 16, i2 and 1)) {
                    // The outer replace groups use different keys for the CHOOSE layout and the
                    // continue layout, so when the state flips the composer treats them as
                    // different content instead of matching their slots.
                    if (primaryState.value == CallEvent.CHOOSE) {
                        composer.startReplaceGroup(970754355)
                        // The label comes from the step's primary action resource, the same one
                        // the else branch uses for its continue button.
                        val addEmailLabel = composer.compose { stringResource(state.primaryAction.labelRes) }

                        // Remembered function reference, recreated when the view model changes
                        val addEmailHandler = composer.changed(viewModel)
                        // A new reference is built and stored with k0 only when h(viewModel) is
                        // true or the stored value is Composer.Empty; otherwise the stored reference is
                        // reused, so the button keeps the same callback object across passes.
                        var addEmailProvided = composer.rememberedValue()
                        val addEmailFresh =
                            addEmailHandler ||
                                    (addEmailProvided ===
                                            Composer.Empty)
                        if (addEmailFresh) {
                            addEmailProvided = viewModel::addEmail
                            composer.updateRememberedValue(addEmailProvided)
                        }
                        val addEmailCallback = addEmailProvided

                        // Both flags after the label are the constant false here, whereas the else
                        // branch passes its computed value in the first of these positions.
                        ButtonComponents.PrimaryButton(
                            addEmailLabel,
                            false,
                            false,
                            addEmailCallback as KFunction0<Unit>,
                            composer,
                            0,
                            6
                        )
                        // Only null versus non-null matters here, because the held value itself is
                        // never read.
                        if (secondaryState.value != null) {
                            composer.startReplaceGroup(970995132)
                            // 8dp spacer above the link button
                            composer.compose { Spacer(Modifier.height(8.dp)) }

                            val linkGoogleLabel = composer.compose { stringResource(R.string.bipe_link_google) }

                            val linkGoogleHandler = composer.changed(viewModel)
                            var linkGoogleProvided = composer.rememberedValue()
                            val linkGoogleFresh =
                                linkGoogleHandler ||
                                        (linkGoogleProvided ===
                                                Composer.Empty)
                            if (linkGoogleFresh) {
                                // Each rememberedValue call reads the next slot in order, so this
                                // linkAccount reference sits in its own slot after the add-email
                                // reference.
                                linkGoogleProvided = viewModel::linkAccount
                                composer.updateRememberedValue(linkGoogleProvided)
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
                            // This empty group keeps the nesting balanced, since both paths open
                            // exactly one inner group. The two endReplaceGroup calls below then
                            // close the inner group and then the outer one; without it, the first
                            // end would close the outer group.
                            composer.startReplaceGroup(968467640)
                        }
                        composer.endReplaceGroup()
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(971199732)
                        val continueLabel = composer.compose { stringResource(R.string.bipe_action_continue) }

                        val continueHandler = composer.changed(viewModel)
                        var continueProvided = composer.rememberedValue()
                        val continueFresh =
                            continueHandler ||
                                    (continueProvided ===
                                            Composer.Empty)
                        if (continueFresh) {
                            // The continue layout submits the email instead of adding one. It is
                            // cached the same way, and is rebuilt only when the view model changes
                            // or the slot is empty.
                            continueProvided = viewModel::submitEmail
                            composer.updateRememberedValue(continueProvided)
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
                        // This path has no inner group, so a single end closes it right after the
                        // button.
                        composer.endReplaceGroup()
                    }

                    // This runs after either layout, so the skip buttons appear below whichever
                    // primary button was shown. An empty list adds no buttons.
                    val skipButtons = state.secondaryActions
                    val mapStrings = skipButtons.iterator()
                    while (mapStrings.hasNext()) {
                        val wide = mapStrings.next()
                        // Labels differ per action, but every button built by this loop calls
                        // viewModel::skipEmail.
                        val skipLabel = composer.compose { stringResource(wide.labelRes) }

                        val sanitizePasswordStrict2 = composer.changed(viewModel)
                        var hardened = composer.rememberedValue()
                        val force = sanitizePasswordStrict2 || hardened ===
                                Composer.Empty
                        if (force) {
                            hardened = viewModel::skipEmail
                            composer.updateRememberedValue(hardened)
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
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // This uses the same skip test as branch 0: i = 16 gives false, while i = 1 gives
                // 1 and 0x11 = 1, so true.
                val i3 = i

                if (composer.shouldExecute(i3 and 0x11 != 16, i3 and 1)) {
                    val continueText = state.primaryAction
                    val continueToken = continueText.labelRes
                    val continueLabel = composer.compose { stringResource(continueToken) }

                    val sanitizePassword = primaryState.value as String
                    // The computed value is true only for a non-blank String together with a true
                    // flag. For example, "abc" with true gives true, while "  " with true or "abc"
                    // with false gives false.
                    val willEnable = secondaryState.value as Boolean

                    // Enabled only for a non-blank name
                    val continueProvided = !sanitizePassword.isBlank() && willEnable


                    val continueFresh = composer.changed(viewModel)
                    var continueCallback = composer.rememberedValue()
                    val continueShake =
                        continueFresh || (continueCallback === Composer.Empty)


                    if (continueShake) {

                        // continueFromName is kept across passes and is replaced only when changed
                        // reports a different view model or the slot is still empty.
                        continueCallback = viewModel::continueFromName

                        composer.updateRememberedValue(continueCallback)

                    }

                    // The computed continueProvided goes where branch 0 passes false, so this is
                    // the only button whose flag in that position depends on state.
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
                    composer.skipToGroupEnd()
                }
            }
        }
    }


}
