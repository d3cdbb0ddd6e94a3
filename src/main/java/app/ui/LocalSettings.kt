package app.ui

import androidx.compose.runtime.staticCompositionLocalOf
import app.chat3.AgendaSetupViewModel

/** A composition local that no file provides or reads; its default, AgendaSetupViewModel's kind 25, is null. */
object LocalSettings {
    @JvmField
    val LOCAL = staticCompositionLocalOf<Any?>(AgendaSetupViewModel(25))
}
