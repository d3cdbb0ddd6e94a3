/*
 * Runs one of many small suspend tasks, chosen by an integer kind, so that a single function value
 * can be handed to coroutine launchers and to produceState. Each constructor stores the kind and
 * up to five untyped arguments. invoke passes its input to run, which casts those arguments for
 * the kind and calls the matching private method. Most methods read from an API, client or
 * repository and write the outcome into Compose state, a snapshot map or a view model. Where a
 * try/catch catches broad exceptions, CancellationException is rethrown first so the launching
 * scope can still stop the task.
 */
package app.agenda

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.api.model.BipeQuote as ActionRequest
import app.api.model.ApiErrorCode
import app.api.model.ServerFailure as ApiErrorException
import app.api.model.BipeException as ApiException
import app.api.model.AccountApi as BipeApi
import app.api.model.BipeCatalogItem
import chat.bipe.app.R
import chat.bipe.core.handleSuggestions
import app.timeline.MessageDetails as ChatItem
import app.appearance.ProfileRepository as ChatMediaLoader
import app.media2.MediaMessage as ChatMessage
import app.room2.RoomDetailsViewModel as RoomSettingsViewModel
import app.settings2.AuthResult as VerificationChoice
import dto.LinkChallenge
import dto.PendingMessage
import dto.PendingMessageStore
import app.devices.server.WebLinkFinish
import app.devices.server.WebLinkFinished as WebLinkFinishResponse
import app.people.UserRepository as InviteRepository
import java.time.Instant
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import linkpreview.LinkPreviewLoader
import app.media2.MediaPreviewChangeHandler as MediaPreviewListener
import app.media2.ClientSettingsSync as MediaPreviewSync
import app.feature.settings.HandleViewModel as OnboardingViewModel
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.ClientException
import org.gallarel.rustcomponents.sdk.ContinuationMessageSender
import org.gallarel.rustcomponents.sdk.RoomNotificationMode
import org.gallarel.rustcomponents.sdk.SessionVerificationController
import roomutils.roomDisplayName
import app.room2.LoadState
import app.room2.NotifyMode as NotificationMode
import app.room2.JoinStatus as ResetState
import app.room2.RoomLink
import app.room2.NotifyOptionsViewModel as RoomNotificationViewModel
import rooms.UserLookup
import rooms.UserSearchViewModel
import app.room2.loadRoomPreview as getRoomPreviewFromLink
import app.matrix.AccountSession as MatrixSession
import stickers.decodeSticker
import uniffi.matrix_sdk_base.EncryptionState
import app.verification.VerificationState2 as VerificationState
import app.verification.SessionVerificationModel as VerificationViewModel
import weblink.LinkViewModel

/**
 * The five argument fields have no fixed meaning; run casts them by taskKind. A caller must put
 * each value in the slot its kind expects, or run throws a ClassCastException when the job
 * executes, not when it is built.
 */
class BackgroundActionJob(
    private val taskKind: Int,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
    private val fourthArg: Any?,
    private val fifthArg: Any?,
) : suspend (Any?) -> Unit {
    // The forms that the first commit's callers launch: R8's (arguments, frame, kind), the frame
    // always null, and the typed ones of the kinds that callers name alone.
    constructor(first: Any?, second: Any?, third: Any?, completion: Continuation<*>?, kind: Int) : this(kind, first, second, third, null, null)
    /**
     * Same as the three-argument form, but it fills all five slots; the continuation is accepted
     * and ignored.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, completion: Continuation<*>?, kind: Int) : this(kind, first, second, third, fourth, fifth)
    /**
     * Builds kind 6: the cache goes in the first slot, then the request, the context and the
     * counter, with the fifth slot left null.
     */
    constructor(actions: ProfileNameCache, request: ActionRequest, context: Context, counter: MutableState<Int>, completion: Continuation<*>?) : this(6, actions, request, context, counter, null)
    /**
     * Builds kind 15 with the notification view model as the only argument.
     */
    constructor(model: RoomNotificationViewModel, completion: Continuation<*>?) : this(15, model, null, null, null, null)
    /**
     * Builds kind 18. It has no continuation parameter: onJoined goes in the second slot, code in
     * the third and joinState in the fourth.
     */
    constructor(people: InviteRepository, onJoined: (String?) -> Unit, code: String, joinState: MutableState<ResetState>) : this(18, people, onJoined, code, joinState, null)
    /**
     * Builds kind 20 with the onboarding view model as the only argument.
     */
    constructor(model: OnboardingViewModel, completion: Continuation<*>?) : this(20, model, null, null, null, null)

    /** Runs the kind with [input]: the launching scope, produceState's scope, or a token. */
    override suspend fun invoke(input: Any?) {
        // Whatever run returns is dropped, so callers that use the job as a function only see
        // Unit.
        run(input)
    }

    /**
     * Casts to generic types such as MutableState<List<BipeCatalogItem>> only check the raw class
     * at runtime, so a wrong element type would surface later, where the value is read.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun run(input: Any?): Any? {
        // Each branch returns its method's result. The kind 5 branch never returns normally. Any
        // kind without its own branch, such as 24 or a negative value, falls to the else branch
        // and is treated as an image load.
        return when (taskKind) {
            // Kind 0 reads the list from the fourth slot and the flag from the third, which is the
            // reverse of runAgendaLoad's parameter order.
            0 -> runAgendaLoad(firstArg as ProfileNameCache, secondArg as String, fourthArg as MutableState<List<BipeCatalogItem>>, thirdArg as MutableState<Boolean>)
            1 -> loadDisplayName(firstArg as ProfileSync, secondArg as MatrixSession, thirdArg as MutableState<String>)
            2 -> loadBusinessName(firstArg as BusinessDirectory, secondArg as BusinessEntry, thirdArg as MutableState<Boolean>, fourthArg as MutableState<String?>, fifthArg as MutableState<String?>)
            3 -> submitOrder(firstArg as suspend () -> Any?, secondArg as () -> Unit, thirdArg as Context, fourthArg as MutableState<String?>, fifthArg as MutableState<Boolean>)
            4 -> loadCatalog(firstArg as ProfileNameCache, secondArg as String, thirdArg as SnapshotStateMap<String, *>, fourthArg as MutableState<List<BipeCatalogItem>>)
            5 -> pollAgenda(firstArg as ProfileNameCache, secondArg as MutableState<Any?>, thirdArg as MutableState<Any?>, fourthArg as SnapshotStateMap<String, *>, fifthArg as MutableState<Any?>)
            6 -> runAction(firstArg as ProfileNameCache, secondArg as ActionRequest, thirdArg as Context, fourthArg as MutableState<Int>)
            7 -> claimHandle(firstArg as HandleViewModel, secondArg as String, thirdArg as String, fourthArg as String, fifthArg as String)
            8 -> resolveInvite(firstArg as InviteRepository, secondArg as String, thirdArg as (String) -> Unit, fourthArg as MutableState<Boolean>)
            9 -> watchGestures(firstArg as androidx.core.telecom.CallsManager, secondArg as androidx.core.telecom.CallAttributesCompat, thirdArg as () -> Unit, fourthArg as () -> Unit)
            // Kinds 10 and 16 need the produceState scope as input. Kind 21 instead needs the
            // token string, and the other kinds ignore input.
            10 -> produceMedia(input as ProduceStateScope<Any?>, firstArg as ChatMediaLoader, secondArg as ChatMessage, thirdArg as ChatItem)
            11 -> loadRoomName(firstArg as RoomSettingsViewModel, secondArg as String, thirdArg as MutableState<Boolean>, fourthArg as MutableState<String>, fifthArg as MutableState<String>)
            14 -> answerVerification(firstArg as suspend () -> VerificationChoice, secondArg as VerificationViewModel, thirdArg as SessionVerificationController)
            15 -> loadNotificationMode(firstArg as RoomNotificationViewModel)
            16 -> produceLinkPreview(input as ProduceStateScope<Any?>, firstArg as Context, secondArg as MatrixSession, thirdArg as String)
            17 -> searchUser(firstArg as UserSearchViewModel, secondArg as String, thirdArg as UserLookup, fourthArg as String)
            18 -> joinRoomById(firstArg as InviteRepository, secondArg as (String) -> Unit, thirdArg as String, fourthArg as MutableState<ResetState>)
            19 -> loadRoomDisplayName(firstArg as Client, secondArg as RoomLink, thirdArg as (String) -> Unit, fourthArg as MutableState<LoadState>, fifthArg as MutableState<Any?>)
            20 -> loadSuggestions(firstArg as OnboardingViewModel)
            21 -> postWebLink(input as String, firstArg as LinkViewModel, secondArg as Instant, thirdArg as LinkChallenge, fourthArg as String)
            22 -> cancelSendQueue(firstArg as PendingMessageStore, secondArg as PendingMessage, thirdArg as LinkViewModel, fourthArg as ContinuationMessageSender?)
            23 -> syncMediaPreviewConfig(firstArg as Client, secondArg as Context)
            else -> loadImageFromUri(firstArg as Context, secondArg as Uri, thirdArg as MutableState<Any?>, fourthArg as MutableState<String>, fifthArg as MutableState<Int>)
        }
    }

    /**
     * A failed or null display-name call leaves an empty string in nameState. profile.refresh runs
     * after the state is written, whatever the result.
     */
    private suspend fun loadDisplayName(profile: ProfileSync, session: MatrixSession, nameState: MutableState<String>) {
        val name = runCatching { session.client.displayName() }.getOrNull()
        nameState.value = name ?: ""
        profile.refresh()
    }

    private suspend fun loadBusinessName(
        directory: BusinessDirectory,
        entry: BusinessEntry,
        loadingState: MutableState<Boolean>,
        editingState: MutableState<String?>,
        nameState: MutableState<String?>,
    ) {
        // The resolved name goes into editingState, while nameState receives the entry's own name.
        // Neither is written when the resolver returns null.
        val name = directory.resolveName(entry.id)
        // Loading ends whether or not a room was found. The chat opens only when one was found.
        loadingState.value = false
        if (name != null) {
            nameState.value = entry.name
            editingState.value = name
        }
    }

    private suspend fun submitOrder(
        action: suspend () -> Any?,
        onDone: () -> Unit,
        context: Context,
        errorState: MutableState<String?>,
        busyState: MutableState<Boolean>,
    ) {
        // onDone runs only if action completes without throwing. Any other exception becomes a
        // formatted message, with bipe_order_error as the fallback resource.
        try {
            action()
            onDone()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorState.value = ErrorMessages.format(context, e, R.string.bipe_order_error)
        }
        // This is reached after a success or a handled failure. A cancellation skips it, so
        // busyState keeps its earlier value.
        busyState.value = false
    }

    private suspend fun loadCatalog(
        actions: ProfileNameCache,
        id: String,
        selection: SnapshotStateMap<String, *>,
        catalogState: MutableState<List<BipeCatalogItem>>,
    ) {
        // Only items that pass isBookable are kept. If the fetch throws, the method returns early
        // and leaves both the catalog and the selection untouched.
        val items = runCatching {
            actions.accountApi.getAgendas(id).filter { isBookable(it) }
        }.getOrNull() ?: return
        catalogState.value = items
        // drop selections whose item is no longer listed
        val stale = selection.keys.toList().filter { key -> items.none { it.id == key } }
        for (key in stale) {
            selection.remove(key)
        }
    }

    private suspend fun pollAgenda(
        actions: ProfileNameCache,
        catalogState: MutableState<Any?>,
        errorState: MutableState<Any?>,
        selection: SnapshotStateMap<String, *>,
        refreshState: MutableState<Any?>,
    ): Nothing {
        // The first refresh happens only after the first 30 second wait. The loop ends only by
        // cancellation, which is why the return type is Nothing.
        while (true) {
            delay(30000L)
            refreshAgenda(actions, catalogState, errorState, selection, refreshState)
        }
    }

    private suspend fun runAction(actions: ProfileNameCache, request: ActionRequest, context: Context, counter: MutableState<Int>) {
        // A failed submit is swallowed and nothing is opened. The counter still goes up either
        // way, for example from 2 to 3.
        val result = runCatching { actions.request { api -> api.submit(request) } }.getOrNull()
        if (result != null) {
            openActionResult(context, result)
        }
        counter.value = counter.value + 1
    }

    private suspend fun claimHandle(model: HandleViewModel, handle: String, title: String, details: String, contact: String) {
        try {
            // On success, the claim is added to the claims map under its handle, replacing any
            // earlier entry, and the status returns to IDLE.
            val claim = model.actions.request { api -> api.claimHandle(handle, title, details, contact) }
            model.state.update { it.copy(claims = it.claims + (handle to claim)) }
            model.setStatus(handle, HandleStatus.IDLE)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Every error except a server failure coded CHAT_TAKEN ends as FAILED. A taken handle
            // first reloads the model, then is marked TAKEN.
            if ((e as? ApiErrorException)?.code != ApiErrorCode.CHAT_TAKEN) {
                model.setStatus(handle, HandleStatus.FAILED)
                return
            }
            model.reload()
            model.setStatus(handle, HandleStatus.TAKEN)
        }
    }

    private suspend fun resolveInvite(
        repository: InviteRepository,
        link: String,
        onResolved: (String) -> Unit,
        busyState: MutableState<Boolean>,
    ) {
        // On failure, busyState is cleared and onResolved is not called.
        runCatching { repository.resolveRoom(link) }.onSuccess { roomId ->
            busyState.value = false
            // busyState is cleared before the callback, so the callback sees a finished state.
            onResolved(roomId)
        }.onFailure { e ->
            if (e is CancellationException) throw e
            busyState.value = false
        }
    }

    private suspend fun watchGestures(target: androidx.core.telecom.CallsManager, config: androidx.core.telecom.CallAttributesCompat, onStart: () -> Unit, onStop: () -> Unit) {
        runCatching {
            coroutineScope {
                // The first two callbacks forward to onStart and onStop, and the rest are no-ops.
                // Any failure from addCall is caught by runCatching and discarded.
                target.addCall(config, { onStart() }, { onStop() }, {}, {}, {})
            }
        }
    }

    private suspend fun produceMedia(scope: ProduceStateScope<Any?>, loader: ChatMediaLoader, message: ChatMessage, item: ChatItem) {
        // The loader is told whether the item is a reply by whether replyTo is set.
        scope.value = loader.load(message, item.replyTo != null)
    }

    private suspend fun loadRoomName(
        model: RoomSettingsViewModel,
        roomId: String,
        editedState: MutableState<Boolean>,
        nameState: MutableState<String>,
        savedNameState: MutableState<String>,
    ) {
        // If getRoom throws or returns null, or no display name can be formed, neither state
        // changes.
        val room = runCatching { model.session.client.getRoom(roomId) }.getOrNull()
        val name = if (room != null) roomDisplayName(room, null) else null
        // keep what the user has typed
        if (name != null && !editedState.value) {
            // The current and saved names are set together, so the field starts out unchanged
            // compared with what is stored.
            nameState.value = name
            savedNameState.value = name
        }
    }

    private suspend fun answerVerification(
        ask: suspend () -> VerificationChoice,
        model: VerificationViewModel,
        controller: SessionVerificationController,
    ) {
        // the choice is matched by its position
        when (ask().ordinal) {
            // Position 0 accepts the request. State becomes WAITING_FOR_OTHER if the accept call
            // returns normally, and FAILED if it throws.
            0 -> {
                val state = model.state
                val accepted = runCatching { controller.acceptVerificationRequest() }
                state.value = if (accepted.exceptionOrNull() == null) {
                    VerificationState.WAITING_FOR_OTHER
                } else {
                    VerificationState.FAILED
                }
            }
            1 -> model.state.value = VerificationState.INCOMING
            // For position 2, state is set to FAILED before cancelling, and a failure to cancel is
            // ignored. Any other position throws NoWhenBranchMatchedException.
            2 -> {
                model.state.value = VerificationState.FAILED
                runCatching { controller.cancelVerification() }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private suspend fun loadNotificationMode(model: RoomNotificationViewModel) {
        // Either early return leaves finishLoading uncalled, so the model stays in its loading
        // state.
        val room = runCatching { model.session.client.getRoom(model.roomId) }.getOrNull() ?: return
        val info = runCatching { room.roomInfo() }.getOrNull() ?: return
        model.isDm = info.isDm
        model.isEncrypted = info.encryptionState != EncryptionState.NOT_ENCRYPTED
        val settings = model.session.client.getNotificationSettings()
        // The default mode depends on the account settings together with the encrypted and
        // direct-message flags found just above.
        val defaultMode = RoomNotificationViewModel.modeResolver.defaultMode(settings, model.isEncrypted, model.isDm)
        model.defaultMode = defaultMode
        val roomSettings = runCatching {
            settings.getRoomNotificationSettings(model.roomId, model.isEncrypted, model.isDm)
        }.getOrNull()
        if (roomSettings != null) {
            val isDm = model.isDm
            // A room on its default uses the resolved default. Otherwise the room's own mode is
            // translated, and the translation takes the direct-message flag into account.
            model.mode.value = if (roomSettings.isDefault) {
                defaultMode
            } else {
                NotificationMode.fromRoomMode(roomSettings.mode, isDm)
            }
            // encrypted group rooms are put back on the default mode instead of mentions only
            if (!model.isDm && model.isEncrypted && !roomSettings.isDefault &&
                roomSettings.mode == RoomNotificationMode.MENTIONS_AND_KEYWORDS_ONLY
            ) {
                // A failed restore is ignored, and the shown mode is still set to the default.
                runCatching { settings.restoreDefaultRoomNotificationMode(model.roomId) }
                model.mode.value = defaultMode
            }
        }
        // This is reached even when the room settings could not be read; in that case model.mode
        // keeps its earlier value.
        model.finishLoading()
    }

    private suspend fun produceLinkPreview(scope: ProduceStateScope<Any?>, context: Context, session: MatrixSession, url: String) {
        // A new loader is built for each call, and its result becomes the produced value.
        scope.value = LinkPreviewLoader(context, session).load(url)
    }

    private suspend fun searchUser(model: UserSearchViewModel, expectedQuery: String, lookup: UserLookup, userId: String) {
        // This acts as a 400 ms debounce. If the query changes and this job is cancelled during
        // the delay, no lookup is made.
        delay(400L)
        val result = runCatching { lookup.find(userId) }
        // ignore answers for a query that has changed meanwhile
        if (result.isSuccess && model.query.value == expectedQuery) {
            val profile = result.getOrNull()
            if (profile == null) {
                // A successful lookup that found no profile sets notFound.
                model.notFound.value = true
            } else if (profile.userId != model.session.userId) {
                // A profile matching the signed-in user is not stored as a match, but results are
                // still published.
                model.match = profile
            }
            model.publishResults()
        }
    }

    private suspend fun joinRoomById(
        repository: InviteRepository,
        onJoined: (String) -> Unit,
        code: String,
        joinState: MutableState<ResetState>,
    ) {
        try {
            // runWithRefresh receives a session-refresh step and the invite redemption. The
            // returned room id is joined, and onJoined is called only after the join succeeds.
            val roomId = BipeApi.sessionGuard.runWithRefresh(
                { repository.refreshSession() },
                { repository.redeemInvite(code) },
            )
            repository.session.client.joinRoomById(roomId)
            onJoined(roomId)
        } catch (e: ApiException) {
            // Only server failures carrying INVALID, REFUSED or FULL get their own state. Any
            // other API exception becomes FAILED, as does a ClientException from the join. Other
            // exceptions propagate.
            joinState.value = when ((e as? ApiErrorException)?.code) {
                ApiErrorCode.INVALID -> ResetState.INVALID
                ApiErrorCode.REFUSED -> ResetState.REFUSED
                ApiErrorCode.FULL -> ResetState.FULL
                else -> ResetState.FAILED
            }
        } catch (_: ClientException) {
            joinState.value = ResetState.FAILED
        }
    }

    private suspend fun loadRoomDisplayName(
        client: Client,
        link: RoomLink,
        onRoomId: (String) -> Unit,
        loadState: MutableState<LoadState>,
        previewState: MutableState<Any?>,
    ) {
        // The state is set to LOADING before the preview request starts.
        loadState.value = LoadState.LOADING
        val (roomId, preview, state) = getRoomPreviewFromLink(client, link)
        // When the link resolves to a known room id, only the callback runs. loadState stays
        // LOADING and the preview is not stored.
        if (roomId != null) {
            onRoomId(roomId)
            return
        }
        previewState.value = preview
        loadState.value = state
    }

    private suspend fun loadSuggestions(viewModel: OnboardingViewModel) {
        // A failed call, a null name or a blank name all return with no change to the suggestions.
        val displayName = runCatching { viewModel.session.client.displayName() }.getOrNull() ?: return
        val name = displayName.takeUnless { it.isBlank() } ?: return
        val suggestions = ArrayList<String>()
        for (candidate in handleSuggestions(name)) {
            // At most three suggestions are kept, and checking stops once three are found. For
            // example, if candidates a, b, c, d and e are available, unavailable, available,
            // available and untested, the result is [a, c, d] and e is never checked.
            if (suggestions.size >= 3) break
            // A check that throws counts as unavailable.
            val available = runCatching { viewModel.api.checkHandle(candidate).available }.getOrDefault(false)
            if (available) {
                suggestions.add(candidate)
            }
        }

        val state = viewModel.state
        // The previous suggestion list is replaced, not merged.
        state.value = state.value.copy(suggestions = suggestions)
    }

    private suspend fun postWebLink(token: String, viewModel: LinkViewModel, issuedAt: Instant, challenge: LinkChallenge, signature: String) {
        val api = viewModel.repository.api
        // The request is a POST to v1/web-link/finish, authorized by the token. Its body carries
        // issuedAt in Instant's ISO-8601 text, the challenge nonce and the signature. The decoded
        // response is discarded.
        val path = listOf("v1", "web-link", "finish")
        val serializer = WebLinkFinish.serializer()
        val body = WebLinkFinish(issuedAt.toString(), challenge.nonce, signature)
        api.request("POST", path, BipeApi.jsonBody(serializer, body), token, WebLinkFinishResponse.serializer())
    }

    private suspend fun cancelSendQueue(
        store: PendingMessageStore,
        message: PendingMessage,
        viewModel: LinkViewModel,
        sender: ContinuationMessageSender?,
    ) {
        // The message leaves the store first. Then the sender, if any, is cancelled with failures
        // ignored, and finally the view model reloads.
        store.remove(message)
        if (sender != null) {
            runCatching { sender.cancel() }
        }
        viewModel.reload()
    }

    private suspend fun syncMediaPreviewConfig(client: Client, context: Context) {
        val listener = MediaPreviewListener(context, client)
        val handle = runCatching { client.subscribeToMediaPreviewConfig(listener) }.getOrNull()
        // another client took over while subscribing
        if (MediaPreviewSync.client !== client) {
            handle?.cancel()
            return
        }
        // The handle is stored before fetching, so the subscription stays recorded even if the
        // fetch below fails.
        MediaPreviewSync.subscription = handle
        try {
            // A failed fetch is only logged. The subscription stays active and the config is not
            // applied now.
            val config = client.fetchMediaPreviewConfig()
            MediaPreviewSync.applyConfig(context, config, client, true)
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            Log.i("MediaPreviewSync", "media preview config not fetched now")
        }
    }

    private suspend fun loadImageFromUri(
        context: Context,
        uri: Uri,
        stickerState: MutableState<Any?>,
        phaseState: MutableState<String>,
        errorState: MutableState<Int>,
    ) {
        // Decoding runs on the Default dispatcher, so the caller's thread is not blocked.
        val sticker = withContext(Dispatchers.Default) { decodeSticker(context, uri) }
        // The result is written even when it is null, which clears any earlier sticker before the
        // failure state is set.
        stickerState.value = sticker
        if (sticker != null) {
            phaseState.value = "preview"
        } else {
            errorState.value = R.string.bipe_app_sticker_make_failed
            phaseState.value = "failed"
        }
    }

    private suspend fun runAgendaLoad(
        actions: ProfileNameCache,
        id: String,
        list: MutableState<List<BipeCatalogItem>>,
        flag: MutableState<Boolean>,
    ) {
        // The failure flag is cleared before each attempt and set again only if the fetch throws.
        // On failure, the list keeps its previous value.
        flag.value = false
        try {
            list.value = actions.accountApi.getAgendas(id)
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            flag.value = true
        }
    }
}
