/*
 * Checks PromptSlotStore's choice from an eligible set at fixed times: a shown kind holds the
 * slot, and after a day the next kind is picked.
 */
package app.prompt

import app.dalbera.ui.PromptKind
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PromptSlotStoreTest {
    @Test
    fun heldPromptKeepsTheSlotForADayThenItRotates() {
        val store = PromptSlotStore(RuntimeEnvironment.getApplication(), "@ana:x")
        val eligible = linkedSetOf(PromptKind.REMOTE, PromptKind.HANDLE, PromptKind.CAMERA)
        val now = System.currentTimeMillis()
        // Nothing has been shown yet, and the first kind in the set's insertion order is expected.
        assertEquals(PromptKind.REMOTE, store.pickPrompt(eligible, now))
        store.markShown(PromptKind.HANDLE)
        assertEquals(PromptKind.HANDLE, store.pickPrompt(eligible, now + 1_000))
        // 86_400_000 ms is one day. One second past it, the held HANDLE gives way to CAMERA, the
        // next kind in set order.
        assertEquals(PromptKind.CAMERA, store.pickPrompt(eligible, now + 86_400_000L + 1_000))
    }
}
