/*
 * Runs one of four unrelated bodies through a single SuspendLambda subclass: each constructor
 * overload fixes `kind` and spreads its arguments into five untyped slots. Kind 0 makes a blocking
 * HTTP call and returns the response text. Kind 1 records a timed pause for a timeline row. Kind 2
 * reacts to the latest process state, and kind 3 launches two child coroutines. invoke calls
 * create to copy the slots into a fresh instance, then calls invokeSuspend on it directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.stickers

import android.view.View
import app.actions.SessionHolder
import app.agenda.ActionLambda
import app.events.EventCoroutine
import app.handlers.ActionHandler
import app.dalbera.model.ReadyState2
import app.dalbera.model.GovbrUploadViewModel
import app.dalbera.model.ProcessState
import app.model.ReadyState
import app.dalbera.model.RowKind
import app.model.RowPauses
import app.room.ConfigRef
import app.screen.ScreenCoroutine
import app.state.StateSource
import app.sync.SyncRef
import app.timeline.RoomTimelineViewModel
import app.timeline.TimelineRow
import app.dalbera.ui.Constants
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Several coroutine bodies sharing one class; `kind` selects which one runs.
class RequestCoroutine private constructor(
    val kind: Int,
    var first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * Slots do not follow parameter order: token goes to third, contentType to fourth and body to
     * fifth, which is where kind 0 reads them.
     */
    constructor(url: String, method: String, token: String, body: ByteArray?, contentType: String?, completion: Continuation<Any?>?) :
        this(0, url, method, token, contentType, body, completion)

    /**
     * The message takes the first slot, so the view model, row, row kind and view fill second
     * through fifth.
     */
    constructor(viewModel: RoomTimelineViewModel, row: TimelineRow, rowKind: RowKind, view: View, message: String, completion: Continuation<Any?>?) :
        this(1, message, viewModel, row, rowKind, view, completion)

    constructor(holder: SessionHolder, onReady: (Any?) -> Unit, onFinished: (Any?) -> Unit, upload: GovbrUploadViewModel, state: StateSource<*>, completion: Continuation<Any?>?) :
        this(2, holder, onReady, onFinished, upload, state, completion)

    /**
     * The first slot stays null here; create later fills it with the CoroutineScope passed to
     * invoke, and kind 3 reads it as its scope.
     */
    constructor(config: ConfigRef, sync: SyncRef, action: ActionLambda, handler: ActionHandler, completion: Continuation<Any?>?) :
        this(3, null, config, sync, action, handler, completion)

    /**
     * Each call builds a new instance from the same slots, so repeated invocations share no
     * mutable state. Only kind 3 keeps `value`: for example, invoke(scope, cont) leads to
     * create(scope, cont), which returns an instance whose first slot is scope.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = when (kind) {
        0 -> RequestCoroutine(0, first, second, third, fourth, fifth, completion as Continuation<Any?>)
        1 -> RequestCoroutine(1, first, second, third, fourth, fifth, completion as Continuation<Any?>)
        2 -> RequestCoroutine(2, first, second, third, fourth, fifth, completion as Continuation<Any?>)
        else -> RequestCoroutine(3, first, second, third, fourth, fifth, completion as Continuation<Any?>).also { it.first = value }
    } as Continuation<Unit>

    /**
     * Kinds 1 and 2 drop the body's result and return Unit. Kind 0 returns the response text or
     * null, and kind 3 returns whatever the second launch returns.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? = when (kind) {
        1 -> { (create(p1, p2) as RequestCoroutine).invokeSuspend(Result.success(Unit)); Unit }
        2 -> { (create(p1, p2) as RequestCoroutine).invokeSuspend(Result.success(Unit)); Unit }
        else -> (create(p1, p2) as RequestCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed resume result is rethrown before any body runs.
        result.getOrThrow()
        return when (kind) {
            0 -> { // HTTP request with a bearer token; null on 404
                val url = first as String; val method = second as String; val body = fifth as ByteArray?; val conn = URL(url).openConnection() as HttpURLConnection
                try {
                    conn.apply {
                        // Redirects are not followed, so a 3xx status reaches the else branch and
                        // throws an IOException carrying that code.
                        instanceFollowRedirects = false
                        requestMethod = method
                        setRequestProperty("Authorization", "Bearer $third")
                        // Both values are in milliseconds: 15 s to connect and 30 s to read.
                        connectTimeout = 15000
                        readTimeout = 30000
                        // The body is written before responseCode is read below. Content-Type is
                        // only set when there is a body and the fourth slot is non-null.
                        if (body != null) { doOutput = true; (fourth as String?)?.let { setRequestProperty("Content-Type", it) }; outputStream.use { it.write(body) } }
                    }
                    when (conn.responseCode) {
                        HttpURLConnection.HTTP_OK -> conn.inputStream.use { it.readBytes().decodeToString() }
                        HttpURLConnection.HTTP_NOT_FOUND -> null
                        // A 401 gets its own exception type. Every other unexpected status becomes
                        // a plain IOException.
                        HttpURLConnection.HTTP_UNAUTHORIZED -> throw UnauthorizedException()
                        else -> throw IOException("HTTP ${conn.responseCode}")
                    }
                } finally { conn.disconnect() }
            }
            1 -> { // pauses a row for a few seconds and announces it
                val viewModel = second as RoomTimelineViewModel; val row = third as TimelineRow; val message = first as String; val rowKind = fourth as RowKind
                val current = viewModel.rowPauses.value; var pauses = current; val id = row.id; val now = System.currentTimeMillis(); val pressed = rowKind.kind
                // The deadline is absolute; for example, now = 1,000 gives until = 6,000.
                val until = now + 5_000L
                // A row that is already paused keeps its earlier deadline. Only a new pause builds
                // a new RowPauses, so otherwise pauses is still the same object as current.
                if (pressed in Constants.pausableKinds && id !in pauses.deadlines) pauses = RowPauses(pauses.deadlines + (id to until))
                viewModel.rowPauses.value = pauses
                // The announcement fires only when a pause was added, because that is the only
                // path that replaces pauses.
                if (pauses != current) {
                    (fifth as View).announceForAccessibility(message)
                }
                Unit
            }
            2 -> { // reacts to the collected process state
                val sess = first as SessionHolder; val collected = (fifth as StateSource<*>).value as ProcessState
                if (collected is ReadyState) {
                    // Identity, not equality: the same ReadyState object seen again does not call
                    // onReady, while a new object fires it even if it is equal.
                    if (sess.lastReady !== collected) { sess.lastReady = collected; (second as (Any?) -> Any?)(collected) }
                }
                // Unlike ReadyState, onFinished runs on every pass that sees ReadyState2.
                if (collected is ReadyState2) { (third as (Any?) -> Any?)((fourth as GovbrUploadViewModel).signer) }
                Unit
            }
            else -> { // starts the screen's two child coroutines
                val scope = first as CoroutineScope; val config = second as ConfigRef; val sync = third as SyncRef; val action = fourth as ActionLambda
                // Both children are launched in the scope taken from the first slot. They receive
                // the same config and sync references.
                scope.launch(block = ScreenCoroutine(config, sync, action, null, 2) as suspend CoroutineScope.() -> Unit)
                scope.launch(block = EventCoroutine(config, fifth as ActionHandler, null, 3) as suspend CoroutineScope.() -> Unit)
            }
        }
    }
}
