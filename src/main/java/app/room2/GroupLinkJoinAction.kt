/*
 * Starts a background join through a group link when invoked, guarding against a second start
 * while the shared join state is JOINING.
 */
package app.room2

import androidx.compose.runtime.MutableState
import app.agenda.BackgroundActionJob
import app.people.PeopleService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GroupLinkJoinAction(
    private val scope: CoroutineScope,
    private val joinState: MutableState<JoinStatus>,
    private val peopleService: PeopleService,
    private val onResult: (String?) -> Unit,
    private val link: String,
) : () -> Unit {
    override fun invoke() {
        // Repeat invocations during a join in progress are ignored.
        if (joinState.value == JoinStatus.JOINING) return
        joinState.value = JoinStatus.JOINING
        scope.launch(
            block = BackgroundActionJob(peopleService, onResult, link, joinState),
        )
    }
}
