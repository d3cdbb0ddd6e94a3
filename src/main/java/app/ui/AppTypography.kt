/*
 * Builds the app's Material 3 type scale by copying the library's default Typography: the two
 * largest display styles stay as they are, and every other role gets a new size, line height and
 * weight, the two larger headlines also a slight negative letter spacing.
 */
package app.ui

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

object AppTypography {
    private val base = Typography()

    /**
     * Arguments follow the Typography constructor's order, display through label; mask 12 keeps
     * the base weight for body roles, mask 8 applies the given weight.
     */
    @JvmField
    val typography = Typography(
        base.displayLarge,
        base.displayMedium,
        buildTextStyleWithDefaults(base.displaySmall, 36, 44, FontWeight.Bold, 8),
        buildTextStyle(base.headlineLarge, 34, 41, FontWeight.Bold, (-0.01).em),
        buildTextStyle(base.headlineMedium, 28, 34, FontWeight.Bold, (-0.01).em),
        buildTextStyleWithDefaults(base.headlineSmall, 24, 30, FontWeight.SemiBold, 8),
        buildTextStyleWithDefaults(base.titleLarge, 22, 28, FontWeight.SemiBold, 8),
        buildTextStyleWithDefaults(base.titleMedium, 17, 22, FontWeight.SemiBold, 8),
        buildTextStyleWithDefaults(base.titleSmall, 15, 20, FontWeight.SemiBold, 8),
        buildTextStyleWithDefaults(base.bodyLarge, 17, 22, null, 12),
        buildTextStyleWithDefaults(base.bodyMedium, 15, 20, null, 12),
        buildTextStyleWithDefaults(base.bodySmall, 13, 18, null, 12),
        buildTextStyleWithDefaults(base.labelLarge, 17, 22, FontWeight.Medium, 8),
        buildTextStyleWithDefaults(base.labelMedium, 13, 18, FontWeight.Medium, 8),
        buildTextStyleWithDefaults(base.labelSmall, 12, 16, FontWeight.Medium, 8),
    )

    fun buildTextStyle(style: TextStyle, size: Int, lineHeight: Int, fontWeight: FontWeight?, letterSpacing: TextUnit): TextStyle =
        style.copy(fontSize = size.sp, fontWeight = fontWeight, letterSpacing = letterSpacing, lineHeight = lineHeight.sp)

    // With bit 4 set in the mask, the font weight comes from the base style (or the default weight).
    fun buildTextStyleWithDefaults(style: TextStyle, size: Int, lineHeight: Int, fontWeight: FontWeight?, mask: Int): TextStyle {
        // For example, bodyLarge has mask 12, and 12 and 4 is 4, so it takes base.bodyLarge's
        // weight, or Normal if unset; titleMedium has mask 8, and 8 and 4 is 0, so it gets
        // SemiBold.
        val weight = if (mask and 4 != 0) style.fontWeight ?: FontWeight.Normal else fontWeight
        // Every style built here gets zero letter spacing.
        return buildTextStyle(style, size, lineHeight, weight, 0.em)
    }
}
