/*
 * Runs one of many short UI and account tasks as a single suspend function, with an integer task
 * kind choosing which one. Each constructor packs its arguments into up to five untyped slots in a
 * fixed layout, and invoke switches on the kind to call the matching private method. That method
 * casts the slots back to the types it expects, so the slot order a constructor writes must match
 * the casts its task reads, or a ClassCastException is thrown at run time. Results are not
 * returned: they are written into MutableState holders, view-model flows or callbacks.
 */
package app.dispatch

import android.content.Context
import android.os.Build
import android.speech.SpeechRecognizer
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import app.account.CancelStatus
import app.account.CancellationTasks
import app.account.CancellationViewModel
import app.account.PinGate
import app.account.RecoveryStatus
import app.recovery.RecoveryViewModel
import app.agenda.AgendaFormat
import app.agenda.AgendaRepository
import app.agenda.AgendaUpdateTasks
import app.agenda.AgendaViewModel
import app.agenda.BookingStep
import app.agenda.BookingTasks
import app.agenda.CatalogTasks
import app.agenda.HandleTasks
import app.agenda.reloadAgenda
import app.api.model.BipeAgenda
import app.api.BipeAgendaPatch
import app.api.BipeApi
import app.api.BipeApiException
import app.api.model.BipeBooking
import app.api.model.BipeCatalogItem
import app.api.model.BipeCredentials
import app.api.BipeErrorCode
import app.api.model.BipeException
import app.api.model.BipeFeedPost
import app.api.BipeReservation
import app.api.model.BipeSignupRequest
import app.api.model.BipeSlot
import app.api.BipeStatusException
import app.api.model.MyHandle
import app.attest.Attestor
import app.attest.recoverWithKeys
import app.contacts.NumberChange
import app.contacts.formatNumber
import app.contacts.profileChange
import app.stickers.MatrixStickerApi
import app.media.ImagePreview
import app.notifications.NotificationSettingsState
import app.notifications.NotificationSettingsViewModel
import app.notifications.NotificationTasks
import app.polls.Poll
import app.polls.PollAnswer
import app.appearance.ProfileRepository
import app.profile.ProfileTasks
import app.security.AccountTasks
import app.security.AccountViewModel
import app.security.AuthErrors
import app.settings2.DeviceAuth
import app.security.PasskeyFailed
import app.security.PasskeyRegistered
import app.security.PinCleared
import app.security.PinEntryState
import app.security.PinUpdated
import app.security.SecuritySettingsViewModel
import app.security.SecurityTasks
import app.signup.SignupCheckpoint
import app.signup.SignupStep
import app.signup.SignupViewModel
import app.stickers.StickerTags
import app.tasks.NodeUpdateTasks
import app.tasks.ReservationTasks
import app.timeline.MessageReport
import app.timeline.PinAction
import app.timeline.RoomTimelineViewModel
import app.timeline.TimelineNotice
import app.timeline.TimelineTasks
import app.transcribe.TranscriptionDone
import app.transcribe.TranscriptionFailed
import app.transcribe.TranscriptionUnavailable
import app.transcribe.Transcriptions
import app.ui.ImageLoader
import app.appearance.Toaster
import app.voice.VoiceClip
import chat.bipe.app.R
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.gallarel.rustcomponents.sdk.EventTimelineItem
import org.gallarel.rustcomponents.sdk.NotificationSettings
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.Timeline
import speech.RecognitionJob
import speech.SpeechSession

// One suspend block per task kind; the captured values mean different things per kind.
@Suppress("UNCHECKED_CAST")
class SuspendTaskLambda private constructor(
    private val taskKind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
) : suspend (Any?) -> Unit {

    /**
     * Kind 11 is handled by handleRecoveryClaim, which reads the view model from the fourth slot
     * and the entered code from the fifth.
     */
    constructor(recovery: RecoveryViewModel, code: String) : this(11, null, null, null, recovery, code)

    /**
     * Kind 18 is handled by runSignupFlow, which needs only the view model, stored in the fifth
     * slot.
     */
    constructor(signup: SignupViewModel) : this(18, null, null, null, null, signup)

    /**
     * A general layout that leaves the first slot null. The caller's kind decides what the other
     * four slots mean, so any arguments of the wrong type fail only when invoke casts them.
     */
    constructor(second: Any?, third: Any?, fourth: Any?, fifth: Any?, taskKind: Int) :
        this(taskKind, null, second, third, fourth, fifth)

    /**
     * Leaves both the first and second slots null, for tasks that read only the third, fourth and
     * fifth slots.
     */
    constructor(third: Any?, fourth: Any?, fifth: Any?, taskKind: Int) :
        this(taskKind, null, null, third, fourth, fifth)

    /**
     * The second slot is typed String? here because the PIN tasks (kinds 12, 13, 14 and 15) cast
     * it to String.
     */
    constructor(first: Any?, second: String?, third: Any?, fourth: Any?, fifth: Any?, taskKind: Int) :
        this(taskKind, first, second, third, fourth, fifth)

    /**
     * Kind 29 has no branch of its own, so invoke sends it to the else branch, removeCatalogItem.
     * The parameter order differs from the slot order: repository goes to second, onMessage to
     * third, item to fourth and items to fifth.
     */
    constructor(
        repository: AgendaRepository,
        item: BipeCatalogItem,
        onMessage: (Int) -> Unit,
        items: MutableState<List<BipeCatalogItem>?>,
    ) : this(29, null, repository, onMessage, item, items)

    /**
     * Kind 7 slot layout: pointerScope goes to second, onTap to third, onPress to fourth and
     * pressScope to fifth.
     */
    constructor(
        pointerScope: p3.x_2,
        onPress: suspend (Any?, Any?) -> Unit,
        onTap: (Any?) -> Unit,
        pressScope: e1.g1_2,
    ) : this(7, null, pointerScope, onTap, onPress, pressScope)

    /**
     * Kind 20 (copyPermalink) slot layout: viewModel goes to second, onCopy to third, room to
     * fourth and eventId to fifth, so the parameter order is not the slot order.
     */
    constructor(
        onCopy: (String) -> Unit,
        viewModel: RoomTimelineViewModel,
        room: Room,
        eventId: String,
    ) : this(20, null, viewModel, onCopy, room, eventId)

    /**
     * Kind 27 (saveAgenda) slot layout: action goes to first, context to second, onDone to third,
     * the error holder to fourth and the busy flag to fifth.
     */
    constructor(
        action: suspend () -> Unit,
        onDone: (Boolean) -> Unit,
        context: Context,
        error: MutableState<String?>,
        busy: MutableState<Boolean>,
    ) : this(27, action, context, onDone, error, busy)

    /**
     * Kind 2 (applyNotificationSettings) slot layout: update goes to second, revert to third,
     * settings to fourth and viewModel to fifth.
     */
    constructor(
        update: suspend (NotificationSettings) -> Unit,
        settings: NotificationSettings,
        viewModel: NotificationSettingsViewModel,
        revert: (NotificationSettingsState) -> NotificationSettingsState,
    ) : this(2, null, update, revert, settings, viewModel)

    /**
     * Only kinds 0, 5, 6, 7, 9 and 19 use the receiver, each casting it to its own type; all other
     * kinds ignore it.
     */
    override suspend fun invoke(receiver: Any?) {
        when (taskKind) {
            0 -> runTextInputSession(receiver as CoroutineScope)
            1 -> transcribeVoiceClip()
            2 -> applyNotificationSettings()
            3 -> loadImagePreview()
            4 -> loadProfileInfo()
            5 -> loadProfileNotice(receiver as ProduceStateScope<String?>)
            6 -> launchNodeUpdate(receiver as e1.z1_2)
            7 -> detectPresses(receiver as CoroutineScope)
            8 -> sendPollVote()
            9 -> saveStickerTags(receiver as String)
            10 -> cancelReservation()
            11 -> handleRecoveryClaim()
            12 -> unlockWithPin()
            13 -> clearPin()
            14 -> enablePinLock()
            15 -> changePin()
            16 -> registerPasskey()
            17 -> signOut()
            18 -> runSignupFlow()
            19 -> runRecomposer(receiver as CoroutineScope)
            20 -> copyPermalink()
            21 -> togglePin()
            22 -> postToFeed()
            23 -> reportMessage()
            24 -> toggleReaction()
            25 -> bookSlot()
            26 -> updateAgenda()
            27 -> saveAgenda()
            // Kind 29, and any value outside 0 to 28, falls through to the else branch.
            28 -> loadMyNumber()
            else -> removeCatalogItem()
        }
    }

    /**
     * Publishes one outcome per key into the Transcriptions.states map, in this order of checks.
     * It stores TranscriptionUnavailable when no recognizer session can be made, and
     * TranscriptionFailed when the clip cannot be decoded. Otherwise it stores the recognizer's
     * text, or TranscriptionFailed when that text is null.
     */
    private suspend fun transcribeVoiceClip() {
        val key = fourth as String
        val appContext = (third as Context).applicationContext
        val scope = Transcriptions.scope
        // The || short-circuits, so the on-device availability check is only reached on SDK 33 or
        // later.
        val session = if (Build.VERSION.SDK_INT < 33 || !SpeechRecognizer.isOnDeviceRecognitionAvailable(appContext)) {
            null
        } else {
            // Both helper jobs are launched on the shared transcription scope rather than in this
            // coroutine, so cancelling this call does not by itself cancel them.
            SpeechSession(appContext, scope, 16000).also {
                scope.launch(Dispatchers.IO, block = RecognitionJob(it, null, 1))
                scope.launch(Dispatchers.Main, block = a2.c_2(it, null, 24))
            }
        }
        if (session == null) {
            Transcriptions.states.update { it + (key to TranscriptionUnavailable) }
            return
        }
        val clip = fifth as VoiceClip
        val samples = runCatching {
            // runCatching turns any throwable into null, including a failed cast of the decoded
            // result to ShortArray.
            withContext(Dispatchers.IO, a2.c_2(clip, null, 6)) as ShortArray
        }.getOrNull()
        if (samples == null) {
            // The session was already started above, so it is cancelled before the failure is
            // recorded.
            session.cancel()
            Transcriptions.states.update { it + (key to TranscriptionFailed) }
            return
        }
        // feed the recognizer in chunks of 3200 samples
        var start = 0
        while (start < samples.size) {
            // For example, with 7000 samples the chunks are 0 to 3200, 3200 to 6400 and 6400 to
            // 7000. minOf trims the last chunk so copyOfRange never goes past the end.
            val end = minOf(samples.size, start + 3200)
            session.audio.send(samples.copyOfRange(start, end))
            start += 3200
        }
        val text = session.awaitResult()
        Transcriptions.states.update {
            it + (key to (if (text != null) TranscriptionDone(text) else TranscriptionFailed))
        }
    }

    /**
     * If update throws anything, the current state is passed through the caller's revert function
     * and marked updateFailed. On success the state is left untouched here.
     */
    private suspend fun applyNotificationSettings() {
        val update = second as suspend (NotificationSettings) -> Unit
        val settings = fourth as NotificationSettings
        val result = runCatching { update(settings) }
        val viewModel = fifth as NotificationSettingsViewModel
        val revert = third as (NotificationSettingsState) -> NotificationSettingsState
        if (result.exceptionOrNull() != null) {
            // undo the optimistic change and flag the failure
            viewModel.state.update { revert(it).copy(updateFailed = true) }
        }
    }

    private suspend fun loadImagePreview() {
        val loader = third as ImageLoader
        // The first slot is tried with loadScaled at the fixed size 1600. If first is null or that
        // load returns null, the second slot is loaded unscaled.
        val bitmap = (first as String?)?.let { loader.loadScaled(1600, it) }
            ?: (second as String?)?.let { loader.load(it) }
        (fourth as MutableState<ImagePreview?>).value = bitmap?.let { ImagePreview(it, null, null) }
        (fifth as MutableState<Boolean>).value = false
    }

    private suspend fun loadProfileInfo() {
        val numberState = fourth as MutableState<String?>
        val repository = third as ProfileRepository
        // A failed request or a result that is not a MyHandle gives a null number instead of
        // throwing.
        val handle = runCatching {
            repository.request(ProfileTasks(repository, null, 1)) as MyHandle
        }.getOrNull()
        numberState.value = handle?.number
        (fifth as MutableState<Boolean>).value = true
    }

    /**
     * Writes into the producer only when a profile is found; otherwise the produced value keeps
     * whatever it held.
     */
    private suspend fun loadProfileNotice(producer: ProduceStateScope<String?>) {
        val repository = second as ProfileRepository
        // profile data at most one hour old
        val profile = repository.profile(third as String, 3600000L)
        if (profile != null) {
            val change = profileChange(profile)
            val context = fourth as Context
            val name = fifth as String
            // The checks have a fixed priority: a number moving out wins over a number moving in,
            // which wins over a name or photo change. With none of these, the notice is null.
            producer.value = when {
                change.numberChange == NumberChange.OUT ->
                    context.getString(R.string.bipe_profile_notice_number_out, name)
                change.numberChange == NumberChange.IN ->
                    context.getString(R.string.bipe_profile_notice_number_in, name)
                change.namePhotoChanged ->
                    context.getString(R.string.bipe_profile_notice_name_photo, name)
                else -> null
            }
        }
    }

    private suspend fun sendPollVote() {
        val timeline = second as Timeline
        val poll = third as Poll
        val answer = fourth as PollAnswer
        // The vote always sends exactly one answer id for the poll's event.
        val result = runCatching { timeline.sendPollResponse(poll.eventId, listOf(answer.id)) }
        val failureMessage = fifth as String
        if (result.exceptionOrNull() != null) {
            // The toast text comes from the fifth slot, and nothing is shown on success.
            Toaster.show(failureMessage)
        }
    }

    /**
     * Rewrites the stored sticker document so that one named sticker carries the selected tags,
     * then stores the whole document back under the same path and key. A missing document or a
     * root that does not parse as a JSON object reaches the final throw. A missing images object
     * or a missing sticker throws right away.
     */
    private suspend fun saveStickerTags(key: String) {
        val name = fourth as String
        val api = third as MatrixStickerApi
        val path = listOf("user", api.userId, "account_data", "im.ponies.user_emotes")
        val raw = api.fetch(key, path)
        if (raw != null) {
            val root = runCatching { Json.parseToJsonElement(raw) as? JsonObject }.getOrNull()
            if (root != null) {
                val images = root["images"] as? JsonObject ?: throw IOException("No sticker pack")
                val sticker = images[name] as? JsonObject ?: throw IOException("No sticker $name")
                val selected = fifth as List<*>
                // Filtering StickerTags.all keeps its order and drops selections it does not
                // contain. For example, if all is [a, b, c] and the selection is [c, x, a], the
                // result is [a, c].
                val tags = StickerTags.all.filter { selected.contains(it as String) }
                // An empty selection removes the tags key entirely rather than storing an empty
                // array.
                val tagged = if (tags.isEmpty()) {
                    JsonObject(sticker - "chat.bipe.tags")
                } else {
                    JsonObject(sticker + ("chat.bipe.tags" to JsonArray(tags.map { JsonPrimitive(it as String) })))
                }
                // Adding a pair to a map replaces only the entry with that key, so the other
                // images and the other root fields are kept.
                val updatedImages = JsonObject(images + (name to tagged))
                val body = JsonObject(root + ("images" to updatedImages)).toString()
                api.store(path, body, key)
                return
            }
        }
        throw IOException("No sticker pack")
    }

    private suspend fun cancelReservation() {
        val confirm = third as suspend () -> Boolean
        val viewModel = fourth as CancellationViewModel
        val reservation = fifth as BipeReservation
        // A declined confirmation returns before the status is touched.
        if (!confirm()) return
        // CANCELLING is published before the network call, so it is visible for as long as the
        // call runs.
        viewModel.cancelStatus.value = CancelStatus.CANCELLING
        val status = viewModel.cancelStatus
        val result = runCatching {
            BipeApi.callAuthorized(
                CancellationTasks(viewModel, null, 0),
                ReservationTasks(viewModel, reservation, null, 27),
            )
        }
        // The reservation is removed locally only on success, before CANCELLED is set.
        status.value = if (result.exceptionOrNull() == null) {
            viewModel.removeReservation(reservation.id)
            CancelStatus.CANCELLED
        } else {
            CancelStatus.FAILED
        }
    }

    private suspend fun handleRecoveryClaim() {
        val code = fifth as String
        val recovery = fourth as RecoveryViewModel
        try {
            val api = recovery.api
            // The recovery branch is chosen by the ordinal of the current method. Each branch
            // throws RECOVERY_INVALID with status 403 when its prerequisite (a pending contact, a
            // token or a key challenge) is missing.
            when (recovery.method.value.ordinal) {
                0 -> {
                    val (pendingName, phone) = recovery.pendingContact
                        ?: throw BipeApiException(BipeErrorCode.RECOVERY_INVALID, null, 403, null)
                    val credentials = api.verifyContact(phone, code)
                    recovery.codeInput.value = ""
                    // The profile store takes the phone returned by the server only when there is
                    // no pending name and that phone differs from the one entered.
                    if (pendingName == null && credentials.phone != phone) {
                        recovery.profileStore.update(null, credentials.phone)
                    }
                    recovery.signIn(credentials)
                }
                1 -> {
                    val token = recovery.recoveryToken
                        ?: throw BipeApiException(BipeErrorCode.RECOVERY_INVALID, null, 403, null)
                    val session = api.recoverWithToken(token, code, null)
                    recovery.codeInput.value = ""
                    recovery.completeRecovery(session)
                }
                2 -> {
                    val challenge = recovery.keyChallenge
                        ?: throw BipeApiException(BipeErrorCode.RECOVERY_INVALID, null, 403, null)
                    // a challenge is single-use
                    recovery.keyChallenge = null
                    val session = recoverWithKeys(api, recovery.recoveryKeys.value, challenge, code)
                    recovery.codeInput.value = ""
                    // The keys used for recovery are copied into restoredKeys before recovery
                    // completes.
                    recovery.restoredKeys.value = recovery.recoveryKeys.value
                    recovery.completeRecovery(session)
                }
                else -> throw NoWhenBranchMatchedException()
            }
        } catch (e: BipeException) {
            // The code input is cleared on every outcome: the success branches and both handlers
            // all reset it.
            recovery.codeInput.value = ""
            recovery.showError(e)
        } catch (e: Exception) {
            // Exceptions that are not BipeException get a fixed generic message and a FAILED
            // status instead of showError.
            recovery.codeInput.value = ""
            recovery.status.value = RecoveryStatus.FAILED
            recovery.errorMessage.value = recovery.context.getString(R.string.bipe_error_generic)
        }
    }

    private suspend fun unlockWithPin() {
        val context = first as Context
        val gate = fifth as MutableState<PinGate>
        // Without device enrollment, no PIN is checked. The gate goes to PIN_CHECK when the PIN
        // lock setting is on and to EDITING when it is off.
        if (!DeviceAuth.isEnrolled(context)) {
            gate.value = if ((fourth as SecuritySettingsViewModel).settings.isPinLockEnabled()) {
                PinGate.PIN_CHECK
            } else {
                PinGate.EDITING
            }
            return
        }
        // With enrollment, a correct PIN opens editing and a wrong one calls the failure callback
        // in the third slot.
        if (DeviceAuth.verify(context, second as String)) {
            gate.value = PinGate.EDITING
        } else {
            (third as () -> Unit)()
        }
    }

    private suspend fun clearPin() {
        // All three states change only after the PIN verifies; a wrong PIN leaves everything
        // unchanged.
        if (DeviceAuth.verify(first as Context, second as String)) {
            (third as MutableState<String>).value = ""
            (fourth as MutableState<Any?>).value = null
            (fifth as MutableState<Any?>).value = PinCleared
        }
    }

    private suspend fun enablePinLock() {
        // The PIN lock setting is turned on only when enrollment succeeds, but the callback in the
        // fifth slot runs either way.
        if (DeviceAuth.enroll(first as Context, second as String, third as String)) {
            (fourth as SecuritySettingsViewModel).settings.setPinLockEnabled(true)
        }
        (fifth as () -> Unit)()
    }

    private suspend fun changePin() {
        // On a failed change, nothing is updated here, so any existing error and status stay as
        // they were.
        if (DeviceAuth.change(first as Context, second as String, third as String)) {
            (fourth as PinEntryState).setError(null)
            (fifth as MutableState<Any?>).value = PinUpdated
        }
    }

    private suspend fun registerPasskey() {
        val context = third as Context
        val status = fifth as MutableState<Any?>
        // Success yields PasskeyRegistered. Cancellation is rethrown so the coroutine still ends
        // as cancelled, and a BipeException becomes PasskeyFailed with a user message. Any other
        // exception propagates, and the status is not written.
        val outcome = try {
            DeviceAuth.register(context, fourth as a0.e_2)
            PasskeyRegistered
        } catch (e: CancellationException) {
            throw e
        } catch (e: BipeException) {
            PasskeyFailed(AuthErrors.message(context, e))
        }
        status.value = outcome
    }

    private suspend fun signOut() {
        val viewModel = second as AccountViewModel
        // The web-linked session is signed out first, and its failure is only logged, so it never
        // blocks the main logout.
        if (viewModel.state.value.webLinked) {
            val webResult = runCatching { viewModel.withWebSession(AccountTasks(viewModel, null, 11)) }
            if (webResult.exceptionOrNull() != null) {
                Log.w("Bipe", "web-link sign-out failed")
            }
        }
        val result = runCatching { viewModel.session.client.logout() }
        (fourth as MutableState<Boolean>).value = false
        if (result.isSuccess) {
            (third as () -> Unit)()
        } else {
            (fifth as MutableState<Boolean>).value = true
        }
    }

    private suspend fun runSignupFlow() {
        val signup = fifth as SignupViewModel
        val step = signup.progress
        val store = signup.store
        val existing = signup.credentials
        // Credentials already held from an earlier run skip the whole flow and finish at once.
        if (existing != null) {
            signup.finish(existing)
            return
        }
        val session = store.session(signup.inviteToken)
        // The session's invite code is preferred, with the signup's invite token as the fallback.
        val inviteCode = session.inviteCode ?: signup.inviteToken
        // The progress step moves to ATTESTING before attestation and to CREATING before the
        // request is built, so the UI follows each suspension.
        step.value = SignupStep.ATTESTING
        val attestation = Attestor.attest(signup.context, signup.api)
        step.value = SignupStep.CREATING
        // The linked account id is sent only when that account is verified; otherwise null is
        // sent.
        val linkedId = signup.linkedAccount.value?.takeIf { it.verified }?.id
        val request = BipeSignupRequest(
            linkedId,
            signup.phone,
            inviteCode,
            BipeApi.clientName(),
            signup.displayName.value.trim(),
            session.sessionId,
            if (signup.scheduleEnabled.value) signup.scheduleDate ?: "2026-11-09" else null,
            attestation,
            if (signup.accountKind?.isBusiness == true) "company" else null,
        )
        val response = try {
            signup.submit(request)
        } catch (e: BipeException) {
            // API errors other than RATE_LIMITED and INTERNAL move the stored checkpoint. Those
            // two codes, and exceptions that are not BipeApiException, leave it unchanged.
            if (e is BipeApiException && e.code != BipeErrorCode.RATE_LIMITED && e.code != BipeErrorCode.INTERNAL) {
                store.setCheckpoint(SignupCheckpoint(5))
            }
            signup.fail(e)
            return
        }
        val accessToken = response.accessToken
        val phone = response.phone
        // Both an access token and a phone are required. A response missing either is reported as
        // a status error with code 201.
        val credentials = if (accessToken != null && phone != null) {
            BipeCredentials(response.userId, accessToken, phone)
        } else {
            null
        }
        if (credentials == null) {
            signup.fail(BipeStatusException(201, null))
            return
        }
        // The credentials are persisted and the checkpoint advanced before the in-memory fields
        // are set and finish is called.
        store.saveCredentials(credentials.userId, credentials.accessToken, credentials.phone)
        store.setCheckpoint(SignupCheckpoint(6))
        signup.credentials = credentials
        signup.handle = response.handle
        signup.recoveryPhrase = response.recoveryPhrase
        signup.finish(credentials)
    }

    private suspend fun copyPermalink() {
        val room = fourth as Room
        val eventId = fifth as String
        // If building the permalink throws or returns null, the task returns with no copy and no
        // notice.
        val link = runCatching { room.matrixToEventPermalink(eventId) }.getOrNull() ?: return
        (third as (String) -> Unit)(link)
        (second as RoomTimelineViewModel).showNotice(TimelineNotice.COPIED, null)
    }

    private suspend fun togglePin() {
        val action = second as PinAction
        val timeline = third as Timeline
        val eventId = fourth as String
        val result = runCatching {
            // The action picks pin or unpin, and a failure in either direction shows the same
            // PIN_FAILED notice.
            if (action == PinAction.PIN) timeline.pinEvent(eventId) else timeline.unpinEvent(eventId)
        }
        val viewModel = fifth as RoomTimelineViewModel
        if (result.exceptionOrNull() != null) {
            viewModel.showNotice(TimelineNotice.PIN_FAILED, null)
        }
    }

    private suspend fun postToFeed() {
        val text = fourth as String
        val viewModel = second as RoomTimelineViewModel
        val post = runCatching {
            BipeApi.callAuthorized(
                NotificationTasks(viewModel, null, 8),
                TimelineTasks(viewModel, text, null, 1),
            ) as BipeFeedPost
        }.getOrNull()
        // The posting flag is cleared before the outcome is checked, so both success and failure
        // reset it.
        viewModel.composer.update { it.copy(posting = false) }
        if (post == null) {
            // The failure notice carries the optional text from the third slot.
            viewModel.showNotice(TimelineNotice.FEED_POST_FAILED, third as String?)
        } else {
            viewModel.onFeedPosted(text, fifth as Timeline, post)
        }
    }

    private suspend fun reportMessage() {
        val report = third as MessageReport
        val viewModel = second as RoomTimelineViewModel
        val room = fourth as Room
        val reason = fifth as String
        // An empty reason is sent as null.
        val result = runCatching { room.reportContent(report.eventId, reason.ifEmpty { null }) }
        if (result.isFailure) {
            // On failure the report stays open and is marked failed, and the sender is not
            // ignored.
            viewModel.uiState.update { it.copy(report = report.copy(failed = true)) }
            return
        }
        if (report.ignoreSender) {
            // a failed ignore does not undo the report
            runCatching { viewModel.session.client.ignoreUser(report.senderId) }
        }
        // After a successful report, the report state is cleared and the REPORTED notice shown,
        // whether or not ignoring the sender worked.
        viewModel.uiState.update { it.copy(report = null) }
        viewModel.showNotice(TimelineNotice.REPORTED, null)
    }

    private suspend fun toggleReaction() {
        val timeline = second as Timeline
        val item = third as EventTimelineItem
        val key = fourth as String
        // The reaction is addressed by the item's event or transaction id, so it works for items
        // not yet sent as well.
        val result = runCatching { timeline.toggleReaction(item.eventOrTransactionId, key) }
        val viewModel = fifth as RoomTimelineViewModel
        if (result.exceptionOrNull() != null) {
            viewModel.showNotice(TimelineNotice.REACTION_FAILED, null)
        }
    }

    private suspend fun bookSlot() {
        val viewModel = second as AgendaViewModel
        try {
            val booking = viewModel.repository.call(
                BookingTasks(viewModel, third as BipeCatalogItem?, fourth as String?, fifth as BipeSlot?, null, 1),
            ) as BipeBooking
            // The booking is stored before the step moves to REVIEW.
            viewModel.booking.value = booking
            viewModel.step.value = BookingStep.REVIEW
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            viewModel.setError(AgendaFormat.errorText(viewModel.context, e, R.string.bipe_agenda_error_save))
            // A SLOT_TAKEN error also reloads the current week, after the error text is set.
            if (viewModel.hasErrorCode(e, BipeErrorCode.SLOT_TAKEN)) {
                viewModel.loadWeek(viewModel.weekStart)
            }
        } finally {
            // The finally block clears the busy flag on every path, including cancellation.
            viewModel.setBusy(false)
        }
    }

    private suspend fun updateAgenda() {
        val agenda = third as BipeAgenda
        val repository = second as AgendaRepository
        val patch = fourth as BipeAgendaPatch
        // A failed update is swallowed, and the agenda is reloaded into the holder in the fifth
        // slot either way.
        runCatching { repository.call(AgendaUpdateTasks(agenda, patch, null, 1)) }
        reloadAgenda(repository, agenda, fifth as MutableState<BipeAgenda?>)
    }

    private suspend fun saveAgenda() {
        val action = first as suspend () -> Unit
        try {
            // onDone(true) runs only if the action completes without throwing. Other exceptions
            // become error text built from the context in the second slot.
            action()
            (third as (Boolean) -> Unit)(true)
        } catch (e: CancellationException) {
            // Rethrowing cancellation exits before the busy flag below is cleared.
            throw e
        } catch (e: Exception) {
            (fourth as MutableState<String?>).value =
                AgendaFormat.errorText(second as Context, e, R.string.bipe_agenda_error_save)
        }
        (fifth as MutableState<Boolean>).value = false
    }

    private suspend fun loadMyNumber() {
        val numberState = fourth as MutableState<String?>
        val repository = third as AgendaRepository
        // A failed query gives a null number, and a number that is found is formatted before it is
        // stored.
        val handle = runCatching { repository.query(HandleTasks(3, null, 0)) as MyHandle }.getOrNull()
        numberState.value = handle?.number?.let { formatNumber(it) }
        (fifth as MutableState<Boolean>).value = true
    }

    private suspend fun removeCatalogItem() {
        val onMessage = third as (Int) -> Unit
        val item = fourth as BipeCatalogItem
        val repository = second as AgendaRepository
        val result = runCatching { repository.call(CatalogTasks(item, null, 3)) }
        val items = fifth as MutableState<List<BipeCatalogItem>?>
        if (result.isSuccess) {
            // Items are removed by id match, and a null list stays null.
            items.value = items.value?.filter { it.id != item.id }
            onMessage(R.string.bipe_catalog_removed)
        }
        // Success and failure are exclusive, so exactly one of the two messages is shown.
        if (result.exceptionOrNull() != null) {
            onMessage(R.string.bipe_catalog_save_failed)
        }
    }
}
