package app.dalbera.ui

import androidx.compose.ui.graphics.Color

/**
 * All Bipe colours of one palette. The constructor takes all 37 colours by position, in
 * declaration order; the palettes label each argument with its name. Java callers read a colour
 * through its getter, which returns the packed colour value.
 */
data class BipeColors(
    // Surfaces.
    @get:JvmName("getSurfaceBase") val surfaceBase: Color,
    @get:JvmName("getSurfaceRaised") val surfaceRaised: Color,
    @get:JvmName("getSurfaceSunken") val surfaceSunken: Color,

    // Ink.
    @get:JvmName("getInkPrimary") val inkPrimary: Color,
    @get:JvmName("getInkSecondary") val inkSecondary: Color,
    @get:JvmName("getInkDisabled") val inkDisabled: Color,
    /** Ink drawn on the accent fill. */
    @get:JvmName("getInkOnAccent") val inkOnAccent: Color,

    // Glyphs.
    @get:JvmName("getGlyphPrimary") val glyphPrimary: Color,
    /**
     * All four palettes give the glyph colours the same values as inkPrimary and inkSecondary.
     * They are separate fields, so they may still diverge.
     */
    @get:JvmName("getGlyphSecondary") val glyphSecondary: Color,

    // Lines.
    @get:JvmName("getLineSubtle") val lineSubtle: Color,
    @get:JvmName("getLineStrong") val lineStrong: Color,

    // Accent.
    @get:JvmName("getAccentInk") val accentInk: Color,
    /**
     * copy replaces accentInk through accentWash together. Every palette passes the same value for
     * accentInk and accentFill.
     */
    @get:JvmName("getAccentFill") val accentFill: Color,
    @get:JvmName("getAccentFillPressed") val accentFillPressed: Color,
    @get:JvmName("getAccentWash") val accentWash: Color,

    // Message bubbles.
    @get:JvmName("getBubbleOwn") val bubbleOwn: Color,
    /**
     * copy keeps this from the source palette; only bubbleOwn is replaced.
     */
    @get:JvmName("getBubbleOther") val bubbleOther: Color,

    // Chat background.
    @get:JvmName("getChatBackground") val chatBackground: Color,
    /**
     * copy replaces chatBlob through chatFruitFill along with chatBackground. Both high-contrast
     * palettes set all seven of these to one value.
     */
    @get:JvmName("getChatBlob") val chatBlob: Color,
    @get:JvmName("getChatBlobDeep") val chatBlobDeep: Color,
    @get:JvmName("getChatMark") val chatMark: Color,
    @get:JvmName("getChatMarkAlt") val chatMarkAlt: Color,
    @get:JvmName("getChatFruit") val chatFruit: Color,
    @get:JvmName("getChatFruitFill") val chatFruitFill: Color,

    // Trust states: each an ink, a wash and a line.
    @get:JvmName("getTrustVerifiedInk") val trustVerifiedInk: Color,
    /**
     * Each trust state has an ink, a wash and a line. copy keeps all twelve from the source
     * palette.
     */
    @get:JvmName("getTrustVerifiedWash") val trustVerifiedWash: Color,
    @get:JvmName("getTrustVerifiedLine") val trustVerifiedLine: Color,
    @get:JvmName("getTrustCautionInk") val trustCautionInk: Color,
    @get:JvmName("getTrustCautionWash") val trustCautionWash: Color,
    @get:JvmName("getTrustCautionLine") val trustCautionLine: Color,
    @get:JvmName("getTrustDangerInk") val trustDangerInk: Color,
    @get:JvmName("getTrustDangerWash") val trustDangerWash: Color,
    @get:JvmName("getTrustDangerLine") val trustDangerLine: Color,
    @get:JvmName("getTrustNeutralInk") val trustNeutralInk: Color,
    @get:JvmName("getTrustNeutralWash") val trustNeutralWash: Color,
    @get:JvmName("getTrustNeutralLine") val trustNeutralLine: Color,

    // Status.
    @get:JvmName("getStatusSuccess") val statusSuccess: Color,
) {
    /** Copies these colours with new accent, own-bubble and chat background colours. */
    fun copy(
        accentInk: Color, accentFill: Color, accentFillPressed: Color, accentWash: Color, bubbleOwn: Color,
        chatBackground: Color, chatBlob: Color, chatBlobDeep: Color, chatMark: Color, chatMarkAlt: Color,
        chatFruit: Color, chatFruitFill: Color,
    ): BipeColors =
        // Keeps the surfaces, ink, glyphs, lines, bubbleOther, the trust states and statusSuccess;
        // naming surfaceBase picks the generated copy rather than this one.
        copy(
            accentInk = accentInk, accentFill = accentFill, accentFillPressed = accentFillPressed,
            accentWash = accentWash, bubbleOwn = bubbleOwn, chatBackground = chatBackground, chatBlob = chatBlob,
            chatBlobDeep = chatBlobDeep, chatMark = chatMark, chatMarkAlt = chatMarkAlt, chatFruit = chatFruit,
            chatFruitFill = chatFruitFill, surfaceBase = surfaceBase,
        )
}

/** The palette type under the names the screens use. */
typealias AppColors = BipeColors
