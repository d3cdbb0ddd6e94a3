/*
 * Keeps four invite slots for one account and publishes them as a SlotsState through a StateFlow.
 * The slot data comes from three places: invite ids saved in preferences, invite links saved in an
 * encrypted local store, and remote invites fetched through the account API with its token retry
 * policy. createInvite creates an invite, saves it, accepts it and then calls syncInvites.
 * syncInvites refreshes the cached remote invites and local links, then calls rebuildSlots.
 * rebuildSlots maps the saved ids to slots and then calls updateReminder, which picks a reminder
 * for the slots. getInviteForSlot reads the two caches, so it returns null until a sync has filled
 * them.
 */
package app.chat3

import android.content.Context
import app.api.model.AccountApi
import app.api.model.AgendaErrorCode
import app.api.model.BipeCreatedInvite
import app.api.model.Invite
import app.api.model.ServerFailure
import app.invites.NativeInviteStore
import app.invites2.InviteShare
import app.matrix.AccountSession
import app.prompt.PromptChoice
import app.dalbera.ui.PromptKind
import app.intent.AppUtils
import app.prompt.PromptSlotStore
import app.prompt.ReminderKind
import app.prompt.RuleSlot
import chat.bipe.core.BringPeopleState
import chat.bipe.core.InviteSlot
import chat.bipe.core.InviteSlotKind
import chat.bipe.core.bringPeopleReminder
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.notifications.DispatchSuspendLambda

class BringPeopleStore(
    context: Context,
    val session: AccountSession,
    val inviteApi: AccountApi,
    ) {
    /**
     * Holds the slot index and an invite that was created but not yet accepted. It is cleared only
     * after acceptInvite succeeds, so a retry on the same slot does not create a second invite.
     */
    private var pendingInvite: Pair<Int, BipeCreatedInvite>? = null
    private val prefsStore = BringPeopleOptions(context, session.userId)
    private val reminderStore = PromptSlotStore(context, session.userId)
    /** The account's prompt slot (BackgroundTask's kind 19 marks the X prompt shown in it). */
    internal val scope get() = reminderStore
    private val inviteRepository = NativeInviteStore(context, session.userId)
    /**
     * The phase stays Loading until syncInvites or createInvite sets another phase.
     */
    private val stateFlow = MutableStateFlow(SlotsState(emptyList(), null, null, SlotPhase.Loading, null, null))

    val state: StateFlow<SlotsState> = stateFlow.asStateFlow()

    /**
     * Holds the remote invites from the last successful fetch, keyed by id. Each sync replaces the
     * whole map.
     */
    private var remindersById: Map<String, Invite> = emptyMap()
    /**
     * Keyed by invite id, with the URL that createInvite stored. It is empty if the local store
     * fails to load.
     */
    private var linksBySlot: Map<String, String> = emptyMap()

    suspend fun createInvite(slotIndex: Int, name: String): InviteShare? {
        val trimmed = name.trim()
        // A blank name returns null and leaves the state unchanged.
        if (trimmed.isEmpty()) return null
        stateFlow.value = stateFlow.value.copy(phase = CreatingState(slotIndex))
        return try {
            // An invite already created for this slot by an earlier, failed attempt is reused.
            val cached = pendingInvite?.takeIf { it.first == slotIndex }?.second
            val created = cached ?: AccountApi.retryPolicy.runWithAccessToken(DispatchSuspendLambda(this, null, 11) as suspend () -> String, { AppUtils.createInvite(inviteApi, it) })
                .also { pendingInvite = slotIndex to it }
            inviteRepository.withDecryptedData {
                it.copy(links = it.links + (created.id to created.url), lastInviteToken = created.id, lastInviteCode = created.code)
            }
            // Saves the invite id against this slot index, so rebuildSlots can place the invite in
            // this slot.
            prefsStore.saveInviteToken(slotIndex, created.id)
            // If this accept call fails, pendingInvite stays set and the failure phase is shown.
            AccountApi.retryPolicy.runWithAccessToken(DispatchSuspendLambda(this, null, 11) as suspend () -> String, { AppUtils.acceptInvite(inviteApi, created.id, trimmed, it) })
            pendingInvite = null
            stateFlow.value = stateFlow.value.copy(phase = SlotPhase.Idle, editing = null)
            // Phase is already Idle at this point, so the sync does not keep a CreatingState
            // phase.
            syncInvites()
            InviteShare(created.url, created.expiresAt)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that this catch does not swallow coroutine cancellation.
            throw e
        } catch (e: Exception) {
            stateFlow.value = stateFlow.value.copy(
                phase = FailedState(e is ServerFailure && e.code == AgendaErrorCode.INVITE_QUOTA_EXHAUSTED),
            )
            null
        }
    }

    /** The slot whose name is being typed ([SlotsState.editing]), or none. */
    fun editSlot(index: Int?) {
        stateFlow.value = stateFlow.value.copy(editing = index)
    }

    fun getInviteForSlot(index: Int): InviteShare? {
        val slot = stateFlow.value.slots.getOrNull(index) ?: return null
        val id = slot.inviteId ?: return null
        // All four lookups must succeed, otherwise the result is null: the slot, its invite id, a
        // local link and a remote invite.
        val code = linksBySlot[id] ?: return null
        val remote = remindersById[id] ?: return null
        return InviteShare(code, remote.expiresAt)
    }

    suspend fun syncInvites() {
        try {
            val response = AccountApi.retryPolicy.runWithAccessToken(DispatchSuspendLambda(this, null, 11) as suspend () -> String, { AppUtils.fetchInvites(inviteApi, it) })
            val list = response.invites
            remindersById = list.associateBy { it.id }
            // Only the ids of invites that are not revoked are saved, so revoked invites drop out
            // of the slots on rebuild.
            prefsStore.saveInvites(list.filter { it.status != "revoked" }.map { it.id }.toSet())
            linksBySlot = try {
                inviteRepository.loadInvites().links
            } catch (_: Throwable) {
                emptyMap()
            }
            stateFlow.value = stateFlow.value.copy(
                available = response.available,
                nextAvailableAt = response.nextAvailableAt,
                phase = stateFlow.value.phase.takeIf { it is CreatingState } ?: SlotPhase.Idle,
            )
            rebuildSlots()
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            // On failure, slots are built only if none exist yet. They use the saved ids and
            // whatever remote invites were cached before.
            if (stateFlow.value.slots.isEmpty()) rebuildSlots()
            stateFlow.value = stateFlow.value.copy(phase = FailedState(false))
        }
    }

    private fun rebuildSlots() {
        val storedIds = prefsStore.loadInvites()
        // Always builds four slots, and slot i takes the i-th saved id. A missing id, or one with
        // no matching remote invite, gives an EMPTY slot. The status "pending" maps to SENT,
        // "used" maps to JOINED, and any other status maps to EXPIRED.
        val slots = (0 until 4).map { index ->
            val id = storedIds.getOrNull(index)
            val remote = id?.let { remindersById[it] }
            if (remote != null) {
                Slot(
                    index = index,
                    inviteId = remote.id,
                    name = remote.name,
                    status = when (remote.status) {
                        "pending" -> SlotStatus.SENT
                        "used" -> SlotStatus.JOINED
                        else -> SlotStatus.EXPIRED
                    },
                    joinedUserId = remote.joinedUserId,
                )
            } else {
                Slot(index, inviteId = null, name = null, status = SlotStatus.EMPTY, joinedUserId = null)
            }
        }
        stateFlow.value = stateFlow.value.copy(slots = slots)
        updateReminder()
    }

    private fun updateReminder() {
        val occupied = stateFlow.value.slots.filter { it.inviteId != null }
        // Only occupied slots go to the rule, so the rule's slot number is a position in the
        // occupied list. An invite with no remote entry counts as "revoked". A createdAt that is
        // missing or cannot be parsed becomes Long.MAX_VALUE.
        val ruleSlots = occupied.map { slot ->
            val remote = slot.inviteId?.let { remindersById[it] }
            RuleSlot(
                remote?.status ?: "revoked",
                remote?.createdAt?.let { value ->
                    try {
                        Instant.parse(value).toEpochMilli()
                    } catch (_: Throwable) {
                        Long.MAX_VALUE
                    }
                } ?: Long.MAX_VALUE,
            )
        }
        // A reminder is computed only when the prompt store allows the reminder prompt at the
        // current time.
        val choice = if (reminderStore.shouldShow(PromptKind.BRING_PEOPLE_REMINDER, System.currentTimeMillis())) {
            // A negative stored decline count is clamped to 0 before the unsigned conversion.
            val declines = prefsStore.prefs.getInt(prefsStore.declinesKey, 0)
            // A stored value of 0 means there was no earlier ask and becomes null.
            val lastAskAt = prefsStore.prefs.getLong(prefsStore.lastAskKey, 0L).takeIf { it > 0L }
            val now = System.currentTimeMillis()
            val rule = bringPeopleReminder(
                BringPeopleState(
                    declines.coerceAtLeast(0).toUInt(),
                    lastAskAt,
                    ruleSlots.map { InviteSlot(it.status, it.sentAt) },
                ),
                now,
            )
            rule?.let {
                PromptChoice(
                    it.slot.toInt(),
                    if (it.kind == InviteSlotKind.EXPIRED) ReminderKind.EXPIRED else ReminderKind.PENDING,
                )
            }
        } else {
            null
        }
        // The reminder is dropped when the chosen slot's name is null or blank.
        val name = choice?.let { occupied[it.slot].name?.takeIf(String::isNotBlank) }
        stateFlow.value = stateFlow.value.copy(
            reminder = if (choice == null || name == null) {
                null
            } else {
                Reminder(
                    slot = occupied[choice.slot].index,
                    name = name,
                    kind = choice.kind,
                )
            },
        )
    }

    fun markSheetShown() {
        // Marks the sheet as shown, then records BRING_PEOPLE as the prompt holder along with the
        // current time.
        prefsStore.setSheetShown()
        val prompt = PromptKind.BRING_PEOPLE
        val now = System.currentTimeMillis()
        reminderStore.rulePrefs.edit()
            .putString(reminderStore.holderKey, prompt.name)
            .putLong(reminderStore.sinceKey, now)
            .apply()
    }
}
