/*
 * Wraps a native timeline object behind a Long handle and exposes its operations as Kotlin
 * methods. Each method borrows the handle through callWithHandle and lowers its arguments with
 * FfiConverter objects before calling a UniffiLib function. Suspending methods then pass the
 * returned future to uniffiRustCallAsync along with matching poll, complete, free and lift
 * functions. Non-suspending methods instead check a UniffiRustCallStatus and lift the result.
 * Lifetime is shared state between destroy(), close(), callWithHandle and a registered cleaner:
 * wasDestroyed makes the owner's release happen once, and callCounter delays the native free until
 * that release and every in-flight call are done.
 */
package org.gallarel.rustcomponents.sdk

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Implements TimelineInterface on top of a native handle. Both Disposable.destroy() and
 * AutoCloseable.close() lead to destroy(), so a use { } block and an explicit destroy() release
 * the same single owner reference.
 */
public open class Timeline: Disposable, AutoCloseable, TimelineInterface
{

    // The withHandle argument is never read; it only selects this overload. UniffiCleanAction is
    // registered with UniffiLib.CLEANER against this object, and the returned cleanable is also
    // what destroy() and callWithHandle invoke directly once the count reaches zero.
    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    // Builds an object with no native counterpart: handle 0 and no cleanable, so destroy() has
    // nothing to free. Any method call still fails, because uniffiCloneHandle rejects handle 0.
    constructor(noHandle: NoHandle) {
        this.handle = 0L
        this.cleanable = null
    }

    // Native handle, where 0 marks a NoHandle object. The methods never hand this value itself to
    // native functions; they pass the clone returned by uniffiCloneHandle.
    val handle: Long
    // Null only for NoHandle objects, which is why every clean() call goes through ?.
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)

    // Starts at 1 for the owner; destroy() releases that reference.
    private val callCounter = AtomicLong(1L)

    // Only the first caller wins the compareAndSet, so repeated destroy() calls drop the owner
    // reference once. Example: with two calls in flight the counter is 3; destroy() takes it to 2
    // and frees nothing, and the last call's finally block takes it from 1 to 0 and runs clean().
    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(false, true) && this.callCounter.decrementAndGet() == 0L) {
            cleanable?.clean()
        }
    }

    // Only delegates; the atomics in destroy() are what stop repeated or concurrent closes from
    // releasing twice.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    // Keeps the object alive while the block runs; the last release frees the native side.
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Retries until the compareAndSet succeeds, because another thread may change the counter
        // between the get() and the compareAndSet.
        while (true) {
            val count = this.callCounter.get()
            // Zero means the owner has released and no calls remain, so the native object may
            // already be freed and must not be touched.
            if (count == 0L) {
                throw IllegalStateException("$this object has already been destroyed")
            }
            // Refuses to increment past Long.MAX_VALUE; breaking out leads to the overflow
            // exception below instead of wrapping to a negative count.
            if (count == Long.MAX_VALUE) {
                break
            }
            // Example: the counter reads 1 and becomes 2 for the duration of this call, then
            // returns to 1 in finally. If the compareAndSet loses a race, the loop reads the new
            // value and tries again.
            if (this.callCounter.compareAndSet(count, count + 1L)) {
                try {
                    // The block gets a freshly cloned handle rather than handle itself. In the
                    // suspending methods the block only creates the future, so the counter is
                    // released as soon as the future exists, not when it completes.
                    return block(this.uniffiCloneHandle())
                } finally {
                    // If destroy() ran while this call was active, this decrement is the last
                    // release and frees the native object here.
                    if (this.callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
            }
        }
        throw IllegalStateException("$this call counter would overflow")
    }

    // Holds only the Long and is a nested, not inner, class, so the action keeps no reference to
    // the Timeline. A cleaner action that referenced its object would keep that object reachable
    // and would never run.
    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // NoHandle objects have no native side, so there is nothing to free.
            if (handle == 0L) {
                return
            }
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_matrix_sdk_ffi_fn_free_timeline(handle, status)
            // Turns a failure status from the free call into an exception through the null
            // handler.
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    // Requires a real handle and asks the native clone function for a new one on each call. The
    // status is checked before the clone is returned, so a failed clone throws instead of yielding
    // an unusable value.
    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        val status = UniffiRustCallStatus()
        val clonedHandle = UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_timeline(handle, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return clonedHandle
    }

    // The future is created eagerly by callWithHandle; the next three lambdas poll, complete and
    // free it with the u64 variants because the result is a 64-bit value, which
    // FfiConverterTypeTaskHandle.lift turns into a TaskHandle. Failures go through the null
    // handler rather than ClientException.
    public override suspend fun `addListener`(`listener`: TimelineListener): TaskHandle
     {
        return uniffiRustCallAsync(
        callWithHandle { thisHandle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_add_listener(
                thisHandle,
                FfiConverterTypeTimelineListener.lower(`listener`),
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
        { FfiConverterTypeTaskHandle.lift(it) },
        UniffiNullRustCallStatusErrorHandler
    )
    }

    
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    @Throws(ClientException::class)override suspend fun `createPoll`(`question`: kotlin.String, `answers`: List<kotlin.String>, `maxSelections`: kotlin.UByte, `pollKind`: PollKind) {
        // Returns nothing, so it uses the void poll/complete/free family and lifts to Unit.
        // maxSelections is lowered as a UByte, the answers list through
        // FfiConverterSequenceString, and failures are mapped through ClientException.
        return uniffiRustCallAsync(
        callWithHandle { thisHandle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_create_poll(
                thisHandle,
                FfiConverterString.lower(`question`),FfiConverterSequenceString.lower(`answers`),FfiConverterUByte.lower(`maxSelections`),FfiConverterTypePollKind.lower(`pollKind`),
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
        { Unit },
        ClientException
    )
    }

    
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    @Throws(ClientException::class)public override suspend fun `edit`(`eventOrTransactionId`: EventOrTransactionId, `newContent`: EditedContent) {
        // The target id and the new content are lowered separately; the future is void and
        // failures map to ClientException.
        return uniffiRustCallAsync(
        callWithHandle { thisHandle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_edit(
                thisHandle,
                FfiConverterTypeEventOrTransactionId.lower(`eventOrTransactionId`),FfiConverterTypeEditedContent.lower(`newContent`),
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
        { Unit },
        ClientException
    )
    }

    
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    @Throws(ClientException::class)public override suspend fun `endPoll`(`pollStartEventId`: kotlin.String, `text`: kotlin.String) {
        // Both arguments are plain strings lowered with FfiConverterString; the future is void and
        // failures map to ClientException.
        return uniffiRustCallAsync(
        callWithHandle { thisHandle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_end_poll(
                thisHandle,
                FfiConverterString.lower(`pollStartEventId`),FfiConverterString.lower(`text`),
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
        { Unit },
        ClientException
    )
    }

    
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    @Throws(ClientException::class)public override suspend fun `fetchDetailsForEvent`(`eventId`: kotlin.String) {
        // The future is void, so callers learn only success or a ClientException, not the fetched
        // details.
        return uniffiRustCallAsync(
        callWithHandle { thisHandle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_fetch_details_for_event(
                thisHandle,
                FfiConverterString.lower(`eventId`),
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
        { Unit },
        ClientException
    )
    }

    
    // Passes only the handle, and errors go through the null handler rather than ClientException.
    override suspend fun `fetchMembers`() {
        return uniffiRustCallAsync(
        callWithHandle { thisHandle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_fetch_members(
                thisHandle,
                
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
        { Unit },
        UniffiNullRustCallStatusErrorHandler
    )
    }

    
    // Failures map to ClientException, and the rust_buffer poll/complete/free functions match the
    // buffer result described below.
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    @Throws(ClientException::class)public override suspend fun `getEventTimelineItemByEventId`(`eventId`: kotlin.String): EventTimelineItem {
        // The item comes back as a buffer and is turned into an EventTimelineItem only after the
        // future completes.
        return uniffiRustCallAsync(
        callWithHandle { thisHandle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_get_event_timeline_item_by_event_id(
                thisHandle,
                FfiConverterString.lower(`eventId`),
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
        { FfiConverterTypeEventTimelineItem.lift(it) },
        ClientException
    )
    }

    
    // The buffer holds an optional string, so FfiConverterOptionalString.lift yields null when
    // there is none; errors go through the null handler.
    override suspend fun `latestEventId`(): kotlin.String? {
        return uniffiRustCallAsync(
        callWithHandle { thisHandle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_latest_event_id(
                thisHandle,
                
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
        { FfiConverterOptionalString.lift(it) },
        UniffiNullRustCallStatusErrorHandler
    )
    }

    
    // Unlike the buffer-returning getter, this result arrives as a 64-bit value through the u64
    // future and is lifted by FfiConverterTypeInReplyToDetails.
    @Throws(ClientException::class)public override suspend fun `loadReplyDetails`(`eventId`: kotlin.String): InReplyToDetails
     {
        return uniffiRustCallAsync(
        callWithHandle { thisHandle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_load_reply_details(
                thisHandle,
                FfiConverterString.lower(`eventId`),
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
        { FfiConverterTypeInReplyToDetails.lift(it) },
        ClientException
    )
    }

    
    // The receipt type is lowered with FfiConverterTypeReceiptType; the future is void and
    // failures map to ClientException.
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    @Throws(ClientException::class)override suspend fun `markAsRead`(`receiptType`: ReceiptType) {
        return uniffiRustCallAsync(
        callWithHandle { thisHandle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_mark_as_read(
                thisHandle,
                FfiConverterTypeReceiptType.lower(`receiptType`),
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
        { Unit },
        ClientException
    )
    }

    
    // The i8 future carries a boolean that FfiConverterBoolean.lift decodes. numEvents is a
    // UShort, so requests range from 0 to 65535 events.
    override suspend fun `paginateBackwards`(`numEvents`: kotlin.UShort): Boolean {
        return uniffiRustCallAsync(
        callWithHandle { thisHandle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_paginate_backwards(
                thisHandle,
                FfiConverterUShort.lower(`numEvents`),
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
        { FfiConverterBoolean.lift(it) },
        ClientException
    )
    }

    
    // Same shape as paginateBackwards: a UShort count in, with the boolean decoded from the i8
    // future, and failures mapped through ClientException.
    override suspend fun `paginateForwards`(`numEvents`: kotlin.UShort): Boolean {
        return uniffiRustCallAsync(
        callWithHandle { thisHandle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_paginate_forwards(
                thisHandle,
                FfiConverterUShort.lower(`numEvents`),
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
        { FfiConverterBoolean.lift(it) },
        ClientException
    )
    }

    
    // Returns the boolean decoded from the i8 future by FfiConverterBoolean.
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    @Throws(ClientException::class)override suspend fun `pinEvent`(`eventId`: kotlin.String): kotlin.Boolean {
        return uniffiRustCallAsync(
        callWithHandle { thisHandle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_pin_event(
                thisHandle,
                FfiConverterString.lower(`eventId`),
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
        { FfiConverterBoolean.lift(it) },
        ClientException
    )
    }

    
    // The reason is lowered with FfiConverterOptionalString, so passing null is allowed and sends
    // no reason.
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    @Throws(ClientException::class)public override suspend fun `redactEvent`(`eventOrTransactionId`: EventOrTransactionId, `reason`: kotlin.String?) {
        return uniffiRustCallAsync(
        callWithHandle { thisHandle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_redact_event(
                thisHandle,
                FfiConverterTypeEventOrTransactionId.lower(`eventOrTransactionId`),FfiConverterOptionalString.lower(`reason`),
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
        { Unit },
        ClientException
    )
    }

    
    // Returns a boolean through the i8 future, unlike sendReply, which completes with Unit.
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    @Throws(ClientException::class)override suspend fun `send`(`msg`: RoomMessageEventContentWithoutRelation): kotlin.Boolean {
        return uniffiRustCallAsync(
        callWithHandle { thisHandle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_send(
                thisHandle,
                FfiConverterTypeRoomMessageEventContentWithoutRelation.lower(`msg`),
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
        { FfiConverterBoolean.lift(it) },
        ClientException
    )
    }

    
    // body and geoUri are required, while description, zoomLevel, assetType and timestamp each go
    // through an Optional converter so that null values pass through. Arguments are lowered in
    // parameter order, which must match the native function's order.
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    @Throws(ClientException::class)public override suspend fun `sendLocation`(`body`: kotlin.String, `geoUri`: kotlin.String, `description`: kotlin.String?, `zoomLevel`: kotlin.UByte?, `assetType`: AssetType?, `timestamp`: kotlin.String?) {
        return uniffiRustCallAsync(
        callWithHandle { thisHandle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_send_location(
                thisHandle,
                FfiConverterString.lower(`body`),FfiConverterString.lower(`geoUri`),FfiConverterOptionalString.lower(`description`),FfiConverterOptionalUByte.lower(`zoomLevel`),FfiConverterOptionalTypeAssetType.lower(`assetType`),FfiConverterOptionalString.lower(`timestamp`),
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
        { Unit },
        ClientException
    )
    }

    
    // The chosen answers are lowered as a string sequence; the future is void and failures map to
    // ClientException.
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    @Throws(ClientException::class)override suspend fun `sendPollResponse`(`pollStartEventId`: kotlin.String, `answers`: List<kotlin.String>) {
        return uniffiRustCallAsync(
        callWithHandle { thisHandle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_send_poll_response(
                thisHandle,
                FfiConverterString.lower(`pollStartEventId`),FfiConverterSequenceString.lower(`answers`),
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
        { Unit },
        ClientException
    )
    }

    
    // Takes the receipt type and the event id explicitly, whereas markAsRead takes only a receipt
    // type.
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    @Throws(ClientException::class)override suspend fun `sendReadReceipt`(`receiptType`: ReceiptType, `eventId`: kotlin.String) {
        return uniffiRustCallAsync(
        callWithHandle { thisHandle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_send_read_receipt(
                thisHandle,
                FfiConverterTypeReceiptType.lower(`receiptType`),FfiConverterString.lower(`eventId`),
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
        { Unit },
        ClientException
    )
    }

    
    // Lowers the message and the id of the event it answers; the future is void, so no boolean
    // comes back.
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    @Throws(ClientException::class)public override suspend fun `sendReply`(`msg`: RoomMessageEventContentWithoutRelation, `eventId`: kotlin.String) {
        return uniffiRustCallAsync(
        callWithHandle { thisHandle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_send_reply(
                thisHandle,
                FfiConverterTypeRoomMessageEventContentWithoutRelation.lower(`msg`),FfiConverterString.lower(`eventId`),
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
        { Unit },
        ClientException
    )
    }

    
    // Like send, but it also lowers an optional reason and returns the boolean decoded from the i8
    // future.
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    @Throws(ClientException::class)override suspend fun `sendWithExtraContent`(`msg`: RoomMessageEventContentWithoutRelation, `reason`: kotlin.String?): kotlin.Boolean {
        return uniffiRustCallAsync(
        callWithHandle { thisHandle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_send_with_extra_content(
                thisHandle,
                FfiConverterTypeRoomMessageEventContentWithoutRelation.lower(`msg`),FfiConverterOptionalString.lower(`reason`),
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
        { FfiConverterBoolean.lift(it) },
        ClientException
    )
    }

    
    // Returns a TaskHandle through the u64 future, like addListener, but failures map to
    // ClientException.
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    @Throws(ClientException::class)public override suspend fun `subscribeToBackPaginationStatus`(`listener`: PaginationStatusListener): TaskHandle {
        return uniffiRustCallAsync(
        callWithHandle { thisHandle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_subscribe_to_back_pagination_status(
                thisHandle,
                FfiConverterTypePaginationStatusListener.lower(`listener`),
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
        { FfiConverterTypeTaskHandle.lift(it) },
        ClientException
    )
    }

    
    // The reaction key is a string lowered alongside the EventOrTransactionId; the boolean comes
    // back through the i8 future.
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    @Throws(ClientException::class)public override suspend fun `toggleReaction`(`eventOrTransactionId`: EventOrTransactionId, `key`: kotlin.String): kotlin.Boolean {
        return uniffiRustCallAsync(
        callWithHandle { thisHandle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_toggle_reaction(
                thisHandle,
                FfiConverterTypeEventOrTransactionId.lower(`eventOrTransactionId`),FfiConverterString.lower(`key`),
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
        { FfiConverterBoolean.lift(it) },
        ClientException
    )
    }

    
    // Adds an optional reason, lowered with FfiConverterOptionalString, to the toggleReaction
    // arguments.
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    @Throws(ClientException::class)override suspend fun `toggleReactionWithExtraContent`(`eventOrTransactionId`: EventOrTransactionId, `key`: kotlin.String, `reason`: kotlin.String?): kotlin.Boolean {
        return uniffiRustCallAsync(
        callWithHandle { thisHandle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_toggle_reaction_with_extra_content(
                thisHandle,
                FfiConverterTypeEventOrTransactionId.lower(`eventOrTransactionId`),FfiConverterString.lower(`key`),FfiConverterOptionalString.lower(`reason`),
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
        { FfiConverterBoolean.lift(it) },
        ClientException
    )
    }

    
    // Mirrors pinEvent, with a boolean result through the i8 future and failures mapped through
    // ClientException.
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    @Throws(ClientException::class)override suspend fun `unpinEvent`(`eventId`: kotlin.String): kotlin.Boolean {
        return uniffiRustCallAsync(
        callWithHandle { thisHandle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_unpin_event(
                thisHandle,
                FfiConverterString.lower(`eventId`),
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
        { FfiConverterBoolean.lift(it) },
        ClientException
    )
    }

    // Synchronous: the native call runs inside callWithHandle, but the lift happens after
    // callWithHandle returns, so the counter is already released while the optional content is
    // decoded. A null result lifts to null.
    public override  fun `createMessageContent`(`msgType`: MessageType): RoomMessageEventContentWithoutRelation?
    = FfiConverterOptionalTypeRoomMessageEventContentWithoutRelation.lift(callWithHandle {
        val status = UniffiRustCallStatus()
        // The status object is always the last argument, and the native call records success or
        // failure in it.
        val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_create_message_content(it, FfiConverterTypeMessageType.lower(`msgType`), status)
        // Checked before result is returned, so a failure status becomes an exception instead of a
        // value being lifted.
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })

    // Has an expression body over callWithHandle, so its return type is whatever the block yields,
    // which is Unit here.
    override  fun `retryDecryption`(`sessionIds`: List<kotlin.String>) = 
    callWithHandle {
        val status = UniffiRustCallStatus()
        UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_retry_decryption(it, FfiConverterSequenceString.lower(`sessionIds`), status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    }

    // Returns a join handle at once rather than suspending. Failures are mapped through
    // RoomException, and the raw result is lifted only after callWithHandle has released the
    // counter.
    @Throws(RoomException::class)override  fun `sendAudio`(`params`: UploadParameters, `audioInfo`: AudioInfo) : SendAttachmentJoinHandle =
        callWithHandle {
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_send_audio(it,
        FfiConverterTypeUploadParameters.lower(`params`),
        FfiConverterTypeAudioInfo.lower(`audioInfo`),status)
    // Must run before result leaves the block so that a failed call throws instead of lifting an
    // invalid value.
    uniffiCheckCallStatus(RoomException, status)
    result
}
        .let {
            // Turns the raw native value into a SendAttachmentJoinHandle.
            FfiConverterTypeSendAttachmentJoinHandle.lift(it)
        }
    
    // Same flow as sendAudio, but with FileInfo lowered instead of AudioInfo.
    @Throws(RoomException::class)override  fun `sendFile`(`params`: UploadParameters, `fileInfo`: FileInfo) : SendAttachmentJoinHandle =
        callWithHandle {
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_send_file(it,
        FfiConverterTypeUploadParameters.lower(`params`),
        FfiConverterTypeFileInfo.lower(`fileInfo`),status)
    // A failure status becomes a RoomException before the result is used.
    uniffiCheckCallStatus(RoomException, status)
    result
}
        .let {
            FfiConverterTypeSendAttachmentJoinHandle.lift(it)
        }
    
    // Lowers the item list with FfiConverterSequenceTypeGalleryItemInfo and lifts the result to a
    // SendGalleryJoinHandle instead of an attachment handle.
    @Throws(RoomException::class)override  fun `sendGallery`(`params`: GalleryUploadParameters, `itemInfos`: List<GalleryItemInfo>) : SendGalleryJoinHandle =
        callWithHandle {
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_send_gallery(it,
        FfiConverterTypeGalleryUploadParameters.lower(`params`),
        FfiConverterSequenceTypeGalleryItemInfo.lower(`itemInfos`),status)
    // Checked before result is handed to the lift below.
    uniffiCheckCallStatus(RoomException, status)
    result
}
        .let {
            FfiConverterTypeSendGalleryJoinHandle.lift(it)
        }
    
    // source is optional and goes through FfiConverterOptionalTypeUploadSource, so null is
    // accepted. The three arguments are lowered in parameter order before the status.
    @Throws(RoomException::class)override  fun `sendImage`(`params`: UploadParameters, `source`: UploadSource?, `imageInfo`: ImageInfo) : SendAttachmentJoinHandle =
        callWithHandle {
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_send_image(it,
        FfiConverterTypeUploadParameters.lower(`params`),
        FfiConverterOptionalTypeUploadSource.lower(`source`),
        FfiConverterTypeImageInfo.lower(`imageInfo`),status)
    // A failure status becomes a RoomException before the join handle is lifted.
    uniffiCheckCallStatus(RoomException, status)
    result
}
        .let {
            FfiConverterTypeSendAttachmentJoinHandle.lift(it)
        }
    
    // Same argument layout as sendImage, with VideoInfo in place of ImageInfo.
    @Throws(RoomException::class)override  fun `sendVideo`(`params`: UploadParameters, `source`: UploadSource?, `videoInfo`: VideoInfo) : SendAttachmentJoinHandle =
        callWithHandle {
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_send_video(it,
        FfiConverterTypeUploadParameters.lower(`params`),
        FfiConverterOptionalTypeUploadSource.lower(`source`),
        FfiConverterTypeVideoInfo.lower(`videoInfo`),status)
    // Checked before the raw result is handed to the lift.
    uniffiCheckCallStatus(RoomException, status)
    result
}
        .let {
            FfiConverterTypeSendAttachmentJoinHandle.lift(it)
        }
    
    // The waveform samples are lowered as a Float sequence after the upload parameters and the
    // audio info.
    @Throws(RoomException::class)override  fun `sendVoiceMessage`(`params`: UploadParameters, `audioInfo`: AudioInfo, `waveform`: List<Float>) : SendAttachmentJoinHandle =
        callWithHandle {
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_send_voice_message(it,
        FfiConverterTypeUploadParameters.lower(`params`),
        FfiConverterTypeAudioInfo.lower(`audioInfo`),
        FfiConverterSequenceFloat.lower(`waveform`),status)
    // A failure status throws RoomException here, before any join handle is created.
    uniffiCheckCallStatus(RoomException, status)
    result
}
        .let {
            FfiConverterTypeSendAttachmentJoinHandle.lift(it)
        }

    companion object
    
}
