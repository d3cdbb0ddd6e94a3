package app.recovery

import androidx.compose.ui.graphics.Color
import app.dalbera.ui.BipeColors

// The colours ScreenContents.kt reads, under its names for the palette's colours.
internal val BipeColors.accent: Color get() = accentInk
internal val BipeColors.textPrimary: Color get() = inkPrimary
internal val BipeColors.textSecondary: Color get() = inkSecondary
internal val BipeColors.warning: Color get() = trustCautionInk
internal val BipeColors.error: Color get() = trustDangerInk
internal val BipeColors.surface: Color get() = surfaceRaised
internal val BipeColors.spinner: Color get() = accentInk
