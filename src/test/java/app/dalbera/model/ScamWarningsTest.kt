/*
 * Checks that classifyExcluding returns the first matching warning kind not in the excluded set,
 * and null for harmless text.
 */
package app.dalbera.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ScamWarningsTest {
    @Test
    fun messageGetsTheFirstWarningNotSkipped() {
        val body = "Oi mãe, troquei de número. Me passa o código que chegou aí, é urgente"
        assertEquals(RowKind.PIN_REQUEST, ScamWarnings.classifyExcluding(body, emptySet()))
        // With the PIN request excluded, the same message falls through to the new-number warning.
        assertEquals(RowKind.NEW_NUMBER, ScamWarnings.classifyExcluding(body, setOf(RowKind.PIN_REQUEST)))
        assertNull(ScamWarnings.classifyExcluding("Chego às oito para o jantar", emptySet()))
    }
}
