/*
 * Pairs an Int title with the OnboardingStep that the button leads to.
 */
package app.dalbera.ui

import app.ui.OnboardingStep

data class BipeOnboardingButton(
    val title: Int,
    val target: OnboardingStep,
)

typealias OnboardingButton = BipeOnboardingButton
