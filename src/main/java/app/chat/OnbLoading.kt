package app.chat

import app.dalbera.ui.OnboardingButton
import app.ui.OnboardingStep
import chat.bipe.app.R

/**
 * How the sign-up may start: still loading, with a valid invite, invite-only, or open to all. The
 * welcome shows its [label], its primary button and its other buttons, each leading to a step.
 */
enum class OnbLoading(val label: Int, val primaryButton: OnboardingButton, val secondaryButtons: List<OnboardingButton>) {
    LOADING(R.string.bipe_onboarding_welcome, OnboardingButton(R.string.bipe_signup_start, OnboardingStep.NAME), emptyList()),
    INVITED(R.string.bipe_onboarding_invited, OnboardingButton(R.string.bipe_onboarding_accept_invite, OnboardingStep.NAME), emptyList()),
    INVITE_ONLY(
        R.string.bipe_onboarding_welcome,
        OnboardingButton(R.string.bipe_onboarding_have_code, OnboardingStep.INVITE_CODE),
        listOf(OnboardingButton(R.string.bipe_signup_no_invite, OnboardingStep.WAITLIST)),
    ),
    OPEN(
        R.string.bipe_onboarding_welcome,
        OnboardingButton(R.string.bipe_signup_start, OnboardingStep.NAME),
        listOf(OnboardingButton(R.string.bipe_onboarding_have_code, OnboardingStep.INVITE_CODE)),
    ),
}

/** The welcome's name for it. */
typealias OnboardingState = OnbLoading
