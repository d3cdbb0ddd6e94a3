@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.compose.view

import android.view.View
import cache.FailedStatus
import cache.FinalStatus
import cache.LookupCache
import cache.LookupEntry
import cache.LookupResult
import cache.NoExtra
import cache.SettledStatus
import cache.StatusCache
import cache.StatusEntry
import cache.StoredExtra
import chat.bipe.app.R
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import org.gallarel.rustcomponents.sdk.ContinuationMessageSender
import org.gallarel.rustcomponents.sdk.GrantGeneratedQrLoginProgress
import org.gallarel.rustcomponents.sdk.GrantLoginWithQrCodeHandler
import qrlogin.QrLoginGrantModel
import qrlogin.QrProgressListener
import scheduling.PendingAction
import scheduling.PendingActionRunner
import app.compose.view.p0_2
import app.compose.view.q1_2
import app.compose.view.r1_2
import app.compose.view.r2_2
import app.compose.view.u1_2

/**
 * Several coroutine bodies sharing one class; [caseIndex] selects which body runs.
 */
class TaskSuspendLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Selects the body run by invokeSuspend, 0 to 8 by number; any other value runs the
     * pending-action body.
     */
    val caseIndex: Int
    var argument: Any? = null
    val secondArgument: Any?
    var resumePoint = 0
    /**
     * Stores its argument as secondArgument; bodies 0, 3 and 4 then take argument from the value
     * passed to create.
     */
    constructor(
        argument: Any?,
        completion: Continuation<Any?>?,
        caseIndex: Int
    ) : super(2, completion) {
        this.caseIndex = caseIndex
        this.secondArgument = argument
    }

    constructor(
        argument: Any?,
        secondArgument: Any?,
        completion: Continuation<Any?>?,
        caseIndex: Int
    ) : super(2, completion) {
        this.caseIndex = caseIndex
        this.argument = argument
        this.secondArgument = secondArgument
    }

    /**
     * Always builds body 6, capturing the generation it will compare against when it runs.
     */
    constructor(
        argument: Any?,
        resumePoint: Int,
        secondArgument: Any?,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        this.caseIndex = 6
        this.argument = argument
        this.resumePoint = resumePoint
        this.secondArgument = secondArgument
    }


    /**
     * Each call makes a fresh instance, so suspension state and arguments are never shared between
     * runs. Bodies 7 to 9 require secondArgument to be a String.
     */
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Any?> {
        val continuation = completion as Continuation<Any?>
        return when (caseIndex) {
            0 -> TaskSuspendLambda(secondArgument, continuation, 0).apply {
                argument = value
            }

            1 -> TaskSuspendLambda(argument, secondArgument, continuation, 1)
            2 -> TaskSuspendLambda(argument, secondArgument, continuation, 2)
            3 -> TaskSuspendLambda(secondArgument, continuation, 3).apply {
                argument = value
            }

            4 -> TaskSuspendLambda(secondArgument, continuation, 4).apply {
                argument = value
            }

            5 -> TaskSuspendLambda(argument, secondArgument, continuation, 5)
            6 -> TaskSuspendLambda(
                argument as QrLoginGrantModel,
                resumePoint,
                secondArgument as GrantGeneratedQrLoginProgress,
                continuation
            )
            7 -> TaskSuspendLambda(argument, secondArgument as String, continuation, 7)
            8 -> TaskSuspendLambda(argument, secondArgument as String, continuation, 8)
            else -> TaskSuspendLambda(argument, secondArgument as String, continuation, 9)
        }
    }

    public override fun invoke(value: Any?, completion: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                (create(value, completion as Continuation<*>) as TaskSuspendLambda).invokeSuspend(
                    Result.success(Unit)
                )
                // Body 0 can only suspend or throw, so the caller is always told it suspended.
                COROUTINE_SUSPENDED
            }

            2 -> {
                (create(value, completion as Continuation<*>) as TaskSuspendLambda).invokeSuspend(
                    Result.success(Unit)
                )
                // Body 2 likewise ends only by suspending or throwing.
                COROUTINE_SUSPENDED
            }

            6 -> {
                (create(value, completion as Continuation<*>) as TaskSuspendLambda).invokeSuspend(
                    Result.success(Unit)
                )
                // Body 6 never suspends, so the call is reported as finished.
                Unit
            }
            else -> (create(value, completion as Continuation<*>) as TaskSuspendLambda).invokeSuspend(
                Result.success(Unit)
            )
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseIndex) {
            0 -> {
                when (resumePoint) {
                    0 -> {
                        result.getOrThrow()
                        val authService = argument as r1_2
                        val fragment = secondArgument as p0_2
                        argument = authService
                        // Set before starting the work so that a resume lands in branch 1.
                        resumePoint = 1
                        val scope = jf.l_2(1, ke.d0_2.s(this))
                        scope.s()
                        val holder = fragment.N
                        val lock = holder.a
                        lock.b()
                        holder.b.set(l4.a0_2(holder, lock))
                        scope.u(
                            d3.n_2(
                                18,
                                authService,
                                fragment
                            )
                        )
                        val outcome = scope.r()
                        if (outcome === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }

                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Reached when the scope completes without suspending or after a resume; this body
                // never returns normally.
                throw b4.e_2()
            }

            1 -> {
                val rootView = secondArgument as View
                val compositionContext = argument as k2.x1_2
                // Detaches the composition context from the view if it is still this one
                fun releaseCompositionContext() {
                    // Clears the tag only while it still holds this context, so a context
                    // installed later on the same view is left in place.
                    if (r2_2.b(rootView) === compositionContext) {
                        rootView.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                    }
                }
                when (resumePoint) {
                    0 -> {
                        result.getOrThrow()
                        try {
                            resumePoint = 1
                            if (mf.d0_2.k(
                                    compositionContext.t,
                                    k2.v1_2(2, null, 0),
                                    this
                                ) === COROUTINE_SUSPENDED
                            ) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (error: Throwable) {
                            // Failures, cancellation included, also detach the context before
                            // rethrowing.
                            releaseCompositionContext()
                            throw error
                        }
                    }

                    1 -> try {
                        result.getOrThrow()
                    } catch (error: Throwable) {
                        releaseCompositionContext()
                        throw error
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Runs once the awaited call has completed normally.
                releaseCompositionContext()
                return Unit
            }

            2 -> {
                when (resumePoint) {
                    0 -> {
                        result.getOrThrow()
                        val bip39RootState = argument as mf.m0_2
                        val continuation = a2.b_2(10, secondArgument as u1_2)
                        resumePoint = 1
                        if (suspend { bip39RootState.collect(continuation) }
                                .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        }
                    }

                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Reached only if the collection returns, which this body treats as an error.
                throw b4.e_2()
            }

            3 -> {
                val scope: jf.z_2
                when (resumePoint) {
                    0 -> {
                        result.getOrThrow()
                        scope = argument as jf.z_2
                    }

                    // Resumed after a wait: checks the position for this pass before testing the
                    // loop condition again.
                    1 -> {
                        scope = argument as jf.z_2
                        result.getOrThrow()
                        val task = secondArgument as w4.s_2
                        val topBefore = task.p0[0]
                        val leftBefore = task.p0[1]
                        task.a0.getLocationOnScreen(task.p0)
                        // Compares both stored screen coordinates with the fresh ones; m() runs
                        // only when either changed, e.g. (10, 40) becoming (10, 52).
                        val moved = topBefore != task.p0[0] || leftBefore != task.p0[1]
                        if (moved) {
                            task.m()
                        }
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Repeats while the scope is active; each pass awaits before checking the position
                // again.
                while (jf.b0_2.v(scope)) {
                    argument = scope
                    // Set before awaiting so the resume re-enters branch 1 with the scope restored
                    // from argument.
                    resumePoint = 1
                    if (this.context.get(q1_2.M) != null) {
                        throw ClassCastException()
                    }
                    if (k2.b_2.u(this.context).u(
                            w4.b_2.O,
                            this
                        ) === COROUTINE_SUSPENDED
                    ) {
                        return COROUTINE_SUSPENDED
                    }
                    val task = secondArgument as w4.s_2
                    val topBefore = task.p0[0]
                    val leftBefore = task.p0[1]
                    task.a0.getLocationOnScreen(task.p0)
                    val moved = topBefore != task.p0[0] || leftBefore != task.p0[1]
                    if (moved) {
                        task.m()
                    }
                }
                return Unit
            }

            4 -> {
                // Failures while cancelling are swallowed
                when (resumePoint) {
                    0 -> {
                        result.getOrThrow()
                        val registration = secondArgument as ContinuationMessageSender?
                        if (registration != null) {
                            try {
                                // Cleared before suspending, so nothing from this body is held
                                // across the cancel call.
                                argument = null
                                resumePoint = 1
                                if (suspend { registration.cancel() }
                                        .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                                ) {
                                    return COROUTINE_SUSPENDED
                                }
                            } catch (error: Throwable) {
                                // The failure is wrapped and dropped; the body still returns Unit.
                                Result.failure<Unit>(error)
                            }
                        }
                    }

                    1 -> try {
                        result.getOrThrow()
                    } catch (error: Throwable) {
                        Result.failure<Unit>(error)
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            5 -> {
                when (resumePoint) {
                    0 -> {
                        result.getOrThrow()
                        val handler = argument as GrantLoginWithQrCodeHandler
                        val listener = secondArgument as QrProgressListener
                        resumePoint = 1
                        if (suspend { handler.generate(listener) }
                                .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        }
                    }

                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            6 -> {
                result.getOrThrow()
                val renderQrCode = argument as QrLoginGrantModel
                // Progress is applied only while the model's generation equals the one captured at
                // creation; captured 3 with the model now at 4 drops the update.
                if (renderQrCode.generation == resumePoint) {
                    QrLoginGrantModel.onProgress(
                        renderQrCode,
                        secondArgument as GrantGeneratedQrLoginProgress
                    )
                }
                return Unit
            }

            7 -> {
                val ref = argument as LookupCache
                val handle = secondArgument as String
                // True on first entry; false on resume, when the fetched value arrives in result.
                val starting = when (resumePoint) {
                    0 -> {
                        result.getOrThrow()
                        true
                    }

                    1 -> false
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    val outcome: Result<LookupEntry> = try {
                        val fetched = if (starting) {
                            resumePoint = 1
                            val value = suspend { LookupCache.fetch(ref, handle) }
                                .startCoroutineUninterceptedOrReturn(this)
                            if (value === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            value
                        } else {
                            result.getOrThrow()
                        }
                        Result.success(fetched as LookupEntry)
                    } catch (error: CancellationException) {
                        throw error
                    } catch (error: Exception) {
                        // Only Exceptions become a cached failure; other Throwables reach the
                        // outer catch and propagate.
                        Result.failure(error)
                    }
                    // A failed lookup is cached as an empty result for a while
                    val fetched = if (outcome.exceptionOrNull() != null) {
                        // With a clock of 10 000 and a FAILURE_TTL_MILLIS of 30 000, the empty
                        // entry is valid until 40 000.
                        LookupEntry(LookupResult(), ref.clock() + LookupCache.FAILURE_TTL_MILLIS)
                    } else {
                        outcome.getOrThrow()
                    }
                    val entries = ref.entries
                    // Compare-and-set retry: the map is rebuilt from the latest value until the
                    // swap succeeds, so a concurrent writer's change is not lost.
                    while (true) {
                        val current = entries.value
                        if (entries.compareAndSet(current, current + (handle to fetched))) break
                    }
                    // Written after entries, so a reader may briefly see the new entry beside the
                    // old result.
                    val results = ref.results
                    while (true) {
                        val current = results.value
                        if (results.compareAndSet(current, current + (handle to fetched.result))) break
                    }
                } catch (error: Throwable) {
                    // The in-flight mark is also removed on failure, so a later request for the
                    // same handle can fetch again.
                    synchronized(ref.lock) {
                        ref.inFlight.remove(handle)
                    }
                    throw error
                }
                // Removed under the same lock once both maps hold the new values.
                synchronized(ref.lock) {
                    ref.inFlight.remove(handle)
                }
                return Unit
            }

            8 -> {
                val ref = argument as StatusCache
                val handle = secondArgument as String
                val starting = when (resumePoint) {
                    0 -> {
                        result.getOrThrow()
                        true
                    }

                    1 -> false
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    val outcome: Result<StatusEntry> = try {
                        val fetched = if (starting) {
                            resumePoint = 1
                            val value = suspend { StatusCache.fetch(ref, handle) }
                                .startCoroutineUninterceptedOrReturn(this)
                            if (value === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            value
                        } else {
                            result.getOrThrow()
                        }
                        Result.success(fetched as StatusEntry)
                    } catch (error: CancellationException) {
                        throw error
                    } catch (error: Exception) {
                        Result.failure(error)
                    }
                    // On failure, keep a settled or final status and a stored extra, else fall back
                    val entry = if (outcome.exceptionOrNull() != null) {
                        val previousStatus = ref.entries.value[handle]?.status
                        // A status already settled or final is kept on failure rather than being
                        // replaced by FailedStatus.
                        val status = when (previousStatus) {
                            is SettledStatus -> previousStatus
                            is FinalStatus -> previousStatus
                            else -> FailedStatus
                        }
                        // Only a StoredExtra survives a failure; any other extra becomes NoExtra.
                        val extra = (ref.extras.value[handle] as? StoredExtra) ?: NoExtra
                        StatusEntry(status, ref.clock() + StatusCache.FAILURE_TTL_MILLIS, extra = extra)
                    } else {
                        outcome.getOrThrow()
                    }
                    // Each map uses the same compare-and-set retry, one map at a time, so readers
                    // may see them updated in sequence.
                    val entries = ref.entries
                    while (true) {
                        val current = entries.value
                        if (entries.compareAndSet(current, current + (handle to entry))) break
                    }
                    val statuses = ref.statuses
                    while (true) {
                        val current = statuses.value
                        if (statuses.compareAndSet(current, current + (handle to entry.status))) break
                    }
                    val details = ref.details
                    while (true) {
                        val current = details.value
                        val entryDetails = entry.details
                        // Present details are added; null details send the map through ke.y_2.z
                        // instead.
                        val updated = if (entryDetails != null) {
                            current + (handle to entryDetails)
                        } else {
                            ke.y_2.z(handle, current)
                        }
                        if (details.compareAndSet(current, updated)) break
                    }
                    val extras = ref.extras
                    while (true) {
                        val current = extras.value
                        // NoExtra is not added directly; it takes the ke.y_2.z path.
                        val updated = if (entry.extra != NoExtra) {
                            current + (handle to entry.extra)
                        } else {
                            ke.y_2.z(handle, current)
                        }
                        if (extras.compareAndSet(current, updated)) break
                    }
                } catch (error: Throwable) {
                    // The in-flight mark is also removed on failure, so the handle can be fetched
                    // again later.
                    synchronized(ref.lock) {
                        ref.inFlight.remove(handle)
                    }
                    throw error
                }
                synchronized(ref.lock) {
                    ref.inFlight.remove(handle)
                }
                return Unit
            }

            else -> {
                when (resumePoint) {
                    0 -> {
                        result.getOrThrow()
                        val status = argument as PendingAction
                        // A due time already past gives a negative remainder, clamped to zero: due
                        // 1 000 ms ago waits 0, due in 250 ms waits 250.
                        val remaining = status.dueAtMillis - System.currentTimeMillis()
                        val wait = if (remaining < 0L) 0L else remaining

                        resumePoint = 1
                        if (jf.b0_2.k(wait, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        // Resumed after the delay; falls through to run the action.
                        result.getOrThrow()
                    }
                    2 -> {
                        // Resumed after the action finished, so the body ends here.
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val pointer = PendingActionRunner
                val key = secondArgument as String
                // Set before running so that a resume ends the body instead of running the action
                // a second time.
                resumePoint = 2
                return if (suspend { pointer.run(key) }
                        .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                )
                    COROUTINE_SUSPENDED
                else Unit
            }
        }
    }
}
