package app.settings2

import kotlinx.coroutines.flow.update

/** Click action on a guardian row: mode 0 drops the user from the pending ids; any other mode clears
 *  the pending guardians and adds the user while fewer than three guardians are listed. */
internal class UserListUpdater(
	private val repository: SessionsViewModel,
	private val user: GuardianRow,
	private val mode: Int,
) : Function0<Unit> {
	override fun invoke() {
		when (mode) {
			0 -> {
				val id = user.userId
				val currentGuardians = repository.guardians.value
				// Pending ids become every listed guardian except this user.
				repository.setPendingIds(currentGuardians.guardians.map { it.userId }.filter { it != id })
			}
			else -> {
				val id = user.userId
				val prev = repository.guardians.value
				val currentGuardians = prev.guardians.map { it.userId }
				// Pending guardians are cleared first. The ids used below were captured before the
				// clear.
				repository.guardians
					.update { guardians -> guardians.copy(pendingGuardians = null) }
				val guardians = repository.guardians.value
				// The list holds at most three guardians, and a user already listed is never added
				// twice.
				if (guardians.guardians.size < 3 && id !in currentGuardians) {
					repository.setPendingIds(currentGuardians + id)
				}
				Unit
			}
		}
	}
}
