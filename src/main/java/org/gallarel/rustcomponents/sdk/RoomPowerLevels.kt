/*
 * Wraps a native power-levels object behind a Long handle and exposes queries on it as Kotlin
 * calls. Every query method runs through callWithHandle, which raises an atomic call counter so
 * the native object cannot be freed mid-call and hands the block a handle from uniffiCloneHandle.
 * Inside each block a fresh UniffiRustCallStatus receives the outcome, and uniffiCheckCallStatus
 * turns a failure into an exception before the raw result leaves the block. An FfiConverter then
 * lifts the raw value into a Kotlin type. When destroy or close drops the creation-time count,
 * whichever decrement reaches zero runs the cleanable registered with UniffiCleanAction.
 */
package org.gallarel.rustcomponents.sdk

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

import uniffi.ruma_events.FfiConverterTypeMessageLikeEventType
import uniffi.ruma_events.FfiConverterTypeStateEventType
import uniffi.ruma_events.MessageLikeEventType
import uniffi.ruma_events.StateEventType

/**
 * The object stays usable until callCounter reaches zero; after that every query throws
 * IllegalStateException from callWithHandle.
 */
open class RoomPowerLevels : Disposable, AutoCloseable, RoomPowerLevelsInterface
{
    
    /**
     * @suppress
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // UniffiCleanAction captures the raw Long rather than this, so the registered action holds
        // no reference back to the wrapper.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     * @suppress
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // A zero handle marks a fake: uniffiCloneHandle rejects it, and because there is no
        // cleanable, reaching a zero count frees nothing.
        this.handle = 0L
        this.cleanable = null
    }

    /**
     * @suppress
     */
    fun uniffiCloneHandle(): Long {
        // This fires inside callWithHandle, whose finally still restores the counter, so a fake
        // throws InternalException on every query without being marked destroyed; for example the
        // count goes 1, then 2, then back to 1.
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        // The status is filled by the native call and checked before the cloned handle is
        // returned, so a failure surfaces as an exception and no value is returned.
        val _status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_roompowerlevels(handle, _status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
        return result
    }

    // The flag makes repeat calls no-ops, so the creation count is dropped once, and the counter
    // defers freeing while calls are in flight. Example: the counter is 1, a running query makes
    // it 2, destroy brings it to 1, and that query's finally reaches 0 and runs the clean.
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // close only delegates, so use-blocks and explicit destroy share the single-shot guard; the
    // lock serialises concurrent close calls, while destroy itself relies on compareAndSet.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    // The counter must be raised before the handle is cloned, so a concurrent destroy cannot free
    // the object between the check and the native call.
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means destroy already ran and the last in-flight call finished, so the native
            // object may be gone and must not be touched.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refusing at Long.MAX_VALUE keeps c + 1 from wrapping to a negative count, which
            // would break the zero test that decides when to free.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block gets a clone from uniffiCloneHandle, not the stored handle. The try begins
            // only after the increment succeeded, so the finally never decrements a count that was
            // not raised.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If destroy ran while this call was in flight, this decrement is the one that
                // reaches zero, and the clean happens here instead of in destroy.
                cleanable?.clean()
            }
        }
    }

    // Query methods never pass this value directly; they receive a clone made from it.
    val handle: Long
    // This is null only for objects built with NoHandle, and every ?.clean() call site then does
    // nothing.
    val cleanable: UniffiCleaner.Cleanable?
    private val wasDestroyed = AtomicBoolean(false)
    // The count starts at 1 for the object's own reference, which destroy releases; each in-flight
    // call adds 1. Once it reaches zero it never rises again, because callWithHandle throws at
    // zero, so the clean runs at most once.
    private val callCounter = AtomicLong(1)

    // Lifting runs after callWithHandle returns, so the counter is already decremented while the
    // raw result is converted into a Map keyed by FfiTimelineEventType.
    override fun `events`(): Map<FfiTimelineEventType, Long> =
        FfiConverterMapTypeFfiTimelineEventTypeLong.lift(
    callWithHandle {
    val _status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_events(
        it,
        _status)
    // The null error handler is used because no typed error is declared here; the check runs
    // before result leaves the block, so a failed call never reaches lift.
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    result
}
        )
    

    
    
    override fun `userPowerLevels`(): Map<String, Long> =
        FfiConverterMapStringLong.lift(
    callWithHandle {
    val _status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_user_power_levels(
        it,
        _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    result
}
        )
    

    
    
    override fun `values`(): RoomPowerLevelsValues =
        FfiConverterTypeRoomPowerLevelsValues.lift(
    callWithHandle {
    val _status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_values(
        it,
        _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    result
}
        )
    

    
    
    // The canOwnUser queries take no user id and check status with the null handler, so unlike the
    // canUser queries they declare no ClientException.
    override fun `canOwnUserBan`(): kotlin.Boolean =
        FfiConverterBoolean.lift(
    callWithHandle {
    val _status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_ban(
        it,
        _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    result
}
        )
    

    
    
    override fun `canOwnUserInvite`(): kotlin.Boolean =
        FfiConverterBoolean.lift(
    callWithHandle {
    val _status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_invite(
        it,
        _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    result
}
        )
    

    
    
    override fun `canOwnUserKick`(): kotlin.Boolean =
        FfiConverterBoolean.lift(
    callWithHandle {
    val _status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_kick(
        it,
        _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    result
}
        )
    

    
    
    override fun `canOwnUserPinUnpin`(): kotlin.Boolean =
        FfiConverterBoolean.lift(
    callWithHandle {
    val _status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_pin_unpin(
        it,
        _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    result
}
        )
    

    
    
    override fun `canOwnUserRedactOther`(): kotlin.Boolean =
        FfiConverterBoolean.lift(
    callWithHandle {
    val _status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_redact_other(
        it,
        _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    result
}
        )
    

    
    
    override fun `canOwnUserRedactOwn`(): kotlin.Boolean =
        FfiConverterBoolean.lift(
    callWithHandle {
    val _status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_redact_own(
        it,
        _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    result
}
        )
    

    
    
    // The event type is lowered inside the block while the count is held, and it is passed between
    // the handle and the status.
    override fun `canOwnUserSendMessage`(`message`: MessageLikeEventType): kotlin.Boolean =
        FfiConverterBoolean.lift(
    callWithHandle {
    val _status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_send_message(
        it,
        FfiConverterTypeMessageLikeEventType.lower(`message`),
        _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    result
}
        )
    

    
    
    override fun `canOwnUserSendState`(`stateEvent`: StateEventType): kotlin.Boolean =
        FfiConverterBoolean.lift(
    callWithHandle {
    val _status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_send_state(
        it,
        FfiConverterTypeStateEventType.lower(`stateEvent`),
        _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    result
}
        )
    

    
    
    override fun `canOwnUserTriggerRoomNotification`(): kotlin.Boolean =
        FfiConverterBoolean.lift(
    callWithHandle {
    val _status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_trigger_room_notification(
        it,
        _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    result
}
        )
    

    
    
    // The user id is lowered on every call. A native error is mapped through
    // ClientException.ErrorHandler and surfaces as ClientException, which the Throws annotation
    // exposes to Java callers.
    @Throws(ClientException::class) override fun `canUserBan`(`userId`: kotlin.String): kotlin.Boolean =
        FfiConverterBoolean.lift(
    callWithHandle {
    val _status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_ban(
        it,
        FfiConverterString.lower(`userId`),
        _status)
    uniffiCheckCallStatus(ClientException.ErrorHandler, _status)
    result
}
        )
    

    
    
    @Throws(ClientException::class) override fun `canUserInvite`(`userId`: kotlin.String): kotlin.Boolean =
        FfiConverterBoolean.lift(
    callWithHandle {
    val _status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_invite(
        it,
        FfiConverterString.lower(`userId`),
        _status)
    uniffiCheckCallStatus(ClientException.ErrorHandler, _status)
    result
}
        )
    

    
    
    @Throws(ClientException::class) override fun `canUserKick`(`userId`: kotlin.String): kotlin.Boolean =
        FfiConverterBoolean.lift(
    callWithHandle {
    val _status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_kick(
        it,
        FfiConverterString.lower(`userId`),
        _status)
    uniffiCheckCallStatus(ClientException.ErrorHandler, _status)
    result
}
        )
    

    
    
    @Throws(ClientException::class) override fun `canUserPinUnpin`(`userId`: kotlin.String): kotlin.Boolean =
        FfiConverterBoolean.lift(
    callWithHandle {
    val _status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_pin_unpin(
        it,
        FfiConverterString.lower(`userId`),
        _status)
    uniffiCheckCallStatus(ClientException.ErrorHandler, _status)
    result
}
        )
    

    
    
    @Throws(ClientException::class) override fun `canUserRedactOther`(`userId`: kotlin.String): kotlin.Boolean =
        FfiConverterBoolean.lift(
    callWithHandle {
    val _status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_redact_other(
        it,
        FfiConverterString.lower(`userId`),
        _status)
    uniffiCheckCallStatus(ClientException.ErrorHandler, _status)
    result
}
        )
    

    
    
    @Throws(ClientException::class) override fun `canUserRedactOwn`(`userId`: kotlin.String): kotlin.Boolean =
        FfiConverterBoolean.lift(
    callWithHandle {
    val _status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_redact_own(
        it,
        FfiConverterString.lower(`userId`),
        _status)
    uniffiCheckCallStatus(ClientException.ErrorHandler, _status)
    result
}
        )
    

    
    
    // Arguments go in declaration order, the user id first and then the lowered event type, ahead
    // of the status.
    @Throws(ClientException::class) override fun `canUserSendMessage`(`userId`: kotlin.String, `message`: MessageLikeEventType): kotlin.Boolean =
        FfiConverterBoolean.lift(
    callWithHandle {
    val _status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_send_message(
        it,
        FfiConverterString.lower(`userId`),
        FfiConverterTypeMessageLikeEventType.lower(`message`),
        _status)
    uniffiCheckCallStatus(ClientException.ErrorHandler, _status)
    result
}
        )
    

    
    
    @Throws(ClientException::class) override fun `canUserSendState`(`userId`: kotlin.String, `stateEvent`: StateEventType): kotlin.Boolean =
        FfiConverterBoolean.lift(
    callWithHandle {
    val _status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_send_state(
        it,
        FfiConverterString.lower(`userId`),
        FfiConverterTypeStateEventType.lower(`stateEvent`),
        _status)
    uniffiCheckCallStatus(ClientException.ErrorHandler, _status)
    result
}
        )
    

    
    
    @Throws(ClientException::class) override fun `canUserTriggerRoomNotification`(`userId`: kotlin.String): kotlin.Boolean =
        FfiConverterBoolean.lift(
    callWithHandle {
    val _status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_trigger_room_notification(
        it,
        FfiConverterString.lower(`userId`),
        _status)
    uniffiCheckCallStatus(ClientException.ErrorHandler, _status)
    result
}
        )
    

    // Frees the Rust object once the cleaner runs; a zero handle has nothing to free.
    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // Skipping a zero handle keeps the free call from ever receiving the NoHandle marker
            // value.
            if (handle == 0L) {
                return
            }
            val _status = UniffiRustCallStatus()
            UniffiLib.uniffi_matrix_sdk_ffi_fn_free_roompowerlevels(handle, _status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
        }
    }

    companion object
    
}
