package app.timeline

import app.dalbera.model.TextFormat
import app.people.Person
import org.gallarel.rustcomponents.sdk.Room

/**
 * Loads the display name and avatar of every user in [userIds] from the SDK into
 * [RoomTimelineViewModel.roomState]. A failed lookup counts as "unknown"; users still
 * without a usable display name are resolved through the view model.
 */
class MemberLoader(
    private val userIds: Set<String>,
    private val viewModel: RoomTimelineViewModel,
    private val targetRoom: Room,
) {

    suspend fun load() {
        // memberDisplayName/memberAvatarUrl may throw for a member the SDK has not cached;
        // treat that as "unknown" instead of aborting the whole load.
        val profiles = userIds.associateWith { userId ->
            val displayName = try { targetRoom.memberDisplayName(userId) } catch (_: Throwable) { null }
            // Caught separately, so a failed avatar lookup keeps the display name and vice versa.
            val avatarUrl = try { targetRoom.memberAvatarUrl(userId) } catch (_: Throwable) { null }
            Pair(displayName, avatarUrl)
        }
        // Only users lacking a usable SDK name are sent on; an empty set still makes the call.
        val missingDisplayName = profiles
            .filter { (userId, profile) -> TextFormat.pickDisplayName(profile.first, userId) == null }

        // Names looked up for the users whose display name could not be resolved locally.
        val fetchedNames = viewModel.mergeUserProfiles(missingDisplayName.keys.toList())

        val members = profiles.mapValues { (userId, profile) ->
            val (displayName, avatarUrl) = profile
            MemberInfo(
                name = TextFormat.resolveDisplayName(userId, null, displayName, fetchedNames[userId], Person.loaderFactory()),
                avatarUrl = avatarUrl,
            )
        }
        // Later entries win: these replace existing members with the same ID, others stay.
        viewModel.roomState = viewModel.roomState.copy(
            members = viewModel.roomState.members + members
        )
        // Runs after roomState is replaced so it sees these members.
        viewModel.updateTypingNames()
        viewModel.rebuildTimelineItems()
    }

}
