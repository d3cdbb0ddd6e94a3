/*
 * Checks that MoveAction reorders a Compose state list in place: each call here moves "c" up one
 * place, so it climbs from last to first.
 */
package app.agenda

import androidx.compose.runtime.mutableStateListOf
import org.junit.Assert.assertEquals
import org.junit.Test

class CatalogueReorderTest {
    @Test
    fun itemsMoveOnePlaceUpOrDown() {
        val items = mutableStateListOf("a", "b", "c")
        MoveAction(items, 2, 0).invoke()
        assertEquals(listOf("a", "c", "b"), items.toList())
        MoveAction(items, 0, 1).invoke()
        assertEquals(listOf("c", "a", "b"), items.toList())
    }
}
