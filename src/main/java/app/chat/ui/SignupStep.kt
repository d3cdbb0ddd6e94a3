package app.chat.ui

import chat.bipe.app.R

/** Title and optional subtitle of each sign-up step that has a form. */
enum class SignupStep(val titleRes: Int, val subtitleRes: Int?) {
    INVITE_CODE(R.string.bipe_signup_invite_title, R.string.bipe_signup_invite_subtitle),
    NAME(R.string.bipe_signup_name_title, null),
    FALLBACK(R.string.bipe_signup_fallback_title, R.string.bipe_signup_fallback_subtitle),
}
