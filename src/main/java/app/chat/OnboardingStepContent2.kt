package app.chat

import app.dalbera.ui.OnboardingButton
import app.dalbera.ui.OnboardingState
import i1.v_2
import app.compose.runtime.a1_2
import app.compose.runtime.r_2

class OnboardingStepContent2(private val step: OnboardingState, private val enabled: Boolean, private val viewModel: JoinGroupViewModel, private val nameState: a1_2<String>) :
    (v_2, r_2, Int) -> Unit {

    override fun invoke(stepScope: v_2, composer: r_2, i: Int) {
        // When composer.R returns false, the else path calls composer.U() and nothing is drawn.
        if (composer.R(i and 1, (i and 0x11) != 16)) {
            val str1 = n3.c_2.u0(step.primaryButton.title, composer)
            // The primary card's flag is the negation of ff.p_2.v0 applied to the current name.
            val cVar = !ff.p_2.v0(nameState.value)
            val flag1 = composer.h(viewModel)
            var obj = composer.O()
            // A new PixPreview(4) is made only when composer.h reports a change for viewModel or
            // the stored value equals k2.m_2.a. Otherwise the stored callback is reused.
            if (flag1 || obj == k2.m_2.a) {
                obj = PixPreview(4, viewModel)
                composer.k0(obj)
            }
            SignupScreens.ActionCard(str1, cVar, enabled, (obj as () -> Unit), composer, 0, 0)
            for (i in step.secondaryButtons) {
                val str2 = n3.c_2.u0((i as OnboardingButton).title, composer)
                val flag2 = composer.h(viewModel)
                var obj2 = composer.O()

                if (flag2 || obj2 == k2.m_2.a) {
                    // Every secondary button gets action 5, which sets submitting. The button
                    // itself supplies only its title.
                    obj2 = PixPreview(5, viewModel)
                    composer.k0(obj2)
                }
                SignupScreens.TextLinkButton(str2, false, (obj2 as () -> Unit), composer, 0)
            }
            return
        }
        composer.U()
    }
}
