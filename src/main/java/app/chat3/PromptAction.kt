/*
 * Pairs a title with the callback that runs when the action is chosen.
 */
package app.chat3

data class PromptAction(
    val title: String,
    val run: () -> Unit,
)
