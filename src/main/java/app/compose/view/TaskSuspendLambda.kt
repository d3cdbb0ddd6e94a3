/*
 * Runs one of several suspendable jobs inside a single hand-built coroutine state machine, chosen
 * by caseIndex and resumed through resumePoint. create copies the instance for a new completion,
 * invoke calls create and starts the copy's invokeSuspend, and invokeSuspend branches on caseIndex
 * and then on resumePoint to continue after a suspension. Case 4 cancels a message sender, case 5
 * starts QR login generation, case 6 forwards QR progress to a controller, cases 7 and 8 fetch a
 * value and publish it into a repository's atomic maps, and every other case waits until an action
 * is due and then runs it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.compose.view

import app.dalbera.marks.BipeBrandMarksState
import app.dalbera.marks.BrandMarkRepository
import app.dalbera.marks.CacheEntry
import app.dalbera.marks.Entry
import app.dalbera.marks.LoadStatus
import app.dalbera.marks.Unverified
import app.dalbera.marks.Verified
import app.dalbera.marks.VerificationRepository
import app.dalbera.marks.VerifiedState
import app.linkdevice.LinkDeviceController
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import org.gallarel.rustcomponents.sdk.ContinuationMessageSender
import org.gallarel.rustcomponents.sdk.GrantGeneratedQrLoginProgress
import org.gallarel.rustcomponents.sdk.GrantGeneratedQrLoginProgressListener
import org.gallarel.rustcomponents.sdk.GrantLoginWithQrCodeHandler
import scheduling.PendingAction
import scheduling.PendingActionRunner

/**
 * Several coroutine bodies sharing one class; [caseIndex] selects which body runs.
 */
class TaskSuspendLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Selects the body in create, invoke and invokeSuspend; values 4 to 8 have their own branches
     * in invokeSuspend and every other value takes its final pending-action branch.
     */
    val caseIndex: Int
    /**
     * Mutable because create sets it from the incoming value for cases 0, 3 and 4, and case 4 sets
     * it to null before suspending.
     */
    var argument: Any? = null
    /**
     * For case 4 this is the sender to cancel; for case 7, case 8 and the final branch it is used
     * as a String key, and create casts it to String for cases 7, 8 and 9.
     */
    val secondArgument: Any?
    var resumePoint = 0
    /**
     * Leaves argument null for create to fill in; the single value given here is stored as
     * secondArgument.
     */
    constructor(
        argument: Any?,
        completion: Continuation<Any?>?,
        caseIndex: Int
    ) : super(2, completion) {
        this.caseIndex = caseIndex
        this.secondArgument = argument
    }

    /**
     * Keeps both values unchanged, which is how create copies cases 1, 2, 5, 7, 8 and 9.
     */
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
     * Case 6 only: here resumePoint is not a suspension step but an attempt number that
     * invokeSuspend compares with the controller's attemptCount.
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
     * Builds a new instance bound to completion, so each run starts with resumePoint 0, except
     * case 6, which copies resumePoint as its attempt number.
     */
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Any?> {
        val continuation = completion as Continuation<Any?>
        return when (caseIndex) {
            // Cases 0, 3 and 4 store the value passed to create as argument and keep the earlier
            // secondArgument; every other case ignores value.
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
            // These casts throw ClassCastException here, before any body runs, if case 6 holds
            // values of other types.
            6 -> TaskSuspendLambda(
                argument as LinkDeviceController,
                resumePoint,
                secondArgument as GrantGeneratedQrLoginProgress,
                continuation
            )
            7 -> TaskSuspendLambda(argument, secondArgument as String, continuation, 7)
            8 -> TaskSuspendLambda(argument, secondArgument as String, continuation, 8)
            else -> TaskSuspendLambda(argument, secondArgument as String, continuation, 9)
        }
    }

    /**
     * Always runs a new copy made by create, never this instance, with Unit as the initial result
     * that each body's getOrThrow accepts.
     */
    public override fun invoke(value: Any?, completion: Any?): Any? {
        return when (caseIndex) {
            // Cases 0 and 2 return COROUTINE_SUSPENDED whatever the body returned, case 6 returns
            // Unit, and the remaining cases pass the body's return value through.
            0 -> {
                (create(value, completion as Continuation<*>) as TaskSuspendLambda).invokeSuspend(
                    Result.success(Unit)
                )
                COROUTINE_SUSPENDED
            }

            2 -> {
                (create(value, completion as Continuation<*>) as TaskSuspendLambda).invokeSuspend(
                    Result.success(Unit)
                )
                COROUTINE_SUSPENDED
            }

            6 -> {
                (create(value, completion as Continuation<*>) as TaskSuspendLambda).invokeSuspend(
                    Result.success(Unit)
                )
                Unit
            }
            else -> (create(value, completion as Continuation<*>) as TaskSuspendLambda).invokeSuspend(
                Result.success(Unit)
            )
        }
    }

    /**
     * Dispatches on caseIndex, then on resumePoint: 0 is the first entry, while 1 or 2 mean a
     * resumption after a suspension, with result holding the suspended call's outcome.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseIndex) {
            4 -> {
                // Failures while cancelling are swallowed
                when (resumePoint) {
                    // getOrThrow rethrows a failed start result before any work is done.
                    0 -> {
                        result.getOrThrow()
                        // A null sender skips cancellation and the body returns Unit at once.
                        val registration = secondArgument as ContinuationMessageSender?
                        if (registration != null) {
                            try {
                                // Clears argument before suspending, so the copy keeps no
                                // reference to its start value while it waits.
                                argument = null
                                // Set before the call starts so a later resumption enters branch
                                // 1; if cancel finishes without suspending, control falls through
                                // to return Unit.
                                resumePoint = 1
                                if (suspend { registration.cancel() }
                                        .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                                ) {
                                    return COROUTINE_SUSPENDED
                                }
                            } catch (error: Throwable) {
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
                        // Unlike case 4, failures from generate are not caught: branch 1's
                        // getOrThrow rethrows a failed resumed result to the caller.
                        val handler = argument as GrantLoginWithQrCodeHandler
                        val listener = secondArgument as GrantGeneratedQrLoginProgressListener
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
                // Reached after generate completes, either without suspending or through branch 1.
                return Unit
            }

            // Never suspends, so resumePoint does not mark a step here.
            6 -> {
                result.getOrThrow()
                val renderQrCode = argument as LinkDeviceController
                // Example: with resumePoint 3 and attemptCount 3 the progress is forwarded, but
                // once attemptCount becomes 4 the same progress is dropped.
                if (renderQrCode.attemptCount == resumePoint) {
                    renderQrCode.onGeneratedQrProgress(
                        secondArgument as GrantGeneratedQrLoginProgress
                    )
                }
                return Unit
            }

            7 -> {
                val ref = argument as BrandMarkRepository
                val handle = secondArgument as String
                // starting is true on the first entry and false on resumption with the fetch
                // result, so each copy issues the fetch only once.
                val starting = when (resumePoint) {
                    0 -> {
                        result.getOrThrow()
                        true
                    }

                    1 -> false
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The outer try makes sure handle leaves inFlight even if publishing throws;
                // returning COROUTINE_SUSPENDED skips both removals, so handle stays in inFlight
                // until the resumed call finishes.
                try {
                    val outcome: Result<Entry> = try {
                        val fetched = if (starting) {
                            // Set before the fetch starts so a suspended fetch resumes into the
                            // else branch below, with its value in result.
                            resumePoint = 1
                            val value = suspend { ref.fetch(handle) }
                                .startCoroutineUninterceptedOrReturn(this)
                            if (value === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            value
                        } else {
                            // On resumption the fetch outcome arrives here, and a failed fetch is
                            // rethrown and caught just below like an immediate failure.
                            result.getOrThrow()
                        }
                        Result.success(fetched as Entry)
                    } catch (error: CancellationException) {
                        throw error
                    } catch (error: Exception) {
                        Result.failure(error)
                    }
                    // A failed lookup is cached as an empty result for a while
                    val fetched = if (outcome.exceptionOrNull() != null) {
                        // Expiry is clock() plus RetryDelay: a clock of 1_000 and a delay of 300
                        // give 1_300.
                        Entry(BipeBrandMarksState(), ref.clock() + BrandMarkRepository.RetryDelay)
                    } else {
                        outcome.getOrThrow()
                    }
                    val entries = ref.entries
                    // Compare-and-set loop: builds a new map with handle mapped to the new entry
                    // and retries if another writer replaced the map in the meantime, so
                    // concurrent updates are not lost; an existing entry for handle is
                    // overwritten.
                    while (true) {
                        val current = entries.value
                        if (entries.compareAndSet(current, current + (handle to fetched))) break
                    }
                    // Updated after entries in a separate loop, so a reader can briefly see the
                    // new entry without its state.
                    val results = ref.results
                    while (true) {
                        val current = results.value
                        if (results.compareAndSet(current, current + (handle to fetched.state))) break
                    }
                } catch (error: Throwable) {
                    // Removal happens under ref.lock before the error is rethrown, so a failed
                    // fetch does not leave handle marked as in flight.
                    synchronized(ref.lock) {
                        ref.inFlight.remove(handle)
                    }
                    throw error
                }
                // Normal completion releases handle the same way, so both exits remove it.
                synchronized(ref.lock) {
                    ref.inFlight.remove(handle)
                }
                return Unit
            }

            8 -> {
                // Has the same fetch-then-publish shape as case 7, but uses the verification
                // repository and writes four maps.
                val ref = argument as VerificationRepository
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
                    val outcome: Result<CacheEntry> = try {
                        val fetched = if (starting) {
                            resumePoint = 1
                            val value = suspend { ref.resolveStatus(handle) }
                                .startCoroutineUninterceptedOrReturn(this)
                            if (value === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            value
                        } else {
                            // A failed resumed fetch is rethrown here and handled by the catches
                            // below, as in case 7.
                            result.getOrThrow()
                        }
                        Result.success(fetched as CacheEntry)
                    } catch (error: CancellationException) {
                        throw error
                    } catch (error: Exception) {
                        Result.failure(error)
                    }
                    // On failure, keep a settled or final status and a stored extra, else fall back
                    val entry = if (outcome.exceptionOrNull() != null) {
                        // A handle with no companyCache entry gives null, which falls to
                        // Unverified.
                        val previousStatus = ref.companyCache.value[handle]?.state
                        // Example: a stored VerifiedState or VerifiedState.Error is kept
                        // unchanged; any other status, or none, becomes Unverified.
                        val status = when (previousStatus) {
                            is VerifiedState -> previousStatus
                            is VerifiedState.Error -> previousStatus
                            else -> Unverified
                        }
                        // Only a Verified proof survives a failure; any other becomes LoadStatus.
                        val extra = (ref.proofCache.value[handle] as? Verified) ?: LoadStatus
                        // The fallback entry expires at clock() plus RETRY_DELAY and carries the
                        // chosen status and extra.
                        CacheEntry(status, ref.clock() + VerificationRepository.RETRY_DELAY, person = extra)
                    } else {
                        outcome.getOrThrow()
                    }
                    // companyCache receives the whole entry and the next three maps receive parts
                    // of it, each in its own compare-and-set loop, so the four maps are updated
                    // one after another, not together.
                    val entries = ref.companyCache
                    while (true) {
                        val current = entries.value
                        if (entries.compareAndSet(current, current + (handle to entry))) break
                    }
                    val statuses = ref.pendingCache
                    while (true) {
                        val current = statuses.value
                        if (statuses.compareAndSet(current, current + (handle to entry.state))) break
                    }
                    val details = ref.stateCache
                    while (true) {
                        val current = details.value
                        val entryDetails = entry.institution
                        // Present details are added; null details take the handle out of the map.
                        val updated = if (entryDetails != null) {
                            current + (handle to entryDetails)
                        } else {
                            current - handle
                        }
                        if (details.compareAndSet(current, updated)) break
                    }
                    val extras = ref.proofCache
                    while (true) {
                        val current = extras.value
                        // LoadStatus is not added; it takes the handle out of the map.
                        val updated = if (entry.person != LoadStatus) {
                            current + (handle to entry.person)
                        } else {
                            current - handle
                        }
                        if (extras.compareAndSet(current, updated)) break
                    }
                } catch (error: Throwable) {
                    // pendingUserIds plays the role inFlight plays in case 7: handle is removed on
                    // both the failing and the normal exit.
                    synchronized(ref.lock) {
                        ref.pendingUserIds.remove(handle)
                    }
                    throw error
                }
                synchronized(ref.lock) {
                    ref.pendingUserIds.remove(handle)
                }
                return Unit
            }

            else -> {
                // Reached by caseIndex 0 to 3 and 9; argument must be a PendingAction and
                // secondArgument a String key.
                when (resumePoint) {
                    0 -> {
                        result.getOrThrow()
                        val status = argument as PendingAction
                        // Example: due at 10_500 with the clock at 10_000 gives a 500 ms wait, and
                        // a due time already in the past gives 0, so delay returns without
                        // waiting.
                        val remaining = status.dueAtMillis - System.currentTimeMillis()
                        val wait = if (remaining < 0L) 0L else remaining

                        // resumePoint 1 means the delay has finished; branch 1 then falls through
                        // to run the action.
                        resumePoint = 1
                        if (suspend { kotlinx.coroutines.delay(wait) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        result.getOrThrow()
                    }
                    // resumePoint 2 means run has already finished after suspending, so only its
                    // result is checked.
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val pointer = PendingActionRunner
                val key = secondArgument as String
                // Set before run starts so a suspended run resumes into branch 2 instead of
                // running again.
                resumePoint = 2
                // Whatever run returns without suspending is replaced by Unit.
                return if (suspend { pointer.run(key) }
                        .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                )
                    COROUTINE_SUSPENDED
                else Unit
            }
        }
    }
}
