package app.ui

/** The steps of the sign-up flow that a button, a link or the PIN field can send the user to. */
enum class OnboardingStep {
    NAME,
    CREATE,
    PIN,
    PIN_CONFIRM,
    FALLBACK,
    INVITE_CODE,
    WAITLIST,
}
