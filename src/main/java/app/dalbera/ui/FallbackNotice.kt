package app.dalbera.ui

import chat.bipe.app.R

/**
 * A notice that asks for a way back into the account: its title, body, the main action and the
 * actions that put the notice off.
 */
enum class FallbackNotice(
    val titleRes: Int,
    val bodyRes: Int,
    val primaryAction: Action,
    val secondaryActions: List<Action>,
) {
    RECOVERY(
        R.string.bipe_fallback_title,
        R.string.bipe_fallback_reminder,
        Action(R.string.bipe_fallback_email),
        listOf(Action(R.string.bipe_fallback_skip)),
    );

    /** One button of the notice, by its label. */
    class Action(val labelRes: Int)
}
