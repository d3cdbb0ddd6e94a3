package app.ui.text

import androidx.compose.runtime.staticCompositionLocalOf
import app.api.model.AccountApi

/** The account API for the composables below its provider; null where none is provided, and what needs it is hidden. */
val LocalAccountApi = staticCompositionLocalOf<AccountApi?> { null }
