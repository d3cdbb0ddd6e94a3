package app.people

import androidx.compose.runtime.Composer
import app.api.model.RecoveryPurpose
import app.api.model.RecoveryStarted
import java.time.Instant
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.compose.ComposerCalls
import app.dalbera.ui.BipeColors

/** ScreenLambda's link actions (kind 0): the people package's share-or-copy actions (variant 0 shares, 1 copies). */
typealias ProfileLinkAction = ShareOrCopyAction

// ScreenLambda's names for the palette's roles.
internal val BipeColors.textPrimary: Color get() = inkPrimary
internal val BipeColors.textSecondary: Color get() = inkSecondary
internal val BipeColors.bgPrimary: Color get() = surfaceBase
internal val BipeColors.bgSecondary: Color get() = surfaceSunken
internal val BipeColors.onAccent: Color get() = inkOnAccent
internal val BipeColors.iconActive: Color get() = accentInk
internal val BipeColors.iconInactive: Color get() = glyphSecondary

/** material3 Text in the compiled form that ScreenLambda's bodies call ([ComposerCalls.text]), the colour given as a Color. */
internal fun screenText(
    text: String, modifier: Modifier?, color: Color, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?, fontFamily: FontFamily?,
    letterSpacing: Long, textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
    style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
) = ComposerCalls.text(
    text, modifier, color.value.toLong(), fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight, overflow, softWrap,
    maxLines, minLines, style, composer, changed, changed1, defaults,
)

/** The recovery's start as ScreenLambda's recovery status (kind 1) reads it: its purpose is the answer's state. */
internal val RecoveryStarted.purpose: RecoveryPurpose get() = state

/** The day that the recovery's wait ends, as the recovery screens show it (the answer's started_at). */
internal val RecoveryStarted.readyAt: Instant get() = startedAt

/** ScreenLambda under the name that the recovery's pages (RecoveryScreens: the waiting page, kind 1, and the beta form, kind 2) build it. */
typealias FlowContent = ScreenLambda
