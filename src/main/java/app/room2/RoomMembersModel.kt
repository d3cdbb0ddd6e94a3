/*
 * Turns a room's raw member list into sorted joined, invited and banned lists exposed as state
 * flows, and runs power-level, kick, ban and unban calls on a room fetched from the session.
 * updateMembers is the entry point: it records the signed-in user's power level, maps the members,
 * marks duplicate names, decides editability and then calls updateFilteredLists. updateSearchQuery
 * reruns only the filtering. getAvailableActions reads the permissions flow and the stored own
 * power level, so its answers depend on updateMembers having run. performAction launches in the
 * given scope and reports failures through actionFailed.
 */
package app.room2

import app.api.CollectionUtils
import app.matrix.AccountSession
import app.dalbera.model.TextFormat
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.MembershipState
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.RoomMember
import org.gallarel.rustcomponents.sdk.UserPowerLevelUpdate
import uniffi.matrix_sdk.RoomMemberRole

/**
 * Centralized model for room member management logic.
 * Handles state updates, filtering, permissions, and member actions.
 */
class RoomMembersModel(
    private val roomId: String,
    internal val scope: CoroutineScope,
    private val session: AccountSession
) {
    // --- State Management ---
    private val _searchQuery = MutableStateFlow("")
    val searchQuery = _searchQuery.asStateFlow()

    private val _joinedMembers = MutableStateFlow<List<GroupMember>>(emptyList())
    val joinedMembers = _joinedMembers.asStateFlow()

    private val _invitedMembers = MutableStateFlow<List<GroupMember>>(emptyList())
    val invitedMembers = _invitedMembers.asStateFlow()

    private val _bannedMembers = MutableStateFlow<List<GroupMember>>(emptyList())
    val bannedMembers = _bannedMembers.asStateFlow()

    private val _permissions = MutableStateFlow(RoomRights(
        false,
        false,
        false,
        false
    ))
    /**
     * This is the mutable flow itself, not a read-only view. The banned list and
     * getAvailableActions both read its value, and the banned list is only rebuilt on the next
     * updateMembers or updateSearchQuery call.
     */
    val permissions = _permissions

    private val _isEditable = MutableStateFlow(false)
    val isEditable = _isEditable.asStateFlow()

    private val _isLoading = MutableStateFlow(true)
    val isLoading = _isLoading

    private val _isSaving = MutableStateFlow(false)
    val isSaving = _isSaving.asStateFlow()

    /**
     * Holds the unfiltered mapped members from the last updateMembers call; the three exposed
     * lists are always derived from it.
     */
    private var members: List<GroupMember> = emptyList()
    /**
     * Stays 0 until a list containing the signed-in user arrives, and keeps its previous value if
     * a later list lacks that user.
     */
    private var ownPowerLevel: Long = 0
    /**
     * When true, updateMembers marks the list editable regardless of member levels.
     */
    var isLoaded = false

    /**
     * Updates the member list and triggers all filtering/permission recalculation.
     */
    fun updateMembers(roomMembers: List<RoomMember>) {
        val myMember = roomMembers.find { it.userId == session.userId }
        if (myMember != null) {
            ownPowerLevel = RoomMemberUtils.value(myMember.powerLevel)
        }

        // Map to GroupMember, filtering out 'leave' or 'unknown' states
        val groupMembers = roomMembers.mapNotNull { rm ->
            val membershipState = when (rm.membership) {
                is MembershipState.Join -> Membership2.JOINED
                is MembershipState.Invite -> Membership2.INVITED
                is MembershipState.Ban -> Membership2.BANNED
                else -> return@mapNotNull null
            }

            // A member whose suggested role is CREATOR becomes ADMIN and is flagged isCreator.
            // Every other member gets a role from roleForPowerLevel, computed from the same level
            // that is stored in level.
            GroupMember(
                person = Person(
                    userId = rm.userId,
                    displayName = TextFormat.resolveDisplayName(
                        rm.userId,
                        null,
                        rm.displayName,
                        null,
                        app.people.Person.loaderFactory()
                    ),
                    avatarUrl = rm.avatarUrl,
                    null
                ),
                membership = membershipState,
                role = if (rm.suggestedRoleForPowerLevel == RoomMemberRole.CREATOR) MemberRole.ADMIN else roleForPowerLevel(RoomMemberUtils.value(rm.powerLevel)),
                isYou = rm.userId == session.userId,
                isCreator = rm.suggestedRoleForPowerLevel == RoomMemberRole.CREATOR,
                level = RoomMemberUtils.value(rm.powerLevel),
                isNameAmbiguous = rm.isNameAmbiguous
            )
        }

        // Flag ambiguity based on actual duplicates in the current list
        val duplicates = CollectionUtils.findDuplicateKeys(groupMembers.associate { it.person.userId to it.person.displayName })
        // A member that already reports isNameAmbiguous keeps that flag; the copy only turns the
        // flag on for userIds returned by findDuplicateKeys.
        members = groupMembers.map { member ->
            if (duplicates.contains(member.person.userId)) member.copy(isNameAmbiguous = true) else member
        }

        // Power-level editing is shown when forced, or when any non-creator member
        // has a power level outside the standard ones (0, 50, 100).
        val standardLevels = setOf(100L, 50L, 0L)
        val isCurrentlyEditable = if (isLoaded) {
            true
        } else {
            // For example, members at 100, 50 and 0 plus a creator at 150 give false, while a
            // single non-creator at 75 gives true.
            members.any {
                !it.isCreator && it.level !in standardLevels
            }
        }
        _isEditable.value = isCurrentlyEditable

        // This runs last so the exposed lists are built from the newly mapped members.
        updateFilteredLists()
    }

    /**
     * Updates the search query and filters the current member lists.
     */
    fun updateSearchQuery(query: String) {
        _searchQuery.value = query
        // The stored members are filtered again; no member data is fetched.
        updateFilteredLists()
    }

    /**
     * Returns the list of permitted actions for a specific member based on global permissions and rank.
     */
    fun getAvailableActions(member: GroupMember): List<MemberAction> {
        val myPermissions = permissions.value
        val targetLevel = member.level
        // For joined-member actions, the signed-in user, a creator, or anyone at or above our own
        // level cannot be acted on. For example, with our own level at 50, a target at 0 gets
        // actions, but a target at 50 or 100 gets none.
        val isHigherOrEqualRank = member.isYou || member.isCreator || targetLevel >= ownPowerLevel

        return buildList {
            // No action is ever offered on oneself, whatever the membership.
            if (member.isYou) return@buildList

            when (member.membership) {
                Membership2.JOINED -> {
                    if (myPermissions.canChangeRoles && !isHigherOrEqualRank) {
                        // Each role is offered the two other role changes; MEMBER has no demotion
                        // entry.
                        val promotionActions = when (member.role) {
                            MemberRole.MEMBER -> listOf(MemberAction.MAKE_ADMIN, MemberAction.MAKE_MODERATOR)
                            MemberRole.ADMIN -> listOf(MemberAction.MAKE_MODERATOR, MemberAction.REMOVE_ADMIN)
                            MemberRole.MODERATOR -> listOf(MemberAction.MAKE_ADMIN, MemberAction.REMOVE_MODERATOR)
                        }
                        addAll(promotionActions)
                    }

                    if (myPermissions.canKick && !isHigherOrEqualRank) {
                        add(MemberAction.REMOVE)
                    }

                    if (myPermissions.canBan && !isHigherOrEqualRank) {
                        add(MemberAction.BAN)
                    }
                }

                // Invited and banned members skip the rank check, so only the kick or ban
                // permission decides.
                Membership2.INVITED -> {
                    if (myPermissions.canKick) {
                        add(MemberAction.CANCEL_INVITE)
                    }
                }

                Membership2.BANNED -> {
                    if (myPermissions.canBan) {
                        add(MemberAction.UNBAN)
                    }
                }
            }
        }
    }

    /**
     * Returns the current Matrix room object, or null if it cannot be loaded.
     */
    internal fun getRoom(): Room? {
        // Any Throwable from the client, not only an Exception, becomes null, so callers see a
        // missing room and a failed lookup the same way.
        return try {
            session.client.getRoom(roomId)
        } catch (_: Throwable) {
            null
        }
    }

    /** Set when a member action (BipeActionsCoroutine's kind 23) failed. */
    val actionFailed = androidx.compose.runtime.mutableStateOf(false)

    /** Gives [targetUserId] the power [level] in [room]. */
    suspend fun setPowerLevel(room: Room, targetUserId: String, level: Long) = setUserPowerLevel(room, targetUserId, level)

    private suspend fun setUserPowerLevel(room: Room, targetUserId: String, level: Long) {
        room.updatePowerLevelsForUsers(listOf(UserPowerLevelUpdate(userId = targetUserId, powerLevel = level)))
    }

    /**
     * Runs the given action on the member in the model's scope.
     */
    fun performAction(action: MemberAction, member: GroupMember) {
        // With no room, the action is dropped without setting actionFailed.
        val room = getRoom() ?: return
        val userId = member.person.userId
        scope.launch {
            try {
            when (action) {
                // Levels 100, 50 and 0 match the standard set that updateMembers uses to decide
                // editability.
                MemberAction.MAKE_ADMIN -> setUserPowerLevel(room, userId, 100L)
                MemberAction.MAKE_MODERATOR -> setUserPowerLevel(room, userId, 50L)
                MemberAction.REMOVE_ADMIN, MemberAction.REMOVE_MODERATOR -> setUserPowerLevel(room, userId, 0L)
                MemberAction.REMOVE, MemberAction.CANCEL_INVITE -> room.kickUser(userId, null)
                MemberAction.BAN -> room.banUser(userId, null)
                MemberAction.UNBAN -> room.unbanUser(userId, null)
            }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine ends as cancelled and is not reported
                // as a failed action.
                throw e
            } catch (e: Exception) {
                // The flag is only ever set to true here; nothing in this class clears it.
                actionFailed.value = true
            }
        }
    }

    /**
     * Filters and sorts the internal member lists based on the current search query.
     */
    private fun updateFilteredLists() {
        val query = _searchQuery.value

        val filtered = members.filter { it.person.matches(query) }

        // Names are compared with RoomMemberUtils.collator rather than in plain string order.
        val byName = compareBy<GroupMember, String>(RoomMemberUtils.collator) { it.person.displayName }

        // Joined members are sorted by role first, then by name within each role.
        _joinedMembers.value = filtered
            .filter { it.membership == Membership2.JOINED }
            .sortedWith(compareBy<GroupMember> { it.role }.then(byName))

        _invitedMembers.value = filtered
            .filter { it.membership == Membership2.INVITED }
            .sortedWith(byName)

        // Banned members should only be visible to those with Ban permission
        _bannedMembers.value = if (_permissions.value.canBan) {
            filtered
                .filter { it.membership == Membership2.BANNED }
                .sortedWith(byName)
        } else {
            emptyList()
        }
    }
}
