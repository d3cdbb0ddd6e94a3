/*
 * Checks that AppUtils.scanPix finds a payment code inside free text, reading its status, key type
 * and name, and collects every key, both the one inside the code and one written after it.
 */
package app.intent

import app.dalbera.model.KeyInfo
import app.dalbera.model.PaymentStatus
import app.dalbera.model.TimelineEntryType
import org.junit.Assert.assertEquals
import org.junit.Test

class AppUtilsTest {
    private val code = "00020126580014br.gov.bcb.pix0136123e4567-e12b-12d1-a456-426655440000" +
        "5204000053039865802BR5913Fulano de Tal6008BRASILIA62070503***63041D3D"

    @Test
    fun aPixScanReadsTheCodeAndTheKeysAroundAWideCharacter() {
        // The text opens with a surrogate pair, one character taking two chars, so the scan must
        // still find the code and the trailing key past it.
        val check = AppUtils.scanPix("\uD83D\uDE00 $code ou ana@exemplo.com.br")
        assertEquals(PaymentStatus.VALID to TimelineEntryType.RANDOM, check.code!!.status to check.code!!.keyType)
        assertEquals("Fulano de Tal", check.code!!.name)
        assertEquals(
            listOf(
                KeyInfo("123e4567-e12b-12d1-a456-426655440000", arrayListOf(TimelineEntryType.RANDOM)),
                KeyInfo("ana@exemplo.com.br", arrayListOf(TimelineEntryType.EMAIL)),
            ),
            check.keys,
        )
    }
}
