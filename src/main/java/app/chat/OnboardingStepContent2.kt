@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.chat

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.chat.ui.SignupStep as OnboardingState
import app.chat.ui.StepAction
import app.recovery.compose

/** The invite-code step's footer (InviteCodeScreen): its continue button, then one text button per secondary button. */
class OnboardingStepContent2(private val step: OnboardingState, private val enabled: Boolean, private val viewModel: JoinGroupViewModel, private val nameState: State<String>) :
    (ColumnScope, Composer, Int) -> Unit {

    override fun invoke(stepScope: ColumnScope, composer: Composer, i: Int) {
        // When composer.shouldExecute returns false, the else path calls composer.skipToGroupEnd() and nothing is drawn.
        if (composer.shouldExecute((i and 0x11) != 16, i and 1)) {
            val str1 = composer.compose { stringResource(step.primaryAction.labelRes) }
            // The primary card's flag is the negation of isBlank applied to the current name.
            val cVar = !nameState.value.isBlank()
            val flag1 = composer.changed(viewModel)
            var obj = composer.rememberedValue()
            // A new PixPreview(4) is made only when composer.changed reports a change for viewModel or
            // the stored value equals Composer.Empty. Otherwise the stored callback is reused.
            if (flag1 || obj == Composer.Empty) {
                obj = PixPreview(4, viewModel)
                composer.updateRememberedValue(obj)
            }
            // enabled is the button's spinner: the code is being checked.
            ButtonComponents.PrimaryButton(str1, cVar, enabled, (obj as () -> Unit), composer, 0, 0)
            for (i in step.secondaryActions) {
                val str2 = composer.compose { stringResource((i as StepAction).labelRes) }
                val flag2 = composer.changed(viewModel)
                var obj2 = composer.rememberedValue()

                if (flag2 || obj2 == Composer.Empty) {
                    // Every secondary button gets action 5, which sets submitting. The button
                    // itself supplies only its title.
                    obj2 = PixPreview(5, viewModel)
                    composer.updateRememberedValue(obj2)
                }
                ButtonComponents.TertiaryButton(str2, false, (obj2 as () -> Unit), composer, 0)
            }
            return
        }
        composer.skipToGroupEnd()
    }
}
