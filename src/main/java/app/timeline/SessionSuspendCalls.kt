@file:Suppress("UNCHECKED_CAST")

package app.timeline

import app.chat3.BringPeopleStore
import app.chat3.ListState
import app.chat3.UiState
import app.dalbera.model.LocalEvent
import app.verification.SessionVerificationModel
import app.verification.VerificationEvent
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.ChannelIterator
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.Encryption
import org.gallarel.rustcomponents.sdk.UserIdentity

// SessionSuspendLambda's hand-compiled cases call suspend functions with their continuation as a last
// argument. Each form below runs the real suspend call on that continuation: it gives the value at once,
// or COROUTINE_SUSPENDED and later resumes the continuation with the value, as a compiled call does.

private fun <T> (suspend () -> T).resumingOn(continuation: Continuation<*>): Any? =
    startCoroutineUninterceptedOrReturn(continuation as Continuation<T>)

internal fun Encryption.userIdentity(userId: String, fallbackToServer: Boolean, continuation: Continuation<*>): Any? =
    suspend { userIdentity(userId, fallbackToServer) }.resumingOn(continuation)

internal fun Encryption.waitForE2eeInitializationTasks(continuation: Continuation<*>): Any? =
    suspend { waitForE2eeInitializationTasks() }.resumingOn(continuation)

internal fun Client.getSessionVerificationController(continuation: Continuation<*>): Any? =
    suspend { getSessionVerificationController() }.resumingOn(continuation)

internal fun UserIdentity.pin(continuation: Continuation<*>): Any? = suspend { pin() }.resumingOn(continuation)

internal fun UserIdentity.withdrawVerification(continuation: Continuation<*>): Any? =
    suspend { withdrawVerification() }.resumingOn(continuation)

internal fun BringPeopleStore.createInvite(slotIndex: Int, name: String, continuation: Continuation<*>): Any? =
    suspend { createInvite(slotIndex, name) }.resumingOn(continuation)

internal fun <E> ChannelIterator<E>.hasNext(continuation: Continuation<*>): Any? = suspend { hasNext() }.resumingOn(continuation)

internal fun SessionVerificationModel.Companion.handleEvent(
    model: SessionVerificationModel,
    event: VerificationEvent,
    continuation: Continuation<*>,
): Any? = suspend {
    // Another person's request, and the steps of one that was accepted, are the home's (app.people.PersonVerifications).
    if (!app.people.PersonVerifications.take(model, event)) model.handleEvent(event)
}.resumingOn(continuation)

internal fun delay(timeMillis: Long, continuation: Continuation<*>): Any? =
    suspend { kotlinx.coroutines.delay(timeMillis) }.resumingOn(continuation)

// The queued rooms' loop (case 2) reads a room's snapshot (app.chat3.UiState) under these names.

/** Some of the room's messages could not be decrypted yet, so the room is fetched again later. */
internal val UiState.incomplete: Boolean get() = loading

/** A direct chat's latest event from the other side, as (event id, sender). */
internal val UiState.texts: Pair<String, String>? get() = error as Pair<String, String>?

internal val UiState.summary: List<LocalEvent> get() = items as List<LocalEvent>

internal val UiState.details: ListState? get() = status
