/*
 * Runs the SDK client against a homeserver at matrix.test.example to sign in, create rooms, and
 * watch timelines change. Items queues the listener's diff batches and applies them only inside
 * await, so its list changes on the test thread alone. Each test sends or changes events, then
 * awaits until the rebuilt items show the expected state. The last test also follows the invitee's
 * room list to the invite, joins the room, and checks members, power levels and read receipts.
 */
package org.gallarel.rustcomponents.sdk

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

@org.junit.runner.RunWith(org.robolectric.RobolectricTestRunner::class)
class ClientTimelineTest {
    /** The items of a timeline as its listener's diffs build them. */
    private class Items : TimelineListener {
        /**
         * The timeline's current items, rebuilt from diffs; only await changes this list.
         */
        val items = ArrayList<TimelineItem>()
        /**
         * onUpdate only enqueues batches; await applies them on the test thread.
         */
        private val updates = LinkedBlockingQueue<List<TimelineDiff>>()

        override fun onUpdate(diff: List<TimelineDiff>) {
            updates.put(diff)
        }

        /**
         * Returns the text bodies of message items, skipping every other kind of item. A body
         * keeps the Markdown source as it was sent.
         */
        fun bodies(): List<String> = items.mapNotNull { item ->
            val content = (item.asEvent()?.content as? TimelineItemContent.MsgLike)?.content?.kind
            ((content as? MsgLikeKind.Message)?.content?.msgType as? MessageType.Text)?.content?.body
        }

        /**
         * done is checked before each batch, so an already-true condition consumes nothing. Each
         * batch is waited for up to 5 seconds. A diff kind other than the four handled here fails
         * the test.
         */
        fun await(done: () -> Boolean) {
            while (!done()) {
                for (diff in updates.poll(5, TimeUnit.SECONDS) ?: throw AssertionError("no update")) when (diff) {
                    is TimelineDiff.Reset -> { items.clear(); items.addAll(diff.values) }
                    is TimelineDiff.Append -> items.addAll(diff.values)
                    is TimelineDiff.PushBack -> items.add(diff.value)
                    is TimelineDiff.Set -> items[diff.index.toInt()] = diff.value
                    else -> throw AssertionError("unexpected $diff")
                }
            }
        }

        /**
         * Fails if the last item is not an event.
         */
        fun last() = items.last().asEvent()!!
    }

    /**
     * Each call builds a new client and logs in; the last two login arguments are null.
     */
    private suspend fun signIn(name: String, password: String) =
        ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login(name, password, null, null) }

    @Test
    fun signInSendAMessageAndReadItBackFromTheTimeline() = runBlocking {
        val client = signIn("ana", "secret")
        assertEquals("@ana:matrix.test.example", client.userId())
        val roomId = client.createRoom(
            CreateRoomParameters(name = "Family", isEncrypted = true, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT),
        )
        val timeline = client.getRoom(roomId)!!.timeline()
        val items = Items()
        timeline.addListener(items)
        timeline.send(messageEventContentFromMarkdown("Hello **there**"))
        // The await ends only when exactly one text message, with this body, is on the timeline.
        items.await { items.bodies() == listOf("Hello **there**") }
        assertTrue(items.last().isOwn)
        assertEquals("@ana:matrix.test.example", items.last().sender)
    }

    @Test
    fun editsReactionsAndRedactionsChangeTheMessageInPlace() = runBlocking {
        val client = signIn("caio", "secret")
        val roomId = client.createRoom(
            CreateRoomParameters(name = "Notes", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT),
        )
        val timeline = client.getRoom(roomId)!!.timeline()
        val items = Items()
        timeline.addListener(items)
        timeline.send(messageEventContentFromMarkdown("first"))
        items.await { items.bodies() == listOf("first") }
        // The same event-or-transaction id drives the edit, the reactions and the redaction below.
        val id = items.last().eventOrTransactionId
        timeline.edit(id, EditedContent.RoomMessage(messageEventContentFromMarkdown("first, fixed")))
        items.await { items.bodies() == listOf("first, fixed") }
        // toggleReaction returns true when it adds the key and false when the same key is removed.
        assertTrue(timeline.toggleReaction(id, "👍"))
        items.await { (items.last().content as TimelineItemContent.MsgLike).content.reactions.singleOrNull()?.key == "👍" }
        assertFalse(timeline.toggleReaction(id, "👍"))
        items.await { (items.last().content as TimelineItemContent.MsgLike).content.reactions.isEmpty() }
        timeline.redactEvent(id, null)
        // Redaction keeps the item in place and turns its kind into Redacted.
        items.await { (items.last().content as TimelineItemContent.MsgLike).content.kind == MsgLikeKind.Redacted }
    }

    @Test
    fun inviteeSeesTheRoomJoinsAndItsReadReceiptShowsOnTheMessage() = runBlocking {
        val eva = signIn("eva", "secret")
        val fabio = signIn("fabio", "secret")
        val roomId = eva.createRoom(
            CreateRoomParameters(
                name = null, isEncrypted = true, isDirect = true, visibility = RoomVisibility.Private,
                preset = RoomPreset.TRUSTED_PRIVATE_CHAT, invite = listOf(fabio.userId()),
            ),
        )
        val updates = LinkedBlockingQueue<List<RoomListEntriesUpdate>>()
        // The invitee's list is filtered to rooms not left, so its first update holds the invite.
        fabio.syncService().finish().roomListService().allRooms().entriesWithDynamicAdapters(
            20u, object : RoomListEntriesListener {
                override fun onUpdate(roomEntriesUpdate: List<RoomListEntriesUpdate>) = updates.put(roomEntriesUpdate)
            },
        ).controller().setFilter(RoomListEntriesDynamicFilterKind.NonLeft)
        // The first batch must be a single Reset that holds exactly one room.
        val invited = (updates.poll(5, TimeUnit.SECONDS)!!.single() as RoomListEntriesUpdate.Reset).values.single()
        assertEquals(Membership.INVITED, invited.membership())
        assertEquals("@eva:matrix.test.example", invited.roomInfo().inviter?.userId)
        invited.join()
        // The direct room has no name, so after joining, the invitee sees it named after eva.
        assertEquals("eva", invited.displayName())
        // Both members, the creator and the invitee, now have the Join membership.
        assertEquals(listOf(MembershipState.Join, MembershipState.Join), eva.getRoom(roomId)!!.members().nextChunk(10u)!!.map { it.membership })
        // The creator can kick members, while the invitee, with its own room's power levels,
        // cannot.
        assertTrue(eva.getRoom(roomId)!!.getPowerLevels().canOwnUserKick())
        assertFalse(invited.getPowerLevels().canOwnUserKick())
        val items = Items()
        eva.getRoom(roomId)!!.timeline().apply { addListener(items) }.send(messageEventContentFromMarkdown("oi"))
        items.await { items.bodies() == listOf("oi") }
        fabio.getRoom(roomId)!!.timeline().markAsRead(ReceiptType.READ)
        // fabio's receipt appears on eva's last item, keyed by fabio's user id.
        items.await { items.last().readReceipts.keys == setOf("@fabio:matrix.test.example") }
    }
}
