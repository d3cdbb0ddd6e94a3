/*
 * Wraps several screen-level coroutine jobs behind one suspend (CoroutineScope) -> Unit type, so a
 * caller can launch any of them the same way. Each public constructor captures its arguments in a
 * lambda and hands it to the private primary constructor. The two shared positional constructors
 * choose a body by their kind argument. Each body in the companion calls a task or API, then
 * writes results, error text and busy or status flags into Compose MutableState objects or into a
 * view model's state. Several bodies clear their busy flag after both success and handled failure.
 */
package app.order

import account.SetPinTask
import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.os.Build
import android.view.View
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.MutableState
import app.api.model.BipeException as ApiException
import app.api.model.AgendaErrorCode as ErrorCode
import app.api.model.BipeHandleMoveCode as HandleCheck
import app.api.model.MyHandle as HandleMoveResult
import app.api.model.NetworkException
import app.api.model.MyProfile as ProfileSettings
import app.api.model.Quote
import app.api.model.OrderPolicy as Schedule
import app.api.model.ServerFailure as ServerException
import auth.SessionTokenTask
import chat.bipe.app.R
import app.api.performHaptic
import app.timeline.MessageReply as ReplyTarget
import composer.sendMessage
import app.dalbera.ui.FeedbackType
import handle.HandleCheckTask
import app.api.model.AccountApi
import app.feature.settings.HandleSaveStatus
import app.feature.settings.SettingsSaveStatus
import handle.HandleTokenTask
import app.feature.settings.HandleViewModel
import app.feature.settings.MoveTarget
import handlemove.HandleMoveTask
import java.time.LocalTime
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.withContext
import media.MediaResolver
import app.api2.ApiCallContinuation
import org.gallarel.rustcomponents.sdk.Timeline
import app.agenda.FormatUtils as ErrorMessages
import app.agenda.ProfileNameCache as OrderApi
import orders.OrderTask
import orders.reloadQueue
import app.settings2.SettingsModel as PinApi
import app.settings2.PinSetup as PinEntry
import app.settings2.AppSettingsStore as PinLock
import pin.PinLockTask
import app.settings2.PinStatus as PinSetupStatus
import pin.finishCheck
import profile.ProfileLoadTask
import app.agenda.ProfileNameCache as ProfileRepository
import profile.applyProfileSettings
import app.account2.AccountKeyKind as WeakPinReason
import app.matrix.AccountSession as Session
import app.stickers.MatrixStickerApi as StickerApi
import app.stickers.avatarUrl
import app.stickers.StickerPackPreview
import app.stickers.StickerPackRef
import stickers.StickerPackTask
import stickerui.PackStatus
import app.appearance.Toaster as Toasts
import androidx.compose.runtime.snapshots.SnapshotStateList as p_2
import androidx.compose.runtime.snapshots.SnapshotStateMap as s_2

/**
 * Coroutine bodies for the mutex, profile, composer, PIN, order, queue, handle and sticker pack flows.
 * The constructor used (and its kind) selects which body runs.
 */
@Suppress("UNCHECKED_CAST")
class OrderFlowCoroutine private constructor(
    private val body: suspend (CoroutineScope) -> Any?
) : suspend (CoroutineScope) -> Unit {

    /**
     * Mutex kind: the block runs under the given MutatorMutex at the given priority and receives
     * receiver as its argument.
     */
    constructor(
        priority: MutatePriority,
        mutatorMutex: MutatorMutex,
        block: suspend (Any?) -> Any?,
        receiver: Any?
    ) : this({ scope -> mutateWith(scope, priority, mutatorMutex, block, receiver) })

    /**
     * Sticker pack kind. The star-projected states are cast unchecked inside the lambda, so a
     * state of the wrong type fails only when its value is later read or written, not at
     * construction.
     */
    constructor(
        stickerApi: StickerApi?,
        packStatus: MutableState<*>,
        packRef: StickerPackRef,
        packPreview: MutableState<*>,
        mediaResolver: MediaResolver?,
        avatarUrl: MutableState<*>
    ) : this({ _ ->
        loadStickerPack(
            stickerApi,
            packStatus as MutableState<PackStatus>,
            packRef,
            packPreview as MutableState<StickerPackPreview?>,
            mediaResolver,
            avatarUrl as MutableState<String?>
        )
    })

    /**
     * Nine-argument shared form: kind 3 verifies a PIN, kind 4 sets a PIN, and any other kind
     * places an order. Each positional argument means something different per branch, so callers
     * must pass them in the order the chosen branch casts them.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        seventh: Any?,
        secondToLast: MutableState<*>,
        last: MutableState<*>,
        continuation: Continuation<*>?,
        kind: Int
    ) : this({ _ ->
        when (kind) {
            // Order for verifyPin: lock, entry, error message, view, context, unlock callback,
            // PIN, then the checking flag and the biometric-offer flag.
            3 -> verifyPin(
                first as PinLock,
                second as PinEntry,
                third as String,
                fourth as View,
                fifth as Context,
                sixth as () -> Unit,
                seventh as String,
                secondToLast as MutableState<Boolean>,
                last as MutableState<Boolean>
            )
            // Unlike verifyPin, sixth here is the pending token state; seventh is still the PIN.
            4 -> setPin(
                first as PinApi,
                second as PinLock,
                third as View,
                fourth as PinEntry,
                fifth as Context,
                sixth as MutableState<String?>,
                seventh as String,
                secondToLast as MutableState<PinSetupStatus>,
                last as MutableState<Int?>
            )
            else -> placeOrder(
                first as OrderApi,
                second as (Boolean) -> Unit,
                third as Context,
                fourth as String,
                fifth as ArrayList<*>,
                sixth as MutableState<*>,
                seventh as MutableState<String?>,
                secondToLast as MutableState<Int>,
                last as MutableState<Boolean>
            )
        }
    })

    /**
     * Eight-argument shared form: kind 1 loads profile settings, 2 sends a timeline message, 6
     * saves an order schedule, and any other kind submits a quote.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        secondToLast: MutableState<*>,
        last: MutableState<*>,
        continuation: Continuation<*>?,
        kind: Int
    ) : this({ _ ->
        when (kind) {
            // loadProfileSettings takes the last two states star-projected, so they pass through
            // without a cast.
            1 -> loadProfileSettings(
                first as MutableState<Int>,
                second as ProfileRepository,
                third as MutableState<ProfileSettings?>,
                fourth as MutableState<Boolean>,
                fifth as MutableState<String>,
                sixth as MutableState<String>,
                secondToLast,
                last
            )
            2 -> sendTimelineMessage(
                first as Timeline,
                second as ReplyTarget?,
                third as ArrayList<*>,
                fourth as MutableState<String>,
                fifth as MutableState<Boolean>,
                sixth as () -> Unit,
                secondToLast as MutableState<Boolean>,
                last as MutableState<Boolean>
            )
            6 -> saveSchedule(
                first as Schedule,
                second as p_2<*>,
                third as MutableState<LocalTime>,
                fourth as OrderApi,
                fifth as () -> Unit,
                sixth as Context,
                secondToLast as MutableState<String?>,
                last as MutableState<Boolean>
            )
            else -> submitQuote(
                first as OrderApi,
                second as String,
                third as Quote,
                fourth as MutableState<*>,
                fifth as Context,
                sixth as (Boolean) -> Unit,
                secondToLast as MutableState<String?>,
                last as MutableState<Boolean>
            )
        }
    })

    /**
     * Handle move kind: the four typed arguments go straight to moveHandle with no casts.
     */
    constructor(
        viewModel: HandleViewModel,
        handle: String,
        target: MoveTarget,
        session: Session
    ) : this({ _ -> moveHandle(viewModel, handle, target, session) })

    /**
     * Queue action kind: action runs first, then the queue reloads through orderApi into the
     * queue, selection, entries and filter states.
     */
    constructor(
        action: suspend () -> Any?,
        context: Context,
        errorText: MutableState<*>,
        orderApi: OrderApi,
        queue: MutableState<*>,
        selection: MutableState<*>,
        entries: s_2<*, *>,
        filter: MutableState<*>,
        busy: MutableState<*>
    ) : this({ _ ->
        runQueueAction(
            action,
            context,
            errorText as MutableState<String?>,
            orderApi,
            queue,
            selection,
            entries,
            filter,
            busy as MutableState<Boolean>
        )
    })

    /** The order's send (SendOrderFunction) under the names its caller gives: the kind that places an order. */
    constructor(
        items: ArrayList<*>,
        context: Context,
        api: OrderApi,
        customerId: String,
        sending: MutableState<*>,
        sendError: MutableState<*>,
        resetItems: MutableState<*>,
        onResult: (Boolean) -> Unit,
        draft: MutableState<*>
    ) : this(api, onResult, context, customerId, items, draft, sendError, resetItems, sending, null, 0)

    /**
     * Runs the body chosen at construction and drops its Any? result, so every kind fits the
     * Unit-returning function type.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        body(scope)
    }

    private companion object {

        /**
         * Delegates to MutatorMutex.mutateWith, which runs block with receiver while holding the
         * mutex. A later mutation with equal or higher priority cancels this one.
         */
        suspend fun mutateWith(
            scope: CoroutineScope,
            priority: MutatePriority,
            mutatorMutex: MutatorMutex,
            block: suspend (Any?) -> Any?,
            receiver: Any?
        ): Any? {
            // Compose foundation's own body (it reads MutatorMutex's private members).
            return mutatorMutex.mutateWith(receiver, priority) { block(this) }
        }

        /**
         * Fetches profile settings through the repository and reconciles them with fields the user
         * may have edited since the last load.
         */
        suspend fun loadProfileSettings(
            requestKey: MutableState<Int>,
            repository: ProfileRepository,
            current: MutableState<ProfileSettings?>,
            enabled: MutableState<Boolean>,
            title: MutableState<String>,
            description: MutableState<String>,
            fifthState: MutableState<*>,
            sixthState: MutableState<*>
        ): Any? {
            // A key of zero means no load was requested, so nothing is fetched or written.
            if (requestKey.value == 0) {
                return Unit
            }
            // runCatching swallows a failed fetch, which leaves every state untouched.
            runCatching {
                repository.withSessionApi<Any?>(ProfileLoadTask(repository, null, 9)) as ProfileSettings
            }.onSuccess { settings ->
                // Only overwrite local edits when they still match the last loaded settings.
                if (current.value != null) {
                    val value = current.value
                    // Each check compares one editable field with the last loaded settings. The
                    // first mismatch replaces only current and returns from the whole function,
                    // since onSuccess is inline, leaving the typed fields as they are. Example:
                    // enabled is true but was loaded as false, so current takes the new settings
                    // and the title and description are kept.
                    if (value == null || enabled.value != value.enabled) {
                        current.value = settings
                        return Unit
                    }
                    // Trimming means trailing spaces alone are not an edit: a title of "Ann "
                    // matches a loaded name of "Ann".
                    if (title.value.trim() != current.value?.name) {
                        current.value = settings
                        return Unit
                    }
                    if (description.value.trim() != current.value?.bio) {
                        current.value = settings
                        return Unit
                    }
                }
                // Reached only when current was null or all three fields matched, so refreshing
                // the edit fields discards nothing the user typed.
                applyProfileSettings(current, enabled, title, description, fifthState, sixthState, settings)
            }
            return Unit
        }

        /**
         * Sends the trimmed text with its attachments, replying to the target's event id when a
         * target is given.
         */
        suspend fun sendTimelineMessage(
            timeline: Timeline,
            replyTarget: ReplyTarget?,
            attachments: ArrayList<*>,
            text: MutableState<String>,
            formatted: MutableState<Boolean>,
            onSent: () -> Unit,
            failed: MutableState<Boolean>,
            sending: MutableState<Boolean>
        ): Any? {
            // Any failure stays inside result; the caller sees it only as failed being set to
            // true.
            val result = runCatching {
                sendMessage(timeline, replyTarget?.eventId, text.value.trim(), attachments, formatted.value)
            }
            result.onSuccess { onSent() }
            if (result.exceptionOrNull() != null) {
                failed.value = true
            }
            // sending is cleared after both outcomes, and on success only after onSent has run.
            sending.value = false
            return Unit
        }

        /**
         * Checks the PIN on the IO dispatcher, then either resets the entry with the error or
         * unlocks, offering biometrics first where the device supports them. Deprecation is
         * suppressed for the no-argument canAuthenticate used on API 29.
         */
        @Suppress("DEPRECATION")
        suspend fun verifyPin(
            pinLock: PinLock,
            pinEntry: PinEntry,
            errorMessage: String,
            view: View,
            context: Context,
            onUnlocked: () -> Unit,
            pin: String,
            checking: MutableState<Boolean>,
            offerBiometrics: MutableState<Boolean>
        ): Any? {
            val matches: Boolean = withContext(Dispatchers.IO, PinLockTask(pinLock, pin, null, 2))
            // The checking flag and finishCheck are handled before branching, so they run for both
            // a match and a mismatch.
            checking.value = false
            pinLock.finishCheck()
            if (!matches) {
                pinEntry.reset(errorMessage)
            } else {
                performHaptic(view, FeedbackType.Success)
                // android.hardware.biometrics.BiometricManager exists only from API 29, so older
                // devices get null and go straight to onUnlocked.
                val sdk = Build.VERSION.SDK_INT
                val biometricManager =
                    if (sdk >= 29) context.getSystemService(BiometricManager::class.java) else null
                // A result of 0 is BIOMETRIC_SUCCESS. API 30 and later ask about weak biometrics
                // explicitly; API 29 uses the no-argument check.
                val canUseBiometrics = biometricManager != null &&
                    (if (sdk >= 30) biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                    else biometricManager.canAuthenticate()) == 0
                // When biometrics are usable, onUnlocked is not called here. Setting
                // offerBiometrics passes the next step to whatever observes that state.
                if (canUseBiometrics) {
                    offerBiometrics.value = true
                } else {
                    onUnlocked()
                }
            }
            return Unit
        }

        /**
         * Sends the new PIN with any pending token, mirrors it into the local lock, and marks
         * setup done. Only ApiException is caught, so other failures propagate with status
         * unchanged.
         */
        suspend fun setPin(
            pinApi: PinApi,
            pinLock: PinLock,
            view: View,
            pinEntry: PinEntry,
            context: Context,
            pendingToken: MutableState<String?>,
            pin: String,
            status: MutableState<PinSetupStatus>,
            errorRes: MutableState<Int?>
        ): Any? {
            try {
                val value = pendingToken.value
                pinApi.callApi(SetPinTask(pinApi, pin, value, null, 1))
                // The token is cleared only after the API call succeeds, so a failed attempt keeps
                // it for a retry.
                pendingToken.value = null
                // The local lock is updated only when it is enabled; otherwise this step is
                // skipped but status still becomes DONE.
                if (pinLock.settings.isEnabled()) {
                    withContext(Dispatchers.IO, PinLockTask(pinLock, pin, null, 3))
                }
                performHaptic(view, FeedbackType.Success)
                status.value = PinSetupStatus.DONE
                return Unit
            } catch (e: ApiException) {
                if (e is ServerException && e.code == ErrorCode.PIN_WEAK) {
                    // A missing or unknown reason id falls back to SEQUENCE, so a weak PIN always
                    // produces a message.
                    val reason = e.reason?.let { WeakPinReason.findById(it) } ?: WeakPinReason.SEQUENCE
                    pinEntry.reset(reason.toMessage(context))
                    // A weak PIN returns to entry instead of FAILED and leaves errorRes untouched.
                    status.value = PinSetupStatus.ENTERING
                    return Unit
                }
                // NetworkException is tested first. Rate limiting needs both a ServerException and
                // that code; any other error maps to the generic string.
                errorRes.value = when {
                    e is NetworkException -> R.string.bipe_error_network
                    e is ServerException && e.code == ErrorCode.RATE_LIMITED -> R.string.bipe_error_rate_limited
                    else -> R.string.bipe_error_generic
                }
                status.value = PinSetupStatus.FAILED
                return Unit
            }
        }

        /**
         * Sends the order's items and selection through the session API and reports true to onDone
         * on success. On failure it writes a readable message instead.
         */
        suspend fun placeOrder(
            orderApi: OrderApi,
            onDone: (Boolean) -> Unit,
            context: Context,
            orderId: String,
            items: ArrayList<*>,
            selection: MutableState<*>,
            errorText: MutableState<String?>,
            retryCount: MutableState<Int>,
            busy: MutableState<Boolean>
        ): Any? {
            try {
                orderApi.withSessionApi<Any?>(OrderTask(orderId, items, selection, null, 3))
                onDone(true)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                val message = ErrorMessages.errorMessage(context, e, R.string.bipe_order_error)
                errorText.value = message
                val code = (e as? ServerException)?.code
                // Only these two server codes bump retryCount, for example from 2 to 3; any other
                // error only sets the text.
                if (code == ErrorCode.ITEM_UNAVAILABLE || code == ErrorCode.PRICE_NOT_FIXED) {
                    retryCount.value = retryCount.value + 1
                }
            }
            // busy is cleared after success and after a handled failure. errorText is not cleared
            // on success.
            busy.value = false
            return Unit
        }

        /**
         * Saves the order schedule with the chosen cutoff time and weekdays, keeping the existing
         * time zone.
         */
        suspend fun saveSchedule(
            schedule: Schedule,
            days: p_2<*>,
            time: MutableState<LocalTime>,
            orderApi: OrderApi,
            onSaved: () -> Unit,
            context: Context,
            errorText: MutableState<String?>,
            saving: MutableState<Boolean>
        ): Any? {
            // Example: a time of 9:05 gives cutoff "09:05". Locale.ROOT keeps the digits ASCII
            // whatever the device locale is. The days are copied into a plain list.
            val updated = Schedule(
                timeZone = schedule.timeZone,
                cutoff = String.format(Locale.ROOT, "%02d:%02d", time.value.hour, time.value.minute),
                weekdays = days.toList() as List<String>
            )
            // The cast sits inside runCatching, so a response that is not a Schedule is handled as
            // a failure.
            val result = runCatching {
                orderApi.withSessionApi<Any?>(ApiCallContinuation(updated, 14)) as Schedule
            }
            result.onSuccess { onSaved() }
            val error = result.exceptionOrNull()
            if (error != null) {
                errorText.value = ErrorMessages.errorMessage(context, error, R.string.bipe_order_error)
            }
            // saving is cleared after both outcomes; errorText is written only on failure.
            saving.value = false
            return Unit
        }

        /**
         * Runs the queue action, turns any failure into error text, and then reloads the queue
         * whatever the outcome.
         */
        suspend fun runQueueAction(
            action: suspend () -> Any?,
            context: Context,
            errorText: MutableState<String?>,
            orderApi: OrderApi,
            queue: MutableState<*>,
            selection: MutableState<*>,
            entries: s_2<*, *>,
            filter: MutableState<*>,
            busy: MutableState<Boolean>
        ): Any? {
            try {
                action()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errorText.value = ErrorMessages.errorMessage(context, e, R.string.bipe_queue_error)
            }
            // The reload runs after success or failure, so the list shows whatever the action
            // managed to change.
            reloadQueue(orderApi, queue, selection, entries, filter)
            busy.value = false
            return Unit
        }

        /**
         * Submits the quote for the order. Success shows a toast and reports true; a failure
         * writes error text.
         */
        suspend fun submitQuote(
            orderApi: OrderApi,
            orderId: String,
            quote: Quote,
            selection: MutableState<*>,
            context: Context,
            onDone: (Boolean) -> Unit,
            errorText: MutableState<String?>,
            busy: MutableState<Boolean>
        ): Any? {
            val result = runCatching {
                orderApi.withSessionApi<Any?>(OrderTask(orderId, quote, selection, null, 5)) as Quote
            }
            // On success the sent toast is shown before onDone(true) is called.
            result.onSuccess {
                Toasts.show(context.getString(R.string.bipe_order_sent))
                onDone(true)
            }
            val error = result.exceptionOrNull()
            if (error != null) {
                val message = ErrorMessages.errorMessage(context, error, R.string.bipe_quote_error)
                errorText.value = message
                // Both stale-quote codes also toast the same message and call onDone(true), while
                // errorText is still set. Example: QUOTE_EXPIRED sets the text, shows it as a
                // toast, and closes. Other codes keep the flow open with only the text.
                val code = (error as? ServerException)?.code
                // A stale quote closes the flow so that a fresh one is requested.
                if (code == ErrorCode.QUOTE_VERSION_CHANGED || code == ErrorCode.QUOTE_EXPIRED) {
                    Toasts.show(message)
                    onDone(true)
                }
            }
            // busy is cleared after either outcome, since runCatching captures every failure of
            // the call.
            busy.value = false
            return Unit
        }

        /**
         * Runs two token-authenticated calls in order: a handle check, then the move, which uses
         * the check's result. An ApiException from either call marks the state FAILED with a
         * message and leaves the other fields unchanged.
         */
        suspend fun moveHandle(
            viewModel: HandleViewModel,
            handle: String,
            target: MoveTarget,
            session: Session
        ): Any? {
            try {
                val check = AccountApi.retryPolicy.runWithAccessToken(
                    HandleTokenTask(viewModel, null, 0),
                    HandleCheckTask(viewModel, null, 2)
                ) as HandleCheck
                // The check result goes into HandleMoveTask, so the move runs only after the check
                // succeeds. The move's result is only cast.
                AccountApi.retryPolicy.runWithAccessToken(
                    SessionTokenTask(session, null, 20),
                    HandleMoveTask(viewModel, check, null, 4)
                ) as HandleMoveResult
            } catch (e: ApiException) {
                val stateFlow = viewModel.state
                stateFlow.value = stateFlow.value.copy(
                    phase = SettingsSaveStatus.FAILED,
                    error = viewModel.context.getString(R.string.bipe_handle_move_failed)
                )
                return Unit
            }
            // saveCounter is shared on the HandleViewModel companion and rises by one for each
            // successful move.
            val changeCount = HandleViewModel.saveCounter
            changeCount.value = changeCount.value + 1
            val stateFlow = viewModel.state
            val current = stateFlow.value
            // The done message is built from the current view model before its state is replaced.
            val doneMessage = HandleViewModel.moveMessage(viewModel, handle, target, session)
            // On success the input is reset to empty and the suggestions are dropped; the handle
            // now belongs to the target account.
            stateFlow.value = current.copy(
                input = "",
                status = HandleSaveStatus.EMPTY,
                phase = SettingsSaveStatus.SAVED,
                currentHandle = null,
                doneMessage = doneMessage,
                error = null,
                suggestions = emptyList()
            )
            return Unit
        }

        /**
         * Loads the pack preview, then whether the pack is already added, then resolves the avatar
         * URL. Each step writes its own state.
         */
        suspend fun loadStickerPack(
            stickerApi: StickerApi?,
            packStatus: MutableState<PackStatus>,
            packRef: StickerPackRef,
            packPreview: MutableState<StickerPackPreview?>,
            mediaResolver: MediaResolver?,
            avatarUrl: MutableState<String?>
        ): Any? {
            // LOADING is set before any network call, so observers see it even when the API is
            // null.
            packStatus.value = PackStatus.LOADING
            // A null API is handled like a failed fetch: status becomes FAILED and the preview is
            // left as it was.
            val preview = if (stickerApi == null) {
                null
            } else {
                runCatching {
                    stickerApi.withTokenRetry(StickerPackTask(stickerApi, packRef, null, 1)) as StickerPackPreview
                }.getOrNull()
            }
            if (preview == null) {
                packStatus.value = PackStatus.FAILED
                return Unit
            }
            packPreview.value = preview
            // A failed or missing membership check counts as not added, so status becomes LOADED
            // rather than FAILED.
            val added = if (stickerApi == null) {
                null
            } else {
                runCatching {
                    stickerApi.withTokenRetry(StickerPackTask(stickerApi, packRef, null, 0)) as Boolean
                }.getOrNull()
            }
            packStatus.value = if (added == true) PackStatus.ADDED else PackStatus.LOADED
            var resolvedUrl: String? = null
            val avatar = preview.avatarUrl
            if (avatar != null && mediaResolver != null) {
                resolvedUrl = mediaResolver.resolve(avatar)
            }
            // Written even when null, which clears an earlier avatar when the preview has none or
            // there is no resolver.
            avatarUrl.value = resolvedUrl
            return Unit
        }
    }
}
