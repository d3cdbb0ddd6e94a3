package app.ui

/** The steps of the sign-up flow that a button or a link can send the user to. */
enum class OnboardingStep {
    NAME,
    CREATE,
    PIN,
    INVITE_CODE,
    WAITLIST,
}
