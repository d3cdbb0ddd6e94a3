package app.dalbera.ui

import androidx.compose.ui.graphics.Color

/**
 * The Bipe palettes: light, dark, and their high-contrast counterparts.
 */
object BipePalettes {

    // region Light palette
    @JvmField
    val lightPalette = BipeColors(
            /* surfaceBase */ Color(0xFFFFFFFF),
            /* surfaceRaised */ Color(0xFFF2F2F7),
            /* surfaceSunken */ Color(0xFFE9E9EB),
            /* inkPrimary */ Color(0xFF1C1E20),
            /* inkSecondary */ Color(0xFF4D5157),
            /* inkDisabled */ Color(0xFF848990),
            /* inkOnAccent */ Color(0xFFFFFFFF),
            /* glyphPrimary */ Color(0xFF1C1E20),
            /* glyphSecondary */ Color(0xFF4D5157),
            /* lineSubtle */ Color(0xFFE4E6E9),
            /* lineStrong */ Color(0xFF848990),
            /* accentInk */ Color(0xFF802F7C),
            /* accentFill */ Color(0xFF802F7C),
            /* accentFillPressed */ Color(0xFF4E144B),
            /* accentWash */ Color(0xFFFEF6FD),
            /* bubbleOwn */ Color(0xFFFDEDFB),
            /* bubbleOther */ Color(0xFFFFFFFF),
            /* chatBackground */ Color(0xFFF3C4ED),
            /* chatBlob */ Color(0xFFEBB1E5),
            /* chatBlobDeep */ Color(0xFFDD94D6),
            /* chatMark */ Color(0xFFEBB1E5),
            /* chatMarkAlt */ Color(0xFFFADDF6),
            /* chatFruit */ Color(0xFFC06AB9),
            /* chatFruitFill */ Color(0xFFEBB1E5),
            /* trustVerifiedInk */ Color(0xFF802F7C),
            /* trustVerifiedWash */ Color(0xFFFEF6FD),
            /* trustVerifiedLine */ Color(0xFF802F7C),
            /* trustCautionInk */ Color(0xFF7C4100),
            /* trustCautionWash */ Color(0xFFFFF6F1),
            /* trustCautionLine */ Color(0xFFA55800),
            /* trustDangerInk */ Color(0xFFA50812),
            /* trustDangerWash */ Color(0xFFFFF7F5),
            /* trustDangerLine */ Color(0xFFCA312E),
            /* trustNeutralInk */ Color(0xFF4D5157),
            /* trustNeutralWash */ Color(0xFFF8F9F9),
            /* trustNeutralLine */ Color(0xFF848990),
            /* statusSuccess */ Color(0xFF005D28)
            )
    // endregion 

    // region Dark palette
    @JvmField
    val darkPalette = BipeColors(
            /* surfaceBase */ Color(0xFF000000),
            /* surfaceRaised */ Color(0xFF1C1C1E),
            /* surfaceSunken */ Color(0xFF262629),
            /* inkPrimary */ Color(0xFFECEEEF),
            /* inkSecondary */ Color(0xFFA6AAB0),
            /* inkDisabled */ Color(0xFF666B72),
            /* inkOnAccent */ Color(0xFF101317),
            /* glyphPrimary */ Color(0xFFECEEEF),
            /* glyphSecondary */ Color(0xFFA6AAB0),
            /* lineSubtle */ Color(0xFF25272B),
            /* lineStrong */ Color(0xFF666B72),
            /* accentInk */ Color(0xFFDB91D4),
            /* accentFill */ Color(0xFFDB91D4),
            /* accentFillPressed */ Color(0xFFF7D2F3),
            /* accentWash */ Color(0xFF2D0B2B),
            /* bubbleOwn */ Color(0xFF591955),
            /* bubbleOther */ Color(0xFF313439),
            /* chatBackground */ Color(0xFF280A26),
            /* chatBlob */ Color(0xFF360D34),
            /* chatBlobDeep */ Color(0xFF451142),
            /* chatMark */ Color(0xFF2D0B2B),
            /* chatMarkAlt */ Color(0xFF360D34),
            /* chatFruit */ Color(0xFF451142),
            /* chatFruitFill */ Color(0xFF2D0B2B),
            /* trustVerifiedInk */ Color(0xFFDB91D4),
            /* trustVerifiedWash */ Color(0xFF2D0B2B),
            /* trustVerifiedLine */ Color(0xFFDB91D4),
            /* trustCautionInk */ Color(0xFFDF9B67),
            /* trustCautionWash */ Color(0xFF2B1200),
            /* trustCautionLine */ Color(0xFFC27633),
            /* trustDangerInk */ Color(0xFFFF877C),
            /* trustDangerWash */ Color(0xFF3D0002),
            /* trustDangerLine */ Color(0xFFE8584E),
            /* trustNeutralInk */ Color(0xFFA6AAB0),
            /* trustNeutralWash */ Color(0xFF18191C),
            /* trustNeutralLine */ Color(0xFF666B72),
            /* statusSuccess */ Color(0xFF70B981)
            )
    // endregion 

    // region High-contrast light
    @JvmField
    val highContrastLightPalette = BipeColors(
            /* surfaceBase */ Color(0xFFFFFFFF),
            /* surfaceRaised */ Color(0xFFEBEBF0),
            /* surfaceSunken */ Color(0xFFDEDEE0),
            /* inkPrimary */ Color(0xFF1C1E20),
            /* inkSecondary */ Color(0xFF2B2E31),
            /* inkDisabled */ Color(0xFF5A5E65),
            /* inkOnAccent */ Color(0xFFFFFFFF),
            /* glyphPrimary */ Color(0xFF1C1E20),
            /* glyphSecondary */ Color(0xFF2B2E31),
            /* lineSubtle */ Color(0xFF676C73),
            /* lineStrong */ Color(0xFF3C3F45),
            /* accentInk */ Color(0xFF4E144B),
            /* accentFill */ Color(0xFF4E144B),
            /* accentFillPressed */ Color(0xFF340D32),
            /* accentWash */ Color(0xFFFDEDFB),
            /* bubbleOwn */ Color(0xFFF3C4ED),
            /* bubbleOther */ Color(0xFFE4E6E9),
            /* chatBackground */ Color(0xFFFFFAFE),
            /* chatBlob */ Color(0xFFFFFAFE),
            /* chatBlobDeep */ Color(0xFFFFFAFE),
            /* chatMark */ Color(0xFFFFFAFE),
            /* chatMarkAlt */ Color(0xFFFFFAFE),
            /* chatFruit */ Color(0xFFFFFAFE),
            /* chatFruitFill */ Color(0xFFFFFAFE),
            /* trustVerifiedInk */ Color(0xFF4E144B),
            /* trustVerifiedWash */ Color(0xFFFEF6FD),
            /* trustVerifiedLine */ Color(0xFF4E144B),
            /* trustCautionInk */ Color(0xFF492300),
            /* trustCautionWash */ Color(0xFFFFF6F1),
            /* trustCautionLine */ Color(0xFF7C4100),
            /* trustDangerInk */ Color(0xFF630005),
            /* trustDangerWash */ Color(0xFFFFF7F5),
            /* trustDangerLine */ Color(0xFFA50812),
            /* trustNeutralInk */ Color(0xFF2B2E31),
            /* trustNeutralWash */ Color(0xFFF8F9F9),
            /* trustNeutralLine */ Color(0xFF4D5157),
            /* statusSuccess */ Color(0xFF003514)
            )
    // endregion 

    // region High-contrast dark
    @JvmField
    val highContrastDarkPalette = BipeColors(
            /* surfaceBase */ Color(0xFF000000),
            /* surfaceRaised */ Color(0xFF242426),
            /* surfaceSunken */ Color(0xFF303033),
            /* inkPrimary */ Color(0xFFECEEEF),
            /* inkSecondary */ Color(0xFFDBDEE1),
            /* inkDisabled */ Color(0xFF9599A0),
            /* inkOnAccent */ Color(0xFF101317),
            /* glyphPrimary */ Color(0xFFECEEEF),
            /* glyphSecondary */ Color(0xFFDBDEE1),
            /* lineSubtle */ Color(0xFF83898F),
            /* lineStrong */ Color(0xFFBFC3C7),
            /* accentInk */ Color(0xFFF7D2F3),
            /* accentFill */ Color(0xFFF7D2F3),
            /* accentFillPressed */ Color(0xFFFCE7F9),
            /* accentWash */ Color(0xFF360D34),
            /* bubbleOwn */ Color(0xFF591955),
            /* bubbleOther */ Color(0xFF25272B),
            /* chatBackground */ Color(0xFF280A26),
            /* chatBlob */ Color(0xFF280A26),
            /* chatBlobDeep */ Color(0xFF280A26),
            /* chatMark */ Color(0xFF280A26),
            /* chatMarkAlt */ Color(0xFF280A26),
            /* chatFruit */ Color(0xFF280A26),
            /* chatFruitFill */ Color(0xFF280A26),
            /* trustVerifiedInk */ Color(0xFFF7D2F3),
            /* trustVerifiedWash */ Color(0xFF2D0B2B),
            /* trustVerifiedLine */ Color(0xFFF7D2F3),
            /* trustCautionInk */ Color(0xFFF9D8BF),
            /* trustCautionWash */ Color(0xFF2B1200),
            /* trustCautionLine */ Color(0xFFDF9B67),
            /* trustDangerInk */ Color(0xFFFFD4CE),
            /* trustDangerWash */ Color(0xFF3D0002),
            /* trustDangerLine */ Color(0xFFFF877C),
            /* trustNeutralInk */ Color(0xFFDBDEE1),
            /* trustNeutralWash */ Color(0xFF18191C),
            /* trustNeutralLine */ Color(0xFFA6AAB0),
            /* statusSuccess */ Color(0xFFC3E6C9)
            )
    // endregion 

}
