/*
 * Drives the session verification model by handing it events directly, as the delegate would, and
 * reads its phase, step, device and symbol states after each one. A second case puts in a
 * controller whose request throws, checking that a request that can't be sent ends the flow as
 * FAILED.
 */
package app.verification

import app.matrix.AccountSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.ClientException
import org.gallarel.rustcomponents.sdk.NoHandle
import org.gallarel.rustcomponents.sdk.SessionVerificationController
import org.gallarel.rustcomponents.sdk.SessionVerificationData
import org.gallarel.rustcomponents.sdk.SessionVerificationRequestDetails
import org.gallarel.rustcomponents.sdk.UserProfile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionVerificationModelTest {
    /**
     * Builds a request event from a user id. The flow id, device id, device name and the 7uL value
     * are fixed; the 7uL value is read back as 7L in the requesting device.
     */
    private fun request(userId: String) = ReceivedRequest(
        SessionVerificationRequestDetails(UserProfile(userId, null, null, null, null), "flow-1", "PHONE1", "Old phone", 7uL),
    )

    @Test
    fun anIncomingRequestOfTheOwnAccountIsComparedAndFinished() = runBlocking {
        val client = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("tina", "secret", null, null) }
        val session = AccountSession(client, client.syncService().finish(), client.userId())
        val model = SessionVerificationModel(session, CoroutineScope(SupervisorJob() + Dispatchers.Unconfined))

        // Another account's request on this device is not ours to answer.
        model.handleEvent(request("@someone:matrix.test.example"))
        // The foreign request ends as CANCELLED, not INCOMING.
        assertEquals(VerificationState2.CANCELLED, model.phase.value)

        // The own account's request moves the model to INCOMING, with this device set up as the
        // approver.
        model.handleEvent(request(session.userId))
        assertEquals(VerificationState2.INCOMING, model.phase.value)
        assertEquals(SetupMode.APPROVER, model.step.value)
        assertEquals(RequestingDevice("PHONE1", "Old phone", 7L), model.approverDevice.value)

        // Decimal data gives one symbol per number: it is indexed from 0, carries the number as
        // its text and has an empty second field.
        model.handleEvent(ReceivedData(SessionVerificationData.Decimals(listOf(1234.toUShort(), 5678.toUShort()))))
        assertEquals(VerificationState2.COMPARE, model.phase.value)
        assertEquals(listOf(VerificationSymbol(0, "1234", ""), VerificationSymbol(1, "5678", "")), model.emojis.value)

        model.handleEvent(Finished)
        model.handleEvent(Cancelled)
        // A finished flow is never downgraded.
        assertEquals(VerificationState2.DONE, model.phase.value)
    }

    @Test
    fun aRequestThatCannotBeSentEndsTheFlowAsFailedInsteadOfWaiting() = runBlocking {
        val client = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("tiago", "secret", null, null) }
        val session = AccountSession(client, client.syncService().finish(), client.userId())
        val model = SessionVerificationModel(session, CoroutineScope(SupervisorJob() + Dispatchers.Unconfined))
        // The homeserver can't be reached when the request goes out.
        model.sdkController = object : SessionVerificationController(NoHandle) {
            // The request throws a generic client error, so start() meets a send that fails.
            override suspend fun requestDeviceVerification() { throw ClientException.Generic("offline", null) }
        }

        model.start()
        // canStart turning true again is taken as the end of the flow. It is polled every 10 ms
        // for at most 30 seconds, after which the phase must read FAILED rather than still be
        // waiting.
        withTimeout(30_000) { while (!model.canStart.value) delay(10) }
        assertEquals(VerificationState2.FAILED, model.phase.value)
    }
}
