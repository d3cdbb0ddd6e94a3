package app.verification

import androidx.compose.runtime.staticCompositionLocalOf

/** The signed-in session's encryption status, where the home provides it; null elsewhere. */
val LocalEncryptionStatus = staticCompositionLocalOf<EncryptionStatusModel?> { null }
