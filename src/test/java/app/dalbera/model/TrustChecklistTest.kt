/*
 * Checks that TrustProfile counts only done steps and that coming-soon steps don't stop
 * completion.
 */
package app.dalbera.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TrustChecklistTest {
    @Test
    fun stepsComingSoonDontHoldTheChecklistBack() {
        val person = TrustProfile(false, listOf(VerificationStep(RoomCache.PIX, ReadReceipt.COMING_SOON), VerificationStep(RoomCache.ACCOUNT, ReadReceipt.DONE)), emptyList<Any>())
        // One coming-soon step and one done step: complete, with a count of 1.
        assertTrue(person.isComplete())
        assertEquals(1, person.countDone())
        val company = TrustProfile(true, listOf(VerificationStep(RoomCache.CNPJ, ReadReceipt.TODO)), emptyList<Any>())
        assertFalse(company.isComplete())
        assertEquals(0, company.countDone())
    }
}
