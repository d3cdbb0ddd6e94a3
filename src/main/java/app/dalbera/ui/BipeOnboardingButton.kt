package app.dalbera.ui

data class BipeOnboardingButton(
    val title: Int,
    val target: OnboardingMediaImportTarget,
)
