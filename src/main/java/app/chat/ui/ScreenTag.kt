package app.chat.ui

/** Test tags of the sign-up steps. */
enum class ScreenTag(val tag: String) {
    SIGNUP_INVITE_CODE("signup-invite-code"),
    SIGNUP_NAME("signup-name"),
    SIGNUP_PIN("signup-pin"),
    SIGNUP_FALLBACK("signup-fallback"),
}
