/*
 * Runs four unrelated coroutine bodies through one resumable state machine, chosen by caseId:
 * pinning or withdrawing verification of an identity named by a warning, creating and sharing an
 * invite, draining a room-fetch queue in batches, and setting up session verification before
 * consuming its events. Each constructor fixes caseId and captures its inputs in the shared
 * fields. create copies those inputs into a fresh instance, and invoke starts that copy at label
 * 0. When a callee returns COROUTINE_SUSPENDED, the body saves its locals into index, data and
 * holder, records its resume point in label, and returns. The next invokeSuspend call reads them
 * back and continues from that label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.timeline

import android.content.Context
import android.os.SystemClock
import androidx.compose.runtime.MutableState
import app.chat3.BackgroundJob
import app.chat3.BringPeopleStore
import app.chat3.RoomFetchResult
import app.chat3.RoomTimelineLoader
import app.invites2.InviteShare
import app.invites2.shareInvite
import app.verification.SessionVerificationDelegate
import app.verification.SessionVerificationModel
import app.verification.VerificationEvent
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.Encryption
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.SessionVerificationController
import org.gallarel.rustcomponents.sdk.UserIdentity

// One suspend lambda class shared by several launch sites; caseId selects the body that runs.
internal class SessionSuspendLambda : SuspendLambda, Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * index, data, holder and scope hold each case's inputs and also the locals that must survive
     * a suspension; which meaning they carry depends on caseId and label.
     */
    var index: Int = 0
    /**
     * Resume point of the state machine; 0 means not yet started, and each case rejects labels it
     * never sets.
     */
    var label: Int = 0
    var data: Any? = null
    var holder: Any? = null
    var scope: Any? = null
    /**
     * Set once per constructor, so a resumed instance always re-enters the same body.
     */
    val caseId: Int
    val target: Any?

    constructor(
        target: RoomTimelineState2,
        data: Warning,
        completion: Continuation<Any?>?,
    ) : super(2, completion) {
        // The warning stays in data until the first suspension moves it to holder.
        caseId = 0
        this.target = target
        this.data = data
    }

    constructor(
        holder: BringPeopleStore,
        index: Int,
        data: String,
        scope: Context,
        target: MutableState<String?>,
        completion: Continuation<Any?>?,
    ) : super(2, completion) {
        // In this case scope holds the Context, not a CoroutineScope.
        caseId = 1
        this.holder = holder
        this.index = index
        this.data = data
        this.scope = scope
        this.target = target
    }

    constructor(
        target: RoomTimelineLoader,
        completion: Continuation<Any?>?,
    ) : super(2, completion) {
        // All state this body changes lives on the loader.
        caseId = 2
        this.target = target
    }

    constructor(
        target: SessionVerificationModel,
        completion: Continuation<Any?>?,
    ) : super(2, completion) {
        // This body runs from the code after the main when in invokeSuspend, because that when has
        // no branch for 3.
        caseId = 3
        this.target = target
    }

    /**
     * Builds a new instance from the same captured inputs, so each invoke starts from label 0.
     * value, the CoroutineScope, is stored in scope for every case except 1, whose scope slot
     * already carries the Context.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (caseId) {
            0 -> SessionSuspendLambda(
                target as RoomTimelineState2,
                data as Warning,
                completion as Continuation<Any?>
            ).also { it.scope = value }
            1 -> SessionSuspendLambda(
                holder as BringPeopleStore,
                index,
                data as String,
                scope as Context,
                target as MutableState<String?>,
                completion as Continuation<Any?>
            )
            2 -> SessionSuspendLambda(
                target as RoomTimelineLoader,
                completion as Continuation<Any?>
            ).also { it.scope = value }
            else -> SessionSuspendLambda(
                target as SessionVerificationModel,
                completion as Continuation<Any?>
            ).also { it.scope = value }
        }
    }

    /**
     * Runs the body on a fresh copy rather than on this instance, passing success(Unit) as the
     * initial resume value.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        (create(scope, completion) as SessionSuspendLambda)
            .invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseId) {
            0 -> return run {
                val m2 = target as RoomTimelineState2
                val suspended = COROUTINE_SUSPENDED
                // This body only ever sets labels 0 to 3.
                if (label !in 0..3) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A failure passed in at the start is rethrown here, outside the try, so it skips
                // the state reset below.
                if (label == 0) {
                    result.getOrThrow()
                }
                // Failures inside the try become a failed outcome instead of propagating; this
                // covers a null identity and a failed pin or withdrawal.
                val outcome: Result<Unit> = try {
                    // Labels 2 and 3 resume after the pin or withdrawal; getOrThrow rethrows a
                    // failure from either into the catch.
                    when (label) {
                        0 -> {
                            val h2 = data as Warning
                            val encryption: Encryption = m2.session.client.encryption()
                            val userId = h2.userId
                            // The warning moves to holder so that label 1 can find it after
                            // userIdentity suspends.
                            holder = h2
                            label = 1
                            val identity = encryption.userIdentity(userId, true, this)
                            if (identity === suspended) return@run suspended
                            // When userIdentity completes at once, the pin or withdrawal starts
                            // within the same call.
                            if (doIdentity(identity as UserIdentity?, h2) === suspended) return@run suspended
                        }
                        1 -> {
                            val h2 = holder as Warning
                            val identity = result.getOrThrow()
                            if (doIdentity(identity as UserIdentity?, h2) === suspended) return@run suspended
                        }
                        else -> result.getOrThrow()
                    }
                    Result.success(Unit)
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                val failed = outcome.isFailure
                val d = m2.mutableState
                // The compare-and-set loop retries until its copy, with busy false and failed set,
                // replaces an unchanged value, so concurrent updates to other fields are kept. For
                // example, a null identity gives failed = true.
                while (true) {
                    val value = d.value
                    if (d.compareAndSet(value, value.copy(busy = false, failed = failed))) break
                }
                Unit
            }
            1 -> return run {
                val suspended = COROUTINE_SUSPENDED
                val outcome: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val s = holder as BringPeopleStore
                        label = 1
                        // The invite is created from the index and string captured by the
                        // constructor.
                        outcome = s.createInvite(index, data as String, this)
                        if (outcome === suspended) return@run suspended
                    }
                    1 -> {
                        outcome = result.getOrThrow()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A null invite leaves the text state untouched and shares nothing. Otherwise the
                // state is cleared to an empty string before shareInvite runs.
                val invite = outcome as InviteShare?
                if (invite != null) {
                    val context = scope as Context
                    (target as MutableState<String?>).value = ""
                    shareInvite(context, invite)
                }
                Unit
            }
            2 -> return run {
                val loader = target as RoomTimelineLoader
                val suspended = COROUTINE_SUSPENDED
                // processed, s and room are locals that label 1 restores from index, holder and
                // data.
                var processed = 0
                var s = ""
                var room: Room? = null
                var fetched: Any? = null
                var resumed: Boolean
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        resumed = false
                    }
                    1 -> {
                        processed = index
                        room = data as Room?
                        s = holder as String
                        fetched = result.getOrThrow()
                        // resumed skips the dequeue step once, so the snapshot that was just
                        // fetched is processed first.
                        resumed = true
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Pending rooms are handled in batches of at most 8; onBatchDone runs after each batch.
                while (true) {
                    if (!resumed) {
                        // An empty queue ends this run. If rooms still await a retry in handles
                        // and no primary job is active, a BackgroundJob is launched and kept in
                        // primaryJob.
                        if (loader.mutex.isEmpty()) {
                            if (loader.handles.isNotEmpty()) {
                                val k1 = loader.primaryJob
                                if (k1 == null || !k1.isActive) {
                                    loader.primaryJob = loader.scope.launch(
                                        block = BackgroundJob(loader, null, 0)
                                    )
                                }
                            }
                            return@run Unit
                        }
                        s = loader.mutex.removeFirst()
                        // A getRoom failure is treated the same as a missing room.
                        room = try {
                            loader.client.getRoom(s)
                        } catch (e: Throwable) {
                            null
                        }
                        fetched = null
                        // With no room nothing is fetched, and the empty RoomFetchResult below is
                        // recorded for this id instead.
                        if (room != null) {
                            holder = s
                            data = room
                            index = processed
                            label = 1
                            fetched = RoomTimelineLoader.fetchSnapshot(loader, room, this)
                            if (fetched === suspended) return@run suspended
                        }
                    }
                    resumed = false
                    val snapshot = fetched as RoomFetchResult? ?: RoomFetchResult()
                    val incomplete = snapshot.incomplete
                    val texts = snapshot.texts
                    if (texts != null) {
                        val s1 = texts.first
                        val s2 = texts.second
                        if (room != null) {
                            loader.onRoomTexts?.invoke(room, s1, s2)
                        }
                    }
                    // The summary is stored even when null, while details are stored only when
                    // present.
                    loader.timelinesByRoom.put(s, snapshot.summary)
                    val details = snapshot.details
                    if (details != null) {
                        loader.statesByRoom.put(s, details)
                    }
                    // Consecutive incomplete fetches count up per room, and a complete one resets
                    // the count to 0. For example, the tenth incomplete fetch in a row sets 10,
                    // fails retries < 10, and removes the room from handles.
                    val retries = if (incomplete) (loader.retryCounts.get(s) ?: 0) + 1 else 0
                    loader.retryCounts.put(s, retries)
                    if (incomplete) {
                        loader.hadIncomplete = true
                    }
                    // An incomplete room is queued for another try, at most 10 times in a row.
                    if (incomplete && retries < 10) {
                        loader.handles.add(s)
                    } else {
                        loader.handles.remove(s)
                    }
                    // Records, on the monotonic clock, when this room was last handled.
                    loader.handlesByRoom.put(s, SystemClock.elapsedRealtime())
                    processed++
                    if (loader.mutex.isNotEmpty() && processed < 8) continue
                    loader.onBatchDone.invoke()
                    processed = 0
                }
            }
        }
        // Only caseId 3 reaches this body. Labels 4 and 5 resume inside the event loop; all other
        // labels resume inside setup.
        return run {
            val model = target as SessionVerificationModel
            val suspended = COROUTINE_SUSPENDED
            val iterator: ChannelIterator<VerificationEvent>
            var hasNext: Any? = null
            when (label) {
                4 -> {
                    iterator = data as ChannelIterator<VerificationEvent>
                    // The saved hasNext result lets the loop below skip calling hasNext again.
                    hasNext = result.getOrThrow()
                }
                5 -> {
                    iterator = data as ChannelIterator<VerificationEvent>
                    // After handleEvent, hasNext stays null, so the loop asks the iterator again.
                    result.getOrThrow()
                }
                else -> {
                    var attempt = 0
                    var controller: SessionVerificationController? = null
                    var fetched = false
                    when (label) {
                        0 -> {
                            result.getOrThrow()
                            val encryption: Encryption = model.session.client.encryption()
                            label = 1
                            // Controller lookups start only after the encryption initialization
                            // tasks finish.
                            if (encryption.waitForE2eeInitializationTasks(this) === suspended) return@run suspended
                        }
                        1 -> result.getOrThrow()
                        2 -> {
                            attempt = index
                            // A failed lookup becomes null and is retried like a missing
                            // controller.
                            controller = try {
                                result.getOrThrow() as SessionVerificationController?
                            } catch (e: Throwable) {
                                null
                            }
                            fetched = true
                        }
                        3 -> {
                            result.getOrThrow()
                            // Resumes after the backoff delay; the attempt index saved before the
                            // delay moves on by one.
                            attempt = index + 1
                        }
                        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // Up to 10 attempts, waiting 2 s doubled per attempt and capped at 30 s in between.
                    while (true) {
                        if (fetched) {
                            if (controller != null) break
                            // For example, attempt 0 waits 2000 ms, attempt 1 waits 4000 and
                            // attempt 3 waits 16000. Attempt 4 would wait 32000 and is capped at
                            // 30000.
                            val delayMs = minOf(2000L shl attempt, 30_000L)
                            index = attempt
                            label = 3
                            if (delay(delayMs, this) === suspended) return@run suspended
                            attempt++
                            fetched = false
                        }
                        // At most 10 lookups run (attempts 0 to 9); a delay still follows the
                        // tenth failure before the loop ends.
                        if (attempt >= 10) break
                        controller = try {
                            val client: Client = model.session.client
                            index = attempt
                            label = 2
                            val outcome = client.getSessionVerificationController(this)
                            if (outcome === suspended) return@run suspended
                            outcome as SessionVerificationController?
                        } catch (e: Throwable) {
                            null
                        }
                        fetched = true
                    }
                    // Without a controller, no delegate is set and no events are read.
                    if (controller == null) return@run Unit
                    // The delegate feeds model.events, which the loop below consumes.
                    controller.setDelegate(SessionVerificationDelegate(model.events))
                    model.sdkController = controller
                    iterator = model.events.iterator()
                }
            }
            // Events are handled one at a time, and each handleEvent finishes before the next
            // hasNext. The loop ends when hasNext returns false.
            while (true) {
                if (hasNext == null) {
                    // The iterator is saved in data so that labels 4 and 5 can recover it.
                    data = iterator
                    label = 4
                    hasNext = iterator.hasNext(this)
                    if (hasNext === suspended) return@run suspended
                }
                if (!(hasNext as Boolean)) break
                hasNext = null
                val event = iterator.next()
                data = iterator
                label = 5
                if (SessionVerificationModel.handleEvent(model, event, this) === suspended) return@run suspended
            }
            Unit
        }
    }

    /**
     * Starts the action chosen by the warning kind's ordinal and returns its result, which may be
     * COROUTINE_SUSPENDED. A null identity throws, and the caller's catch records that as a
     * failure.
     */
    private fun doIdentity(identity: UserIdentity?, h2: Warning): Any? {
        if (identity == null) {
            throw IllegalStateException("no identity")
        } else {
            // Ordinal 0 pins the identity under label 2, and ordinal 1 withdraws verification
            // under label 3. Either way holder is cleared, because the warning is not read after
            // this point.
            return when (h2.kind.ordinal) {
                0 -> {
                    holder = null
                    label = 2
                    identity.pin(this)
                }
                1 -> {
                    holder = null
                    label = 3
                    identity.withdrawVerification(this)
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
