/*
 * Tests DraftLine's text fields and quantity parsing by editing a row of a state list through
 * RowUpdater. As the assertions show, its last argument selects the field: 0 for the name, 1 for
 * the quantity and 2 for the unit price.
 */
package app.agenda

import androidx.compose.runtime.mutableStateListOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class QuoteDraftTest {
    @Test
    fun editingALineKeepsItsRulesAndQuantityParses() {
        val base = DraftLine("item", "Corte", "1", "10")
        val rows = mutableStateListOf(base)
        // Everything but digits and the comma is dropped, so "1 2,5 kg" becomes "12,5", which
        // parses to 12.5 with the comma as the decimal mark.
        RowUpdater(rows, 0, base, 1).invoke("1 2,5 kg")
        assertEquals("12,5", rows[0].quantity)
        assertEquals(12.5, rows[0].quantityValue()!!, 0.0)
        // The dot stays, and the digits after the comma are cut to ten.
        RowUpdater(rows, 0, base, 2).invoke("R$ 1.234,567890123456789")
        assertEquals("1.234,5678901234", rows[0].unitPrice)
        // Each edit starts from the base row, so the quantity typed before is gone.
        assertEquals("1", rows[0].quantity)
        // A 300-character name is cut to 200.
        RowUpdater(rows, 0, base, 0).invoke("x".repeat(300))
        assertEquals(200, rows[0].name.length)
    }

    @Test
    fun quantitiesOutsideTheRangeDoNotCount() {
        assertNull(DraftLine(null, "a", "0", null).quantityValue())
        assertNull(DraftLine(null, "a", "abc", null).quantityValue())
        // 100000 is the upper bound: 100001 gives null, while " 100000 " is trimmed and accepted.
        assertNull(DraftLine(null, "a", "100001", null).quantityValue())
        assertEquals(100000.0, DraftLine(null, "a", " 100000 ", null).quantityValue()!!, 0.0)
    }
}
