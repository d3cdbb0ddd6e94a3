package app.timeline

import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.messageEventContentFromMarkdown

/**
 * Click action: kind 0 sends [greeting] into the room's timeline, any other kind
 * stores it as the report target.
 */
class GreetingAction(
    private val viewModel: RoomTimelineViewModel,
    private val greeting: String,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
        // With no timeline, kind 0 does nothing; sending runs on viewModel.scope, so invoke
        // returns before the send finishes.
        0 -> viewModel.timeline?.let { handle ->
            viewModel.scope.launch { handle.send(messageEventContentFromMarkdown(greeting)) }
        }
        else -> { viewModel.reportTargetState.value = greeting }
        }
    }
}
