package app.people

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.api.model.fetchProfileOrNull
import app.dalbera.ui.Constants
import app.call.CallRingTarget
import app.call.CallStarter
import app.effects.EffectRunner
import app.matrix.AccountSession
import app.settings2.DeviceAuth
import app.settings2.SecuritySettings
import app.tasks.TaskRunner
import app.timeline.DayFocus
import app.timeline.TimelineRow
import chat.bipe.core.socialHandleClean
import chat.bipe.core.socialUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.Room

/**
 * Coroutine jobs selected by [kind]:
 * 0 loads a person's profile, 1 toggles the device lock setting,
 * 2 keeps the timeline scrolled to the newest row, anything else starts a call.
 */
class RoomLoader private constructor(
    private val kind: Int,
    private val enabled: Boolean,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
    private val fourthArg: Any?,
    private val fifthArg: Any?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Kind 3 starts a call. The enabled flag goes straight through to CallStarter.start.
     */
    constructor(
        context: Context,
        session: AccountSession,
        room: Room,
        label: String,
        enabled: Boolean,
        ringTarget: CallRingTarget,
    ) : this(3, enabled, context, session, room, label, ringTarget)

    /**
     * Kind 0 reads only the view model from the fifth slot, so the enabled flag is unused here.
     */
    constructor(viewModel: PersonProfileViewModel) : this(0, false, null, null, null, null, viewModel)

    /**
     * Kind 2 stores the instant flag as enabled. A non-null focus turns the whole job into a
     * no-op.
     */
    constructor(
        focus: DayFocus?,
        rows: List<TimelineRow>,
        instant: Boolean,
        listState: LazyListState,
        lastRowId: MutableState<String?>,
        followBottom: MutableState<Boolean>,
    ) : this(2, instant, focus, rows, listState, lastRowId, followBottom)

    constructor(
        enabled: Boolean,
        context: Context,
        title: String,
        subtitle: String,
        settings: SecuritySettings,
        toggle: MutableState<Boolean>,
    ) : this(1, enabled, context, title, subtitle, settings, toggle)

    /**
     * Each kind casts only the slots its own constructor filled. Moving an argument to another
     * slot breaks the matching cast at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val viewModel = fifthArg as PersonProfileViewModel
                val userId = viewModel.userId
                val viewModelScope = viewModel.scope
                val repository = viewModel.repository
                val state = viewModel.state
                // The cached name is shown while loading, so the screen has something before the
                // network result arrives.
                state.value = state.value.copy(
                    status = LoadStatus.LOADING,
                    cachedName = repository.cachedName(userId),
                )
                // Any exception from loadPerson counts as a failed load. The job returns before
                // the watcher and runner jobs are launched.
                val person = runCatching { repository.loadPerson(userId, null) }.getOrNull()
                if (person == null) {
                    state.value = state.value.copy(status = LoadStatus.FAILED)
                    return
                }
                state.value = state.value.copy(status = LoadStatus.LOADED, person = person)
                val isContact = repository.isContact(userId)
                state.value = state.value.copy(isContact = isContact)
                // These jobs run on the view model's scope, so they outlive this job and start
                // only after a successful load.
                viewModelScope.launch(block = TaskRunner(viewModel, 12))
                viewModel.loadDetails()
                viewModelScope.launch(block = EffectRunner(viewModel, 12))
                viewModelScope.launch(block = ProfileWatcher(viewModel, 0))
                viewModelScope.launch(block = ProfileWatcher(viewModel, 1))
                val handle = person.publicHandle
                val profile = if (handle == null) {
                    null
                } else {
                    // A failed public profile fetch is not fatal. A null profile leaves bio and
                    // headline null and the link list empty.
                    runCatching { repository.api.fetchProfileOrNull(handle) }.getOrNull()
                }
                val bio = profile?.bio?.trim()
                val current = state.value
                val socials = profile?.socials ?: emptyMap()
                val links = ArrayList<SocialLink>()
                // Links follow the order of Constants.socialPlatforms, not the map. Platforms
                // missing from the map are skipped.
                for (platform in Constants.socialPlatforms) {
                    // A handle that cleans to null or to an empty string gives no link. When
                    // socialUrl returns null, the platform's template is filled in instead.
                    val link = socials[platform.key]?.let { raw ->
                        socialHandleClean(raw)?.takeIf { it.isNotEmpty() }?.let { cleaned ->
                            SocialLink(
                                platform,
                                cleaned,
                                socialUrl(platform.key, cleaned)
                                    ?: platform.urlTemplate.replace("{handle}", socialHandleClean(cleaned)!!),
                            )
                        }
                    }
                    if (link != null) {
                        links.add(link)
                    }
                }
                // A bio that is empty after trimming is stored as null.
                state.value = current.copy(
                    bio = if (bio != null && bio.length > 0) bio else null,
                    headline = profile?.headline,
                    socialLinks = links,
                )
            }
            1 -> {
                val settings = fourthArg as SecuritySettings
                val toggle = fifthArg as MutableState<Boolean>
                // Turning the lock off needs no authentication.
                if (!enabled) {
                    settings.store.setDeviceLock(enabled)
                    toggle.value = enabled
                    return
                }
                // Turning the setting on needs the device credentials first.
                if (DeviceAuth.authenticate(firstArg as Context, secondArg as String, thirdArg as String)) {
                    // If authentication fails, neither the store nor the toggle changes.
                    settings.store.setDeviceLock(enabled)
                    toggle.value = enabled
                }
            }
            2 -> {
                val listState = thirdArg as LazyListState
                val followBottom = fifthArg as MutableState<Boolean>
                val lastRowId = fourthArg as MutableState<String?>
                if (firstArg == null) {
                    // The first row is the newest and sits at list index 0, which is where the
                    // scrolls go.
                    val newest = (secondArg as List<TimelineRow>).firstOrNull()
                    if (newest != null) {
                        val id = newest.id
                        // A new row that is the user's own message turns bottom-following back on.
                        if (id != lastRowId.value) {
                            val message = newest.message
                            if (message != null && message.isOwn) {
                                followBottom.value = true
                            }
                        }
                        // This has to be read before lastRowId is overwritten on the next line.
                        val firstLoad = lastRowId.value == null
                        lastRowId.value = id
                        if (followBottom.value) {
                            // The first load and instant requests jump straight to the bottom.
                            // Only later new rows animate.
                            if (!enabled && !firstLoad) {
                                listState.animateScrollToItem(0)
                            } else {
                                listState.scrollToItem(0)
                            }
                        }
                    }
                }
            }
            else -> CallStarter.start(
                firstArg as Context,
                secondArg as AccountSession,
                thirdArg as Room,
                fourthArg as String,
                enabled,
                fifthArg as CallRingTarget,
            )
        }
    }
}
