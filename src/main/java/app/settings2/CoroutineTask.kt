/*
 * Runs one of many unrelated suspend jobs through a single class, where the integer desc fixed at
 * construction selects a branch of run. Each constructor stores its arguments in four untyped
 * slots, and the branch for that desc casts them back. A constructor and the branch it serves must
 * therefore agree on slot layout, or run fails with a ClassCastException. Most branches report
 * through MutableState holders, view model fields or callbacks passed in, and return Unit; branch
 * 5 and the mark path of branch 3 return a decoded network response instead. Only some branches
 * read run's input, as an access token, a CoroutineScope or a SharingCommand, and branches 4 and
 * 19 run a nested CoroutineTask with desc 3 and 18.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.settings2

import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.core.telecom.CallException
import androidx.core.telecom.internal.AddCallResult
import api.AgendaCalendar
import api.AgendaSettings
import api.ApiClient
import api.ApiException
import api.ErrorCode
import api.KeepState
import app.api.model.NetworkException
import api.RoomRef
import api.ServerException
import api.Slot
import api.Ticket
import api.TicketRequest
import api.fetchWeek
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import common.IncomingShare
import common.fetchChangelog
import conversation.DmFinder
import conversation.IgnoreDevices
import conversation.MessageAction
import conversation.ResendFix
import conversation.RoomEvent
import conversation.RoomViewModel
import conversation.WithdrawVerification
import devices.DeviceRequest
import dto.GuardiansRequest
import dto.GuardiansResponse
import dto.PushPayload
import dto.TheftMarkResponse
import invite.InviteHandler
import java.time.LocalDate
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.internal.NO_VALUE
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import media.AudioKeeper
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.SendHandle
import org.gallarel.rustcomponents.sdk.Timeline
import screens.AgendaSetupViewModel
import screens.AgendaStep
import screens.AgendaViewModel
import screens.BipeApi
import screens.ChatLinker
import screens.FeedbackSender
import screens.agendaErrorMessage
import screens.fetchList
import screens.saveQrImage
import screens.setupErrorMessage
import session.AccountState
import session.MatrixSession
import session.NoticeState
import session.NoticeViewModel
import share.SharePayloads
import stickers.StickerStore
import timeline.MediaItem
import toast.Toasts

/**
 * The primary constructor records only desc. Every secondary constructor delegates to it and then
 * fills slots, and any slot a constructor does not name stays null.
 */
class CoroutineTask private constructor(val desc: Int) {
    /**
     * These four slots carry whatever the branch for desc needs, so their types change with desc.
     * For example, secondary holds the upstream Flow for desc 18 and 19 but the DeviceRequest for
     * desc 0.
     */
    var secondary: Any? = null
    var tertiary: Any? = null
    var quaternary: Any? = null
    var primary: Any? = null

    /**
     * Slot layout expected by saveQrCode: the context in primary, the QR text in tertiary and the
     * failure flag in secondary.
     */
    constructor(context: Context, content: String, failed: MutableState<Boolean>) : this(26) {
        primary = context
        tertiary = content
        secondary = failed
    }

    /**
     * Layout for branch 1: the service in primary and the output flag in tertiary.
     */
    constructor(accounts: AccountService, result: MutableState<Boolean>) : this(1) {
        primary = accounts
        tertiary = result
    }

    /**
     * Fills all four slots in argument order, unlike the three-object form below, which leaves
     * primary null.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, desc: Int) : this(desc) {
        primary = first
        secondary = second
        tertiary = third
        quaternary = fourth
    }

    /**
     * Shifts the arguments one slot down, starting at secondary. Branch 4 builds its desc-3 task
     * this way: its tertiary (the action) becomes the new secondary, the view model becomes
     * tertiary, and the target stays in quaternary, which is exactly where branch 3 reads them.
     */
    constructor(first: Any?, second: Any?, third: Any?, desc: Int) : this(desc) {
        secondary = first
        tertiary = second
        quaternary = third
    }

    /**
     * In this form and the next two, the text always lands in tertiary, while the other arguments
     * fill the remaining slots in a form-specific order.
     */
    constructor(first: Any?, text: String, second: Any?, third: Any?, desc: Int) : this(desc) {
        primary = first
        tertiary = text
        secondary = second
        quaternary = third
    }

    constructor(first: Any?, text: String, second: Any?, desc: Int) : this(desc) {
        secondary = first
        quaternary = second
        tertiary = text
    }

    constructor(first: Any?, text: String, desc: Int) : this(desc) {
        quaternary = first
        tertiary = text
    }

    /**
     * Single-object form: the argument goes to quaternary, where branches that read one object,
     * such as 15, look for it.
     */
    constructor(first: Any?, desc: Int) : this(desc) {
        quaternary = first
    }

    /**
     * Layout for desc 6: the failure flag in quaternary, the language in tertiary and the
     * changelog holder in secondary.
     */
    constructor(failed: MutableState<Boolean>, lang: String, entries: MutableState<*>) : this(6) {
        quaternary = failed
        tertiary = lang
        secondary = entries
    }

    constructor(
        viewModel: RoomViewModel,
        onLink: (String) -> Unit,
        busy: MutableState<Boolean>,
        failed: MutableState<Boolean>,
    ) : this(16) {
        primary = viewModel
        secondary = onLink
        quaternary = busy
        tertiary = failed
    }

    constructor(session: MatrixSession, name: MutableState<String>) : this(28) {
        secondary = session
        tertiary = name
    }

    /**
     * Layout for desc 18. initialValue may be the NO_VALUE marker, which emitReplayOrValue checks
     * by identity.
     */
    constructor(upstream: Flow<*>, shared: MutableSharedFlow<*>, initialValue: Any?) : this(18) {
        secondary = upstream
        tertiary = shared
        quaternary = initialValue
    }

    /**
     * Layout for desc 19, which also builds desc-18 tasks from its own upstream, shared flow and
     * initial value.
     */
    constructor(
        started: SharingStarted,
        upstream: Flow<*>,
        shared: MutableSharedFlow<*>,
        initialValue: Any?,
    ) : this(19) {
        primary = started
        secondary = upstream
        tertiary = shared
        quaternary = initialValue
    }

    constructor(api: BipeApi, failed: MutableState<Boolean>, list: MutableState<*>) : this(23) {
        primary = api
        secondary = failed
        tertiary = list
    }

    /**
     * Dispatches on desc. Exceptions that a branch does not catch reach the caller, for example
     * CallException from branch 7 and ApiException from branches 3 and 5.
     */
    suspend fun run(input: Any?): Any? {
        return when (desc) {
            6 -> {
                val failed = quaternary as MutableState<Boolean>
                // The failure flag is cleared before each fetch, so a retry starts without the
                // previous error. On failure, the entries holder keeps its earlier value.
                failed.value = false
                val lang = tertiary as String
                val result = runCatching {
                    // A language of exactly "pt" selects one changelog source; every other value
                    // uses the other one.
                    val url = if (lang == "pt") "https://changelog.example/versoes/changelog.json"
                              else "https://changelog.example/en/versions/changelog.json"
                    // The download runs on the IO dispatcher, and the result is written to state
                    // only after control returns to the caller's context.
                    withContext(Dispatchers.IO) { fetchChangelog(url) }
                }
                result.onSuccess { (secondary as MutableState<Any?>).value = it }
                if (result.exceptionOrNull() != null) {
                    failed.value = true
                }
                Unit
            }
            3 -> {
                // Reached through the nested task that branch 4 builds, which passes the token
                // obtained by withToken as input.
                val client = (tertiary as TheftViewModel).accounts.api
                val id = (quaternary as TheftTarget).id
                val token = input as String
                val action = secondary
                // The action is compared by identity with MARK. Any other value, null included,
                // takes the clear path, which sends no body and decodes no response.
                if (action === TheftAction.MARK) {
                    client.request(
                        "POST", listOf("v1", "theft", id, "mark"),
                        token = token, serializer = TheftMarkResponse.serializer(),
                    )
                } else {
                    client.request<Unit>(
                        "POST", listOf("v1", "theft", id, "clear"),
                        token = token, serializer = null,
                    )
                    Unit
                }
            }
            1 -> {
                val bipe = primary as AccountService
                val out = tertiary as MutableState<Boolean>
                // Any failure while querying the encryption state counts as not being the last
                // device.
                val isLast = runCatching {
                    bipe.session.client.encryption().isLastDevice()
                }.getOrDefault(false)
                out.value = isLast
                Unit
            }
            0 -> {
                val manager = quaternary as MutableState<Boolean>
                // The busy flag brackets submit. A toast appears only when submit returns false.
                manager.value = true
                val bipe = primary as AccountService
                val req = secondary as DeviceRequest
                val bool = bipe.submit(req)
                manager.value = false
                if (!bool) {
                    val message = tertiary as String
                    Toasts.show(message)
                }
                Unit
            }
            11 -> {
                val eventId = tertiary as String
                val keeper = secondary as AudioKeeper
                val viewModel = quaternary as RoomViewModel
                // Any action other than UNKEEP_AUDIO keeps the audio. The setState result is
                // matched by ordinal: 0 needs no message, while 1 and 2 show the limit and failure
                // events.
                if (primary as MessageAction != MessageAction.UNKEEP_AUDIO) {
                    when (keeper.setState(eventId, KeepState.KEPT).ordinal) {
                        0 -> {}
                        1 -> viewModel.showEvent(RoomEvent.KEEP_LIMIT, null)
                        2 -> viewModel.showEvent(RoomEvent.KEEP_FAILED, null)
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else if (!keeper.unkeep(eventId)) {
                    viewModel.showEvent(RoomEvent.KEEP_FAILED, null)
                }
                Unit
            }
            2 -> {
                val wallet = quaternary as SupportViewModel
                val walletAccount = wallet.session
                val walletStatus = wallet.state

                val status = try {
                    // Passes refreshAuth and requestSupportRoom to the shared retry policy, which
                    // yields the support room id.
                    val supportRoomId = ApiClient.retryPolicy.runWithAccessToken(
                        { wallet.refreshAuth() },
                        { wallet.requestSupportRoom() },
                    )
                    // A room the client does not know gives null membership, which also differs
                    // from JOINED, so the join runs in that case too.
                    if (walletAccount.client.getRoom(supportRoomId)?.membership() != Membership.JOINED) {
                        walletAccount.client.joinRoomById(supportRoomId)
                    }
                    SupportOpened(supportRoomId)
                } catch (e: ApiException) {
                    // Network errors and rate-limited server errors get their own messages. Other
                    // ApiExceptions, and any other Exception, use the generic open-failed message.
                    var message = R.string.bipe_support_open_failed
                    if (e is NetworkException) {
                        message = R.string.bipe_error_network
                    } else if (e is ServerException && e.code == ErrorCode.RATE_LIMITED) {
                        message = R.string.bipe_error_rate_limited
                    }
                    SupportFailed(message)
                } catch (e: CancellationException) {
                    // Cancellation and non-Exception throwables clear opening before rethrowing,
                    // so the flag never stays set; status is not published on these paths.
                    wallet.opening = false
                    throw e
                } catch (e: Exception) {
                    SupportFailed(R.string.bipe_support_open_failed)
                } catch (e: Throwable) {
                    wallet.opening = false
                    throw e
                }
                // Reached after success or a handled error: opening is cleared first, then the
                // opened or failed status is published.
                wallet.opening = false
                walletStatus.value = status
                Unit
            }
            4 -> {
                val viewModel = secondary as TheftViewModel
                val state = viewModel.uiState
                // The identity check comes first, and nothing is sent unless it returns true.
                if (!(primary as IdentityCheck).invoke()) {
                    // Without a secure lock screen the identity check cannot pass, so report an error
                    if (Build.VERSION.SDK_INT >= 29) {
                        val keyguard = viewModel.context.getSystemService(KeyguardManager::class.java)
                        // On API 29 and above, a secure keyguard makes a failed check return
                        // without touching the state. Below 29, isDeviceSecure is never read and
                        // the error is always set.
                        if (keyguard != null && keyguard.isDeviceSecure) {
                            return Unit
                        }
                    }
                    state.update { it.copy(errorRes = R.string.bipe_theft_error) }
                    return Unit
                }
                // The status moves to SAVING and the old error is dropped before the request
                // starts.
                state.update { it.copy(status = TheftStatus.SAVING, errorRes = null) }
                try {
                    // The token supplied by withToken becomes the input of a desc-3 task, which
                    // performs the mark or clear request.
                    viewModel.accounts.withToken { token ->
                        CoroutineTask(tertiary, viewModel, quaternary, 3).run(token)
                    }
                } catch (e: ApiException) {
                    // An ApiException shows the error and skips reload. Any other exception
                    // propagates to the caller.
                    viewModel.showError(e)
                    return Unit
                }
                // The reload happens only after the mark or clear request succeeded.
                viewModel.reload()
                Unit
            }
            5 -> {
                val client = (secondary as TheftViewModel).accounts.api
                // The body pairs the list from quaternary with the string from tertiary. The
                // decoded GuardiansResponse becomes run's return value.
                val request = GuardiansRequest(quaternary as List<String>, tertiary as String)
                client.request(
                    "PUT", listOf("v1", "me", "guardians"),
                    body = ApiClient.encodeBody(GuardiansRequest.serializer(), request),
                    token = input as String,
                    serializer = GuardiansResponse.serializer(),
                )
            }
            7 -> {
                val result = secondary as Ref.ObjectRef<Any?>
                val scope = input as CoroutineScope
                Log.i(
                    i5.l_2.e,
                    "addCall: pausing [" + scope.coroutineContext +
                        "] execution until the CallControl or Connection is ready",
                )
                // The result is stored in the shared Ref before it is inspected, so a caller
                // holding the same Ref sees it even when this branch throws.
                result.element = (tertiary as CompletableDeferred<*>).await()
                val error = result.element
                // On an error result, the optional second deferred is completed first, releasing
                // anyone waiting on it before CallException propagates. For example, errorCode 4
                // is thrown as 4, while errorCode 9 becomes 1.
                if (error is AddCallResult.Error) {
                    (quaternary as CompletableDeferred<Unit>?)?.complete(Unit)
                    // Known error codes pass through; anything else is reported as 1
                    val code = when (error.errorCode) {
                        2 -> 2
                        3 -> 3
                        4 -> 4
                        5 -> 5
                        6 -> 6
                        else -> 1
                    }
                    throw CallException(code)
                }
                Unit
            }
            8 -> {
                val roomId = tertiary as String
                val handler = quaternary as InviteHandler
                val callback = handler.onResult
                // A join failure of any kind falls through to the fallback alias.
                val joined = runCatching { handler.session.client.joinRoomById(roomId) }
                if (joined.isSuccess) {
                    callback(roomId)
                    return Unit
                }
                // The callback receives exactly one value: the room id after a join, null when
                // there is no alias, or whatever resolve returns for the alias.
                val fallback = handler.fallbackAlias
                if (fallback == null) {
                    callback(null)
                    return Unit
                }
                callback(handler.resolve(fallback))
                Unit
            }
            9 -> {
                val application = primary as BipeApplication
                // A push for a user id with no stored session is dropped without any message.
                val session = application.sessionStore().sessionFor((secondary as PushPayload).userId)
                    ?: return Unit
                application.pushHandler().handle(session, tertiary as String, quaternary as String)
                Unit
            }
            10 -> {
                val pending = (quaternary as BipeApplication).pendingShare
                val activity = secondary as MainActivity
                // When loading yields no share, a toast is shown and the account is left
                // untouched.
                val share = SharePayloads.load(activity.applicationContext, tertiary as IncomingShare)
                if (share == null) {
                    Toasts.show(activity.applicationContext, R.string.bipe_share_nothing)
                    return Unit
                }
                activity.accountViewModel().refreshAccount()
                // After triggering refreshAccount, first suspends until accountState holds a
                // non-null value, so an unknown state is waited out rather than treated as signed
                // out.
                val accountState = activity.accountViewModel().accountState.first { it != null }
                if (accountState == AccountState.NO_ACCOUNT) {
                    share.discard()
                    Toasts.show(activity.applicationContext, R.string.bipe_share_signed_out)
                } else {
                    // Only one share is held pending: an earlier one is discarded before the new
                    // one replaces it.
                    pending.value?.discard()
                    pending.value = share
                }
                Unit
            }
            12 -> {
                val viewModel = quaternary as RoomViewModel
                val result = runCatching {
                    val store = secondary as StickerStore
                    val media = tertiary as MediaItem
                    val url = media.source.url
                    val width = media.width
                    val height = media.height
                    val mimeType = media.mimeType
                    val size = media.size
                    // All media metadata is read and saved inside one store transaction. A store
                    // error during this work leads to the failure event.
                    store.transaction { store.saveSticker(url, width, height, mimeType, size) }
                }
                // Exactly one of the two events fires, because a Result is either success or
                // failure.
                if (result.isSuccess) {
                    viewModel.showEvent(RoomEvent.STICKER_SAVED, null)
                }
                if (result.exceptionOrNull() != null) {
                    viewModel.showEvent(RoomEvent.STICKER_SAVE_FAILED, null)
                }
                Unit
            }
            13 -> {
                // A failure to fetch event details is ignored, and the timeline refresh runs in
                // every case.
                runCatching { (quaternary as Timeline).fetchDetailsForEvent(tertiary as String) }
                (secondary as RoomViewModel).refreshTimeline()
                Unit
            }
            14 -> {
                val fix = secondary as ResendFix?
                val room = tertiary as Room?
                val handle = quaternary as SendHandle
                // All resend errors are swallowed. A null room turns both fix paths into no-ops
                // through ?., while a null fix retries through the handle alone.
                runCatching {
                    when (fix) {
                        is WithdrawVerification -> room?.withdrawVerificationAndResend(fix.userIds, handle)
                        is IgnoreDevices -> room?.ignoreDeviceTrustAndResend(fix.devices, handle)
                        null -> handle.tryResend()
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                Unit
            }
            15 -> {
                val finder = quaternary as DmFinder
                val syncStatus = finder.syncStatus
                // A null sync status does not block; only a present status that is not ready
                // returns early.
                if (syncStatus != null && !syncStatus.isReady) {
                    return Unit
                }
                // A failure to list rooms behaves like having no rooms.
                val rooms = runCatching { finder.client.rooms() }.getOrDefault(emptyList())
                // Open the first joined direct chat
                for (room in rooms) {
                    // A room whose info cannot be read is skipped, and the search continues.
                    val info = runCatching { room.roomInfo() }.getOrNull()
                    if (info == null || !info.isDm || info.membership != Membership.JOINED) {
                        continue
                    }
                    finder.open(room)
                    break
                }
                Unit
            }
            16 -> {
                // The busy flag is cleared once prepareInviteLink returns, whether or not it
                // produced a link.
                val link = (primary as RoomViewModel).prepareInviteLink()
                (quaternary as MutableState<Boolean>).value = false
                if (link != null) {
                    (secondary as (String) -> Unit)(link)
                } else {
                    (tertiary as MutableState<Boolean>).value = true
                }
                Unit
            }
            17 -> {
                val notice = quaternary as NoticeViewModel
                val noticeState = notice.state
                val noticeId = tertiary as String
                // The dismissal goes through the retry policy with refreshAuth. Any failure,
                // including one from the refresh, leaves the notice in FAILED.
                val result = runCatching {
                    ApiClient.retryPolicy.runWithAccessToken(
                        { notice.refreshAuth() },
                        { notice.dismiss(noticeId) },
                    )
                }
                noticeState.value = if (result.exceptionOrNull() == null) NoticeState.HIDDEN else NoticeState.FAILED
                Unit
            }
            // The input is a SharingCommand delivered by the collector in branch 19.
            18 -> emitReplayOrValue(input)
            19 -> collectSubscriptions()
            20 -> handleAgendaSave()
            21 -> loadWeekAgenda()
            22 -> finishSetup()
            23 -> loadList()
            24 -> awaitAndRun()
            25 -> {
                (primary as ChatLinker).link(
                    secondary as MatrixSession,
                    tertiary as MatrixSession,
                    (quaternary as RoomRef).roomId,
                    true,
                )
                Unit
            }
            26 -> saveQrCode()
            27 -> reloadCount()
            28 -> loadDisplayName()
            else -> {
                // Reached for any desc outside 0 to 28. The text is cleared only when send reports
                // success, so unsent feedback is kept for another try.
                val state = quaternary as MutableState<String>
                if ((primary as FeedbackSender).send(tertiary as String, secondary as String)) {
                    state.value = ""
                }
                Unit
            }
        }
    }

    /**
     * A null display name and a failed lookup both produce an empty string.
     */
    private suspend fun loadDisplayName(): Any? {
        val name = runCatching { (secondary as MatrixSession).client.displayName() }.getOrNull()
        (tertiary as MutableState<String>).value = name ?: ""
        return Unit
    }

    /**
     * The refresh outcome is ignored and the counter is bumped anyway, for example from 3 to 4
     * after either success or failure, so observers see a new value on each run.
     */
    private suspend fun reloadCount(): Any? {
        val counter = quaternary as MutableState<Int>
        val ticket = tertiary as Ticket
        runCatching { (secondary as BipeApi).call { refreshTicket(ticket) } }
        counter.value = counter.value + 1
        return Unit
    }

    /**
     * The failure flag is the negation of saveQrImage's result, and the image is always saved
     * under the same fixed file name.
     */
    private suspend fun saveQrCode(): Any? {
        val failed = secondary as MutableState<Boolean>
        val saved = saveQrImage(primary as Context, tertiary as String, "bipe-fila-qr.png")
        failed.value = !saved
        return Unit
    }

    /**
     * A failure to request the ticket is ignored; the callback in secondary is invoked afterwards
     * in every case.
     */
    private suspend fun awaitAndRun(): Any? {
        val request = quaternary as TicketRequest
        runCatching { (tertiary as BipeApi).call { requestTicket(request) } }
        (secondary as () -> Unit)()
        return Unit
    }

    /**
     * Cancellation is rethrown so it is not shown as a load failure. Any other exception sets the
     * flag and leaves the list holder unchanged.
     */
    private suspend fun loadList(): Any? {
        val failed = secondary as MutableState<Boolean>
        failed.value = false
        try {
            (tertiary as MutableState<Any?>).value = fetchList(primary as BipeApi)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            failed.value = true
        }
        return Unit
    }

    /**
     * On success, the returned settings are stored, a toast is shown and the completion callback
     * runs. On an error, only a message derived from the exception is set. saving is cleared after
     * either outcome.
     */
    private suspend fun finishSetup(): Any? {
        val viewModel = secondary as AgendaSetupViewModel
        val context = viewModel.context
        try {
            val settings = quaternary as AgendaSettings
            val saved = viewModel.api.call { saveAgendaSettings(settings) }
            viewModel.settings.value = saved
            val message = context.getString(R.string.bipe_agenda_setup_done)
            Toasts.show(message)
            (tertiary as () -> Unit)()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            viewModel.error.value = setupErrorMessage(context, e)
        }
        viewModel.saving.value = false
        return Unit
    }

    /**
     * Requests seven days: the start date plus the six following days, both sent as ISO-8601
     * strings from LocalDate.toString.
     */
    private suspend fun loadWeekAgenda(): Any? {
        val date = quaternary as LocalDate
        val viewModel = primary as AgendaViewModel
        val loading = viewModel.loading
        val selectedDay = viewModel.selectedDay
        try {
            val calendarId = (secondary as AgendaCalendar).id
            // The string in tertiary is passed between calendarId and the date range exactly as
            // stored.
            val week = viewModel.api.client.fetchWeek(
                viewModel.providerId,
                calendarId,
                tertiary as String,
                date.toString(),
                date.plusDays(6L).toString(),
            )
            viewModel.week.value = week
            loading.value = false
            // Keep the selected day while it is still part of the loaded week
            val selected = selectedDay.value
            if (selected != null && week.days.any { it.date == selected }) {
                return Unit
            }
            // Otherwise the first day that has slots is selected, then the first day of any kind,
            // and null when the week has no days.
            selectedDay.value = week.days.firstOrNull { it.slots.isNotEmpty() }?.date
                ?: week.days.firstOrNull()?.date
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // loading is cleared on both paths, and bipe_agenda_load_failed is handed to
            // agendaErrorMessage together with the exception.
            loading.value = false
            viewModel.showError(agendaErrorMessage(viewModel.context, e, R.string.bipe_agenda_load_failed))
        }
        return Unit
    }

    /**
     * Tries three booking routes in order: the onBook callback when both it and a calendar exist,
     * then confirming the hold, then booking the held slot.
     */
    private suspend fun handleAgendaSave(): Any? {
        val slot = secondary as Slot
        val note = tertiary as String
        val viewModel = primary as AgendaViewModel
        val heldSlot = viewModel.heldSlot
        try {
            val hold = viewModel.hold
            val onBook = viewModel.onBook
            val calendar = viewModel.calendar.value
            if (onBook != null && calendar != null) {
                onBook(calendar.id, note, slot.id)
            } else if (hold != null) {
                viewModel.api.call { viewModel.confirmHold(hold, note, slot) }
            } else {
                // Without a held slot the attempt ends quietly: the completion callback is
                // skipped, but finally still clears saving.
                val held = heldSlot.value ?: return Unit
                viewModel.api.call { viewModel.bookHeldSlot(held) }
            }
            (quaternary as () -> Unit)()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            viewModel.showError(agendaErrorMessage(viewModel.context, e, R.string.bipe_agenda_error_save))
            // For an expired hold or a taken slot, the held slot is dropped, the flow returns to
            // the TIME step and the week at weekStart is reloaded so current availability appears.
            if (viewModel.isApiError(e, ErrorCode.HOLD_EXPIRED) || viewModel.isApiError(e, ErrorCode.SLOT_TAKEN)) {
                heldSlot.value = null
                viewModel.step.value = AgendaStep.TIME
                viewModel.loadWeek(viewModel.weekStart)
            }
        } finally {
            // Runs on success, on a handled error, on the early return and on cancellation alike.
            viewModel.setSaving(false)
        }
        return Unit
    }

    /**
     * Acts on one SharingCommand: START copies upstream into the shared flow until this task is
     * cancelled, and STOP does nothing here.
     */
    private suspend fun emitReplayOrValue(command: Any?): Any? {
        val shared = tertiary as MutableSharedFlow<Any?>
        when (command as SharingCommand) {
            SharingCommand.START -> (secondary as Flow<Any?>).collect(shared)
            SharingCommand.STOP -> {}
            SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                // The NO_VALUE marker means there is no initial value, so the replay cache is
                // emptied. Otherwise tryEmit restores the initial value as the latest replayed
                // element.
                if (quaternary === NO_VALUE) {
                    shared.resetReplayCache()
                } else {
                    shared.tryEmit(quaternary)
                }
            }
        }
        return Unit
    }

    /**
     * Chooses when upstream starts feeding the shared flow, based on the SharingStarted strategy
     * held in primary.
     */
    private suspend fun collectSubscriptions(): Any? {
        val upstream = secondary as Flow<Any?>
        val shared = tertiary as MutableSharedFlow<Any?>
        val started = primary as SharingStarted
        if (started === SharingStarted.Eagerly) {
            upstream.collect(shared)
        } else if (started === SharingStarted.Lazily) {
            // With Lazily, it suspends until the first subscriber appears and then collects with
            // no later stop.
            shared.subscriptionCount.first { it > 0 }
            upstream.collect(shared)
        } else {
            // Other strategies turn the subscription count into commands, drop repeats and run
            // each command in a desc-18 task. collectLatest cancels the running task when a new
            // command arrives, which is what ends an upstream collection on STOP.
            started.command(shared.subscriptionCount)
                .distinctUntilChanged()
                .collectLatest { CoroutineTask(upstream, shared, quaternary).run(it) }
        }
        return Unit
    }
}
