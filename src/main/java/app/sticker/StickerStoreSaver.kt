// SuspendLambda and CoroutineSingletons are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sticker

import app.compose.AccountTaskCoroutine
import app.stickers.MatrixStickerApi
import app.stickers.StickerRef
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * A suspend lambda taking a scope that saves one list of refs through the store: kind 0 writes it
 * under the recents key and any other kind under the favourites key, so favSnapshot holds recents
 * when kind is 0.
 */
internal class StickerStoreSaver(
    val store: MatrixStickerApi?,
    val favSnapshot: List<StickerRef>,
    completion: Continuation<Any?>?,
    val kind: Int
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Resume point: 0 before the first step, 1 after the save call has suspended; any other value
     * throws.
     */
    var label: Int = 0
    /**
     * Holds the scope passed to create; it is cleared before the save starts.
     */
    var receiver: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Each call yields a fresh instance with the same store, snapshot and kind, so every run
        // starts at label 0.
        return when (kind) {
            0 -> {
                val favSnapshot = this.favSnapshot
                val k = StickerStoreSaver(store, favSnapshot, completion as Continuation<Any?>, 0)
                k.receiver = value
                k
            }
            else -> {
                val recentsSnapshot = favSnapshot
                val r = StickerStoreSaver(store, recentsSnapshot, completion as Continuation<Any?>, 1)
                r.receiver = value
                r
            }
        }
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return when (kind) {
            // Runs the first step on a fresh copy and returns either COROUTINE_SUSPENDED or Unit.
            0 -> (create(p1, p2) as StickerStoreSaver).invokeSuspend(Result.success(Unit))
            else -> (create(p1, p2) as StickerStoreSaver).invokeSuspend(Result.success(Unit))
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                val `$this$launch` = receiver as CoroutineScope?
                val `$COROUTINE_SUSPENDED` = CoroutineSingletons.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        // Rethrows a failure delivered at start, before any save is attempted.
                        result.getOrThrow()

                        val repository = store
                        val recentsSnapshot = favSnapshot
                        try {
                            receiver = null
                            // The store is forced non-null inside the try, so a null store ends in
                            // a caught exception and nothing is saved.
                            val builder = AccountTaskCoroutine(repository!!, "chat.bipe.sticker_recents", recentsSnapshot, null, 16)
                            // Set before the call so that a later resume enters branch 1.
                            label = 1
                            if (repository.withTokenRetry(builder, this) === `$COROUTINE_SUSPENDED`) {
                                return `$COROUTINE_SUSPENDED`
                            }
                        } catch (e: Throwable) {
                            // Saving is best effort; failures are dropped.
                        }
                    }
                    // Reached on resume; a failed save delivered here is dropped.
                    1 -> {
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            // Saving is best effort; failures are dropped.
                        }
                    }
                    else -> throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine")
                }
                // Unit is returned whether the save succeeded, failed or never ran.
                return Unit
            }
            else -> {
                val `$this$launch` = receiver as CoroutineScope?
                val `$COROUTINE_SUSPENDED` = CoroutineSingletons.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Unlike kind 0, a null store is checked here and the save is skipped
                        // without throwing.
                        if (store != null) {
                            try {
                                receiver = null
                                val builder = AccountTaskCoroutine(store, "chat.bipe.sticker_favourites", favSnapshot, null, 16)
                                label = 1
                                if (store.withTokenRetry(builder, this) === `$COROUTINE_SUSPENDED`) {
                                    return `$COROUTINE_SUSPENDED`
                                }
                            } catch (e: Throwable) {
                                // Saving is best effort; failures are dropped.
                            }
                        }
                    }
                    1 -> {
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            // Saving is best effort; failures are dropped.
                        }
                    }
                    else -> throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine")
                }
                // As with kind 0, the outcome of the save is not reported back.
                return Unit
            }
        }
    }
}
