/*
 * Checks that an accent palette made with copy changes only the colours it is given and keeps
 * every other field of the dark palette.
 */
package app.dalbera.ui

import androidx.compose.ui.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test

class PaletteTest {
    @Test
    fun accentPaletteReplacesOnlyAccentBubbleAndChatBackground() {
        val base = BipePalettes.darkPalette
        // The twelve colours go to copy by position, so their order decides which field each one
        // sets; the asserts below pin four of them.
        val rose = base.copy(
            Color(0xFFFC83B6), Color(0xFFFC83B6), Color(0xFFFFD2E2), Color(0xFF39001E),
            Color(0xFF6B003C), Color(0xFF34001A), Color(0xFF420024), Color(0xFF54002E),
            Color(0xFF39001E), Color(0xFF420024), Color(0xFF54002E), Color(0xFF39001E),
        )
        assertEquals(Color(0xFFFC83B6), rose.accentInk)
        assertEquals(Color(0xFF6B003C), rose.bubbleOwn)
        assertEquals(Color(0xFF34001A), rose.chatBackground)
        assertEquals(Color(0xFF39001E), rose.chatFruitFill)
        // Surfaces, ink, the other bubble and the trust colours stay the base palette's.
        assertEquals(base.surfaceBase, rose.surfaceBase)
        assertEquals(base.inkPrimary, rose.inkPrimary)
        assertEquals(base.bubbleOther, rose.bubbleOther)
        assertEquals(base.trustDangerInk, rose.trustDangerInk)
        assertEquals(base.statusSuccess, rose.statusSuccess)
    }
}
