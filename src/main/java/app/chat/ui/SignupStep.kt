package app.chat.ui

import chat.bipe.app.R

/** Title and optional subtitle of each sign-up step that has a form, and the labels of its footer's buttons. */
enum class SignupStep(
    val titleRes: Int,
    val subtitleRes: Int?,
    val primaryAction: StepAction,
    val secondaryActions: List<StepAction> = emptyList(),
) {
    INVITE_CODE(
        R.string.bipe_signup_invite_title,
        R.string.bipe_signup_invite_subtitle,
        StepAction(R.string.bipe_action_continue),
        listOf(StepAction(R.string.bipe_signup_no_invite)),
    ),
    NAME(R.string.bipe_signup_name_title, null, StepAction(R.string.bipe_action_continue)),
    FALLBACK(
        R.string.bipe_signup_fallback_title,
        R.string.bipe_signup_fallback_subtitle,
        StepAction(R.string.bipe_signup_email),
        listOf(StepAction(R.string.bipe_signup_skip)),
    ),
}

/** A footer button of a sign-up step: its label. */
class StepAction(val labelRes: Int)
