/*
 * Checks the core's pure rules: finding and reading Pix copy-paste codes, finding Pix keys in free
 * text, refusing weak PINs, normalizing and displaying phone numbers, and cleared-chat markers.
 * Each test calls the functions directly with fixed inputs and compares the results.
 */
package chat.bipe.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class BipeCoreRulesTest {
    private val code = "00020126580014br.gov.bcb.pix0136123e4567-e12b-12d1-a456-426655440000" +
        "5204000053039865802BR5913Fulano de Tal6008BRASILIA62070503***63041D3D"

    @Test
    fun pixCopyPasteCodeIsFoundReadAndItsCrcChecked() {
        // start and end are UInt character offsets. "Paga aqui: " is 11 characters, so the match
        // spans 11 to 11 plus the code's length.
        val match = findPixCode("Paga aqui: $code obrigado")!!
        assertEquals(11u, match.start)
        assertEquals(11u + code.length.toUInt(), match.end)
        assertEquals(PixCodeStatus.VALID, match.code.status)
        assertEquals(PixKeyType.RANDOM, match.code.keyType)
        assertEquals("Fulano de Tal", match.code.name)
        assertEquals("***", match.code.txid)
        // With the name altered, the code is still found, but its CRC no longer matches, so the
        // status is BAD_CRC.
        assertEquals(PixCodeStatus.BAD_CRC, findPixCode(code.replace("Fulano", "Beltra"))!!.code.status)
        assertNull(findPixCode("sem código"))
    }

    @Test
    fun pixKeysInATextGetTheirTypes() {
        // The CPF comes back without its dots and dash. A CPF whose final digit is changed to 26
        // yields no key at all.
        assertEquals(
            listOf(PixKeyFound("52998224725", listOf("cpf")), PixKeyFound("ana@exemplo.com.br", listOf("email"))),
            pixKeys("CPF 529.982.247-25 ou ana@exemplo.com.br"),
        )
        assertEquals(emptyList<PixKeyFound>(), pixKeys("CPF 529.982.247-26"))
    }

    @Test
    fun weakPinsAreRefused() {
        // Each problem is tried with one input. 25121990 reads as day, month and year, while
        // 27318465 has no problem and gives null.
        assertEquals(PinProblem.WRONG_LENGTH, pinProblem("1234567"))
        assertEquals(PinProblem.NOT_DIGITS, pinProblem("12a45678"))
        assertEquals(PinProblem.REPEATED_DIGIT, pinProblem("11111111"))
        assertEquals(PinProblem.SEQUENCE, pinProblem("23456789"))
        assertEquals(PinProblem.DATE, pinProblem("25121990"))
        assertNull(pinProblem("27318465"))
    }

    @Test
    fun phoneNumbersBecomeE164AndDisplayByCountry() {
        // A number written without a country code gets +55, and the display groups it by country.
        assertEquals("+5511912345678", normalizePhone("(11) 91234-5678"))
        assertEquals("+55 11 91234-5678", displayPhone("+5511912345678"))
        assertEquals("+14155550100", normalizePhone("+1 415 555 0100"))
        assertNull(normalizePhone("ligar depois"))
    }

    @Test
    fun clearedChatMarkerOnlyMovesForwardAndHidesUntilNewActivity() {
        // Clearing again at 50 keeps 100, so the marker never moves back.
        val once = clearedChatsWithClear(null, "!a:x", 100L)
        assertEquals(mapOf("!a:x" to 100L), clearedChatMarkers(clearedChatsWithClear(once, "!a:x", 50L)))
        // Hidden when the last activity (90) is before the marker (100), shown at 150. With no
        // marker the chat is never hidden.
        assertTrue(clearedChatHidden(100L, 90L))
        assertFalse(clearedChatHidden(100L, 150L))
        assertFalse(clearedChatHidden(null, 10L))
    }
}
