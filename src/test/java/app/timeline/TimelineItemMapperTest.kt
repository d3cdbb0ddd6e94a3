/*
 * Tests two TimelineItemMapper helpers on hand-built inputs: pruning date separators and mapping
 * read receipts. facts builds RoomFacts for @me:x with only Ana in the member map, and varies only
 * whether the room is a DM.
 */
package app.timeline

import org.gallarel.rustcomponents.sdk.Receipt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TimelineItemMapperTest {
    private fun facts(isDm: Boolean) = RoomFacts(
        "@me:x", isDm, null, false, 3, true, false, mapOf("@ana:x" to MemberInfo("Ana", null)),
        emptySet(), emptySet(), emptyList(), emptySet(), true, emptyMap(),
    )

    private val strings = RowStrings("You", "Deleted", "You deleted", "Can't read", { "" }, { t, _ -> t }, { _, s -> s })

    @Test
    fun dayDividersCollapseToTheLastOfARunAndNoneEndsTheTimeline() {
        val rows = arrayListOf(
            TimelineRow("d1", TimelineItemKind.DATE_SEPARATOR), TimelineRow("d2", TimelineItemKind.DATE_SEPARATOR),
            TimelineRow("m", TimelineItemKind.MESSAGE), TimelineRow("d3", TimelineItemKind.DATE_SEPARATOR),
        )
        // Of the leading separators, d2, which sits next to the message, is kept, and d3 is
        // dropped because nothing follows it.
        assertEquals(listOf("d2", "m"), TimelineItemMapper.removeRedundantDateSeparators(rows).map { it.id })
    }

    @Test
    fun readReceiptsLeaveOutTheOwnOneComeOldestFirstAndAreNotShownInADm() {
        val receipts = mapOf("@me:x" to Receipt(5u), "@ana:x" to Receipt(20u), "@bo:x" to Receipt(10u))
        val missing = LinkedHashSet<String>()
        // The own receipt at 5 is dropped, and the rest sort ascending: bo at 10, then ana at 20.
        // bo is not a member, so it goes into missing, while ana takes her name Ana.
        val readers = TimelineItemMapper.mapReadReceipts(facts(false), LinkedHashSet(), strings, missing, receipts)
        assertEquals(listOf("@bo:x", "@ana:x"), readers.map { it.userId })
        assertEquals("Ana", readers[1].name)
        assertEquals(setOf("@bo:x"), missing)
        // With isDm true, the same receipts give no readers.
        assertTrue(TimelineItemMapper.mapReadReceipts(facts(true), LinkedHashSet(), strings, missing, receipts).isEmpty())
    }
}
