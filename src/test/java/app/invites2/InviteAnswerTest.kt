/*
 * Drives the invite models against the account server, which is started before and stopped after
 * each test. Each person is signed up as a new company account and logged in to the test
 * homeserver. The tests cover sending one invite within the quota, and answering invites with the
 * inviter seeing the result. They also cover posting an invite's stored note into the encrypted
 * direct chat once the invitee has joined.
 */
package app.invites2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import app.api.model.BipeCreatedInvite
import app.api.model.BipeSignupRequest
import app.api.model.BipeSignupResponse
import app.account.InvitePhase
import app.account.InviteViewModel
import app.intent.AppUtils
import app.matrix.AccountSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.LatestEventValue
import org.gallarel.rustcomponents.sdk.MessageType
import org.gallarel.rustcomponents.sdk.MsgLikeKind
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.gallarel.rustcomponents.sdk.TimelineItemContent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.AccountServer

/** Accepting and declining an invite through the invite list's model, against the account server's stand-in. */
@RunWith(RobolectricTestRunner::class)
class InviteAnswerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val api by lazy { AccountApi("https://api.messenger.example") }

    @Before
    fun start() {
        AccountServer.start()
    }

    @After
    fun stop() = AccountServer.stop()

    /**
     * Signs up with the server's current terms version, then logs a new client in with the
     * returned user id and password. The session holds that client, the sync service built by
     * finish() and the user id.
     */
    private suspend fun session(email: String): AccountSession {
        val terms = api.getSignupConfig().termsVersion
        val request = BipeSignupRequest(email = email, pin = "2580", displayName = email, termsVersion = terms, accountType = "company")
        val signup = api.executeRequest("POST", listOf("v1", "signup"), AccountApi.encodeBody(BipeSignupRequest.serializer(), request), deserializer = BipeSignupResponse.serializer())
        val client = ClientBuilder().homeserverUrl("https://matrix.test.example").build()
        client.login(signup.userId, signup.password!!, null, null)
        return AccountSession(client, client.syncService().finish(), client.userId())
    }

    /**
     * With the Unconfined dispatcher, work the model launches starts at once in the calling thread
     * instead of being queued. So its state has usually moved on by the time the assertions below
     * run.
     */
    private suspend fun model(email: String) = InvitesViewModel(context, CoroutineScope(Dispatchers.Unconfined), session(email), api)

    @Test
    fun theAccountScreenSendsAnInviteWhileTheQuotaLasts() = runBlocking {
        val caio = session("caio@example.org")
        val model = InviteViewModel(context, caio, api)
        // The send is tried only after checkQuota has put the phase at READY.
        model.checkQuota()
        assertEquals(InvitePhase.READY, model.uiState.value.invitePhase)
        val start = model.sendInvite(isReturning = false)!!
        // The code is the link's last path segment: a code of abc gives a link ending in /abc.
        assertTrue(start.link!!.endsWith("/" + start.code))
        assertEquals(listOf("pending"), AppUtils.fetchInvites(api, caio.accessToken!!).invites.map { it.status })
        // busy must be back to false once sendInvite has returned.
        assertEquals(false, model.uiState.value.busy)
    }

    @Test
    fun anInviteIsAcceptedOrDeclinedAndTheInviterSeesWhich() = runBlocking {
        val ana = model("ana@example.org")
        val bia = model("bia@example.org")
        ana.createInvite("")
        val taken = ana.uiState.value.pendingEntries.single()
        // A second createInvite while one invite is still pending adds none: the pending list
        // still holds the same single entry.
        ana.createInvite("")
        assertEquals(taken, ana.uiState.value.pendingEntries.single())
        // The cast is needed because the value runInBackground gives back is not typed as
        // BipeCreatedInvite. This second invite goes through createInviteFor, since createInvite
        // added none just above.
        val second = ana.runInBackground { ana.createInviteFor(it) } as BipeCreatedInvite
        bia.acceptInvite(taken)
        // The first invite is accepted and the second declined with an empty reason, and neither
        // answer may set an error.
        bia.rejectInvite(second.id, "")
        assertEquals(null, bia.uiState.value.error)
        ana.refreshInvites()
        assertEquals(Phase.LOADED, ana.uiState.value.phase)
        // After the refresh, the accepted invite is the only used entry and carries the joined
        // user's id. The declined one is no longer pending either.
        assertNotNull(ana.uiState.value.usedEntries.single().joinedUserId)
        assertEquals(emptyList<Any>(), ana.uiState.value.pendingEntries)
        // A declined invite can't be taken any more: the model shows the server's refusal.
        bia.acceptInvite(ana.uiState.value.quota!!.invites.single { it.status == "declined" })
        assertNotNull(bia.uiState.value.error)
    }

    @Test
    fun anInvitesNoteIsPostedInTheEncryptedDirectChatWithTheOneWhoJoined() = runBlocking {
        val nina = model("nina@example.org")
        val otto = model("otto@example.org")
        nina.createInvite("")
        val taken = nina.uiState.value.pendingEntries.single()
        otto.acceptInvite(taken)
        nina.refreshInvites()
        // The note is written straight into the native store, keyed by the invite's id.
        nina.nativeInviteStore.withDecryptedData { it.copy(notes = it.notes + (taken.id to "Bem-vindo, Otto!")) }
        // The chat is made encrypted and direct with the invitee invited. The invitee joins it
        // before syncDirectMessages runs, so the note has a chat to be posted into.
        val roomId = nina.session.client.createRoom(
            CreateRoomParameters(name = null, isEncrypted = true, isDirect = true, visibility = RoomVisibility.Private, preset = RoomPreset.TRUSTED_PRIVATE_CHAT, invite = listOf(otto.session.userId)),
        )
        otto.session.client.getRoom(roomId)!!.join()
        nina.syncDirectMessages()
        // The note is the chat's latest message, sent by the inviter, and it is no longer kept.
        val latest = nina.session.client.getRoom(roomId)!!.latestEvent() as LatestEventValue.Remote
        // Each safe cast steps one level into the latest event's content. Any other kind of event
        // or message yields null, and the assertion then fails.
        val message = (((latest.content as? TimelineItemContent.MsgLike)?.content?.kind as? MsgLikeKind.Message)?.content?.msgType as? MessageType.Text)?.content?.body
        assertEquals("Bem-vindo, Otto!" to nina.session.userId, message to latest.sender)
        // The notes state is empty once the note has been posted.
        assertEquals(emptySet<String>(), nina.uiState.value.notes)
    }
}
