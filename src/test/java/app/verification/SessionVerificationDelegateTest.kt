/*
 * Calls each of the delegate's controller callbacks once, then drains its unlimited channel
 * without suspending, checking that each call became one event, in call order.
 */
package app.verification

import kotlinx.coroutines.channels.Channel
import org.junit.Assert.assertEquals
import org.junit.Test

class SessionVerificationDelegateTest {
    @Test
    fun controllerCallbacksReachTheModelAsItsEventsInOrder() {
        val events = Channel<VerificationEvent>(Channel.UNLIMITED)
        val delegate = SessionVerificationDelegate(events)
        delegate.didAcceptVerificationRequest()
        delegate.didStartSasVerification()
        delegate.didFinish()
        delegate.didCancel()
        delegate.didFail()
        // tryReceive fails on an empty channel, and getOrNull turns that into null, which ends the
        // sequence.
        val received = generateSequence { events.tryReceive().getOrNull() }.toList()
        assertEquals(listOf(AcceptedRequest, StartedSas, Finished, Cancelled, VerificationEvent.Failed), received)
    }
}
