package app.people

import androidx.compose.runtime.staticCompositionLocalOf

/** Whether animated media waits for a tap instead of playing on its own; nothing turns it on by default. */
val LocalAutoplayDisabled = staticCompositionLocalOf { false }
